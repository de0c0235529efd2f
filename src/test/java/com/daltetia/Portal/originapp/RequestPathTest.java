/*
 * Calls the request layer directly on the test thread against the portal server prepared in setUp,
 * with no screen involved. It pins the site id constant, reads the news categories and a user
 * profile through GetFunctions, and builds the same category request through Updateone2json to
 * check that the answer maps onto JsonRoot.
 */
package com.daltetia.Portal.originapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltetia.Portal.originapp.Json.JsonRoot;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.Constant;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.server.Son;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request path: settings, GetFunctions and Updateone2json against the portal server. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {
    @Before
    public void setUp() throws Exception {
        PortalTestSupport.setUp();
    }

    @Test
    public void getFunctionsReadsTheNewsCategories() {
        // The site id is pinned because every request sends it, as the Updateone2json parameters
        // below do.
        assertEquals("161", Constant.MHID);
        ArrayList<HashMap<String, Object>> types = new GetFunctions().GetNewType("News", "GetNewType");
        assertTrue(types.size() > 1);
        assertTrue(types.get(0).get("TypeName").toString().length() > 0);
    }

    @Test
    public void getFunctionsReadsTheProfileAndNullForAnUnknownLogin() {
        assertNull(new GetFunctions().GetUserInfo()); // signed out: the server answers a null result
        // GetUserInfo answers from these static login fields, so setting them turns the null
        // answer into user 1's profile.
        Constant.LoginId = "1";
        Constant.UserName = "zhangsan";
        Constant.UserPass = "123456";
        assertEquals("张三", new GetFunctions().GetUserInfo().get(0).getNickName());
    }

    @Test
    public void updateoneBuildsTheMappedJsonClass() {
        Son son = new Updateone2json("FeiLei", new String[][] { { "UType", "News" }, { "MHID", Constant.MHID },
                { "Method", "GetNewType" } }).getSon();
        assertEquals("FeiLei", son.mgetmethod);
        JsonRoot root = (JsonRoot) son.build;
        // Both request paths must return the same first category, which also means the same order.
        assertEquals(new GetFunctions().GetNewType("News", "GetNewType").get(0).get("TypeName"), root.tickets.get(0).typename);
    }
}
