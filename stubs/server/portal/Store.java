// Stands in for the portal server: its requests, keyed "UType/Method", answered from and written to the in-memory tables.
package portal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static portal.PortalServer.now;
import static portal.PortalServer.table;

final class Store {
    interface Route {
        Object answer(Map<String, String> q);
    }

    static final Map<String, Route> ROUTES = new HashMap<>();
    /** UType, table, the Chinese tag of favourites and comments, category table. */
    static final String[][] KINDS = {{"News", "news", "行业资讯", "newsTypes"}, {"TreadLead", "leads", "供求商机", ""},
            {"Show", "shows", "展会信息", "showTypes"}, {"Recruit", "jobs", "企业招聘", "recruitTypes"},
            {"Yellow", "companies", "企业黄页", "yellowTypes"}, {"Product", "products", "产品管理", ""}};
    static final String[] ALBUMS = {"Photo", "albums", "", ""};
    static final String[] FILTERS = {"TypeId", "TypeId1", "TypeId2", "TypeName", "MemberId"};
    static final String[] KEYS = {"Id", "Title", "ImageUrl", "PubTime", "Intro", "Origin", "CName", "TypeName"};
    static final String[] INFO = {"NickName", "BrandType", "Sex", "Phone", "ImageUrl", "Email"};
    static final String[] RESUME = {"Name", "Age", "Intention", "WorkExp", "Category", "Mobile", "Email", "SelfIntro"};

    static {
        for (String[] k : KINDS) {
            ROUTES.put(k[0] + "/GetDetail", q -> {
                Map<String, String> r = find(k[1], "Id", q.get("Sid"));
                return r == null ? List.of() : List.of(view(k, r, user(q), 1));
            });
            ROUTES.put(k[0] + "/SetClick", q -> {
                Map<String, String> c = find("clicks", "UType", k[0], "Sid", q.get("Sid"));
                if (c == null)
                    c = add("clicks", "UType", k[0], "Sid", q.get("Sid"), "Count", "0");
                c.put("Count", "" + (Integer.parseInt(c.get("Count")) + 1));
                return "1";
            });
        }
        for (String[] l : new String[][]{{"News/GetNews", "News"}, {"News/GetNewsByType", "News"},
                {"Yellow/GetYellowByType", "Yellow"}, {"TreadLead/GetTreadLeadByType", "TreadLead"},
                {"TreadLead/GetTreadLead", "TreadLead"}, {"Yellow/GetTreadLead", "TreadLead"}, {"Show/GetShow", "Show"},
                {"Show/GetShowByType", "Show"}, {"Recruit/GetRecruit", "Recruit"}, {"Recruit/GetRecruitByType", "Recruit"},
                {"Yellow/GetRecruit", "Recruit"}, {"Product/GetProduct", "Product"}})
            ROUTES.put(l[0], q -> list(kind(l[1]), q));
        // Search: Method names the kind, SearchType is its category.
        for (String[] s : new String[][]{{"New", "News", "TypeId"}, {"Yellow", "Yellow", "TypeId"},
                {"TreadLead", "TreadLead", "TypeName"}, {"Show", "Show", "TypeId"}, {"Product", "Product", "TypeId1"},
                {"Recruit", "Recruit", "SearchType"}}) // Recruit: no category
            ROUTES.put("Search/" + s[0], q -> {
                Map<String, String> f = new HashMap<>(q);
                f.put(s[2], q.get("SearchType"));
                return list(kind(s[1]), f);
            });
        ROUTES.put("News/GetNewType", q -> table("newsTypes"));
        ROUTES.put("Yellow/GetYellowType", q -> table("yellowTypes"));
        ROUTES.put("Show/GetShowType", q -> table("showTypes"));
        ROUTES.put("Recruit/GetRecruitType", q -> table("recruitTypes"));
        ROUTES.put("Product/GetPType1", q -> table("ptype1"));
        ROUTES.put("Product/GetPType2", q -> select("ptype2", "Id1", q.get("TypeId1")));
        ROUTES.put("Yellow/GetPType", q -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> t : table("ptype2"))
                if (find("products", "MemberId", q.get("MemberId"), "TypeId2", t.get("Id2")) != null)
                    out.add(row("Id", t.get("Id2"), "TypeName", t.get("TypeName2")));
            return out;
        });
        ROUTES.put("Adver/NewAd", q -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> a : table("ads")) {
                Map<String, String> r = new LinkedHashMap<>(a);
                r.put("Column1", a.get("ImageUrl"));
                out.add(r);
            }
            return out;
        });
        ROUTES.put("Photo/GetPhotoType", q -> list(ALBUMS, q));
        ROUTES.put("Photo/GetPhoto", q -> select("photos", "KeyWord", q.get("KeyWord")));
        ROUTES.put("About/", q -> table("about"));
        ROUTES.put("SoftRecomend", q -> list(new String[]{"", "apps", "", ""}, q));

        ROUTES.put("Register/", q -> {
            if (find("users", "UserName", q.get("UserName")) != null)
                return "0";
            add("users", "UserName", q.get("UserName"), "UserPass", q.get("UserPass"), "Mobile", q.get("Mobile"),
                    "NickName", q.get("UserName"), "Phone", q.get("Mobile"));
            return "1";
        });
        // Name and password (Login, Logining), or a Sina/QQ account (Login3: OType, OpenId) linked to one of its own.
        ROUTES.put("Login/", q -> {
            Map<String, String> u;
            if (q.containsKey("OType")) {
                u = find("users", "OType", q.get("OType"), "OpenId", q.get("OpenId"));
                if (u == null)
                    u = add("users", "UserName", ("1".equals(q.get("OType")) ? "sina" : "qq") + q.get("OpenId"),
                            "UserPass", q.get("AccessToken"), "OType", q.get("OType"), "OpenId", q.get("OpenId"));
            } else {
                u = find("users", "UserName", q.get("UserName"), "UserPass", q.get("UserPass"));
            }
            return u == null ? null : List.of(row("LoginId", u.get("Id"), "UserName", u.get("UserName"),
                    "UserPass", u.get("UserPass"), "Resume", find("resumes", "LoginId", u.get("Id")) == null ? "0" : "1"));
        });
        ROUTES.put("Center/GetInfo", q -> user(q) == null ? null : List.of(pick(user(q), INFO))); // unknown login: null, like Login
        ROUTES.put("Center/SetInfo", q -> set(user(q), q, INFO));
        ROUTES.put("Center/GetResume", q -> user(q) == null ? List.of()
                : List.of(pick(find("resumes", "LoginId", user(q).get("Id")), RESUME)));
        ROUTES.put("Center/SetResume", q -> {
            Map<String, String> u = user(q);
            if (u != null && find("resumes", "LoginId", u.get("Id")) == null)
                add("resumes", "LoginId", u.get("Id"));
            return set(u == null ? null : find("resumes", "LoginId", u.get("Id")), q, RESUME);
        });

        ROUTES.put("Collect/SetCollect", q -> {
            Map<String, String> u = user(q);
            if (u == null)
                return "0";
            String[] f = {"LoginId", u.get("Id"), "TypeName", tag(q.get("TypeName")), "Sid", q.get("SourceId")};
            if ("0".equals(q.get("Collect")))
                table("favourites").remove(find("favourites", f));
            else if (find("favourites", f) == null)
                add("favourites", f);
            return "1";
        });
        ROUTES.put("Center/GetCollectByType", q -> {
            List<Map<String, String>> out = new ArrayList<>();
            String tag = tag(q.get("TypeName"));
            String[] k = kind(tag);
            if (user(q) != null)
                for (Map<String, String> f : select("favourites", "LoginId", user(q).get("Id"), "TypeName", tag)) {
                    Map<String, String> s = k == null ? null : find(k[1], "Id", f.get("Sid"));
                    out.add(row("Id", f.get("Id"), "Title", s == null ? "" : s.get("Title"), "TypeName", tag, "Sid", f.get("Sid")));
                }
            return out;
        });
        ROUTES.put("Comment/SetComment", q -> {
            Map<String, String> u = user(q);
            if (u == null)
                return "0";
            add("comments", "LoginId", u.get("Id"), "UserName", u.get("UserName"), "SourceId", q.get("SourceId"),
                    "TypeName", tag(q.get("TypeName")), "Title", q.get("Title"), "Content", q.get("Content"), "PubTime", now());
            return "1";
        });
        ROUTES.put("Comment/GetComment", q -> picks(select("comments", "SourceId", q.get("SourceId"),
                "TypeName", tag(q.get("TypeName"))), "Id", "Content", "UserName", "PubTime"));
        ROUTES.put("Center/GetComment", q -> user(q) == null ? List.of() : picks(select("comments", "LoginId",
                user(q).get("Id")), "Id", "Content", "PubTime", "Title", "TypeName", "SourceId"));
        ROUTES.put("Yellow/SetSubscribe", q -> {
            Map<String, String> u = user(q);
            if (u == null || find("companies", "Id", q.get("MemberId")) == null)
                return "0";
            String[] s = {"LoginId", u.get("Id"), "MemberId", q.get("MemberId")};
            if ("0".equals(q.get("IsSubscribe")))
                table("subscriptions").remove(find("subscriptions", s));
            else if (find("subscriptions", s) != null)
                return "-1";
            else
                add("subscriptions", s);
            return "1";
        });
        ROUTES.put("Center/GetSubscribe", q -> {
            List<Map<String, String>> out = new ArrayList<>();
            if (user(q) != null)
                for (Map<String, String> s : select("subscriptions", "LoginId", user(q).get("Id")))
                    out.add(view(kind("Yellow"), find("companies", "Id", s.get("MemberId")), user(q), out.size() + 1));
            return out;
        });
        ROUTES.put("Product/Buy", q -> {
            if (user(q) == null)
                return "0";
            add("orders", "LoginId", user(q).get("Id"), "ProductID", q.get("ProductID"), "BuyCount", q.get("BuyCount"),
                    "BuyRemark", q.get("BuyRemark"), "PubTime", now());
            return "1";
        });
        ROUTES.put("Recruit/ApplyJob", q -> {
            if (user(q) == null)
                return "0";
            add("applications", "LoginId", user(q).get("Id"), "PubId", q.get("PubId"), "PubTime", now());
            return "1";
        });
    }

    /** Rows of a kind matching the request's categories, Recommend, Keyword (in the title) and dates; one page if asked. */
    static List<Map<String, String>> list(String[] k, Map<String, String> q) {
        String key = q.get("Keyword"), from = q.get("StartDate"), to = q.get("EndDate");
        List<Map<String, String>> hit = new ArrayList<>();
        for (Map<String, String> r : table(k[1])) {
            boolean ok = !"1".equals(q.get("Recommend")) || "1".equals(r.get("Recommend"));
            for (String f : FILTERS)
                ok &= any(q.get(f)) || !r.containsKey(f) || q.get(f).equals(r.get(f));
            ok &= key == null || r.get("Title").contains(key);
            ok &= any(from) || r.get("PubTime").compareTo(from) >= 0;
            ok &= any(to) || r.get("PubTime").compareTo(to) <= 0;
            if (ok)
                hit.add(r);
        }
        int size = Integer.parseInt(q.getOrDefault("pagesize", "" + Math.max(1, hit.size())));
        int start = Math.min(hit.size(), (Integer.parseInt(q.getOrDefault("pageindex", "1")) - 1) * size);
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = start; i < Math.min(hit.size(), start + size); i++)
            out.add(view(k, hit.get(i), user(q), i + 1));
        return out;
    }

    /** A row as the app reads it: its company's name, logo and contact, its category name, IsCollect for the user, RowNumber. */
    static Map<String, String> view(String[] k, Map<String, String> r, Map<String, String> u, int n) {
        Map<String, String> v = new LinkedHashMap<>(r), c = find("companies", "Id", r.get("MemberId"));
        if (k[0].equals("Yellow")) {
            c = r;
            v.put("ImageUrl", r.get("Logo"));
            v.put("Column1", r.get("Logo"));
        }
        if (c != null) {
            v.putIfAbsent("CName", c.get("Title"));
            v.putIfAbsent("ImageUrl", c.get("Logo"));
            v.putIfAbsent("LinkMan", c.get("LinkMan"));
            v.putIfAbsent("Address", c.get("Address"));
            v.putIfAbsent("Mobile", c.get("Phone"));
        }
        if (!k[3].isEmpty())
            v.put("TypeName", find(k[3], "Id", r.get("TypeId")).get("TypeName"));
        v.putIfAbsent("Origin", v.getOrDefault("CName", ""));
        for (String key : KEYS)
            v.putIfAbsent(key, "");
        v.put("IsCollect", u != null && find("favourites", "LoginId", u.get("Id"), "TypeName", k[2], "Sid", r.get("Id")) != null ? "1" : "0");
        v.put("RowNumber", "" + n);
        return v;
    }

    /** The user of LoginId, if the request's UserName and UserPass (when sent) are theirs. */
    static Map<String, String> user(Map<String, String> q) {
        Map<String, String> u = find("users", "Id", q.get("LoginId"));
        for (String f : new String[]{"UserName", "UserPass"})
            if (u != null && q.containsKey(f) && !q.get(f).equals(u.get(f)))
                u = null;
        return u;
    }

    static String set(Map<String, String> r, Map<String, String> q, String[] keys) {
        if (r == null)
            return "0";
        for (String f : keys)
            r.put(f, q.getOrDefault(f, ""));
        return "1";
    }

    static boolean any(String v) {
        return v == null || v.isEmpty() || v.equals("0") || v.equals("全部");
    }

    static String[] kind(String t) {
        for (String[] k : KINDS)
            if (k[0].equals(t) || k[2].equals(t))
                return k;
        return null;
    }

    static String tag(String t) {
        return kind(t) == null ? t : kind(t)[2];
    }

    static Map<String, String> find(String t, String... fv) {
        List<Map<String, String>> l = select(t, fv);
        return l.isEmpty() ? null : l.get(0);
    }

    static List<Map<String, String>> select(String t, String... fv) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : table(t)) {
            boolean ok = true;
            for (int i = 0; i < fv.length; i += 2)
                ok &= Objects.equals(fv[i + 1], r.get(fv[i]));
            if (ok)
                out.add(r);
        }
        return out;
    }

    static Map<String, String> add(String t, String... fv) {
        int n = 0;
        for (Map<String, String> r : table(t))
            n = Math.max(n, Integer.parseInt(r.get("Id")));
        Map<String, String> r = row(fv);
        r.put("Id", "" + (n + 1));
        table(t).add(r);
        return r;
    }

    static Map<String, String> row(String... fv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < fv.length; i += 2)
            r.put(fv[i], fv[i + 1]);
        return r;
    }

    static Map<String, String> pick(Map<String, String> r, String... keys) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String k : keys)
            out.put(k, r == null ? "" : r.getOrDefault(k, ""));
        return out;
    }

    static List<Map<String, String>> picks(List<Map<String, String>> rows, String... keys) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows)
            out.add(pick(r, keys));
        return out;
    }
}
