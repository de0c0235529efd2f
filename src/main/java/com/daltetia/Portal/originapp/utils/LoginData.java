/*
 * Pairs a resume string with a login id. The constructor sets both, and setters can replace them
 * later.
 */
package com.daltetia.Portal.originapp.utils;

public class LoginData {
	private String Resume;
	private String LoginId;
	
	
	public LoginData(String resume, String loginId) {
		super();
		this.Resume = resume;
		this.LoginId = loginId;
	}
	public String getResume() {
		return Resume;
	}
	public void setResume(String resume) {
		this.Resume = resume;
	}
	public String getLoginId() {
		return LoginId;
	}
	public void setLoginId(String loginId) {
		this.LoginId = loginId;
	}
	

}
