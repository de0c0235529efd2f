// Stand-in for Baidu Frontia's com.baidu.frontia.FrontiaUser: a signed-in social account.
package com.baidu.frontia;

public class FrontiaUser {

    private final String id, accessToken;
    private final long expiresIn;

    public FrontiaUser(String id, String accessToken, long expiresIn) {
        this.id = id;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public String getId() {
        return id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
