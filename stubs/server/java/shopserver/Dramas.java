package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


/**
 * The shop server stand-in's drama paths: the recommended groups of dramas ("dramaGroups"), one
 * drama's roles, cos topics and products, and following a drama ("dramaFollows", one item a
 * member and drama).
 */
class Dramas {

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("mecoo/drama/getRecommedDramas.htm", q -> recommended(st, q));
        s.route("mecoo/drama/getDramaProducts.htm", q -> dramaProducts(st, q));
        s.route("mecoo/drama/follow.htm", q -> follow(st, "dramaFollows", "dramaId", drama(st, q.need("dramaId")), q, true));
        s.route("mecoo/drama/unfollow.htm", q -> follow(st, "dramaFollows", "dramaId", drama(st, q.need("dramaId")), q, false));
    }

    /** Each group (only the one of "type", if given) with its first "num" dramas. */
    private static Object recommended(State st, Request q) {
        int num = q.getInt("num", Integer.MAX_VALUE);
        JSONArray groups = new JSONArray();
        for (Object o : st.list("dramaGroups")) {
            JSONObject g = (JSONObject) o;
            if (q.get("type") != null && !q.get("type").equals(g.getString("type")))
                continue;
            JSONArray list = new JSONArray();
            for (Object id : g.getJSONArray("dramaIds")) {
                JSONObject d = st.find("dramas", "id", id);
                if (d != null && list.size() < num)
                    list.add(view(st, d, "dramaFollows", "dramaId", q.get("memberId")));
            }
            JSONObject group = new JSONObject(true);
            group.put("type", g.getIntValue("type"));
            group.put("typeName", g.getString("typeName"));
            group.put("list", list);
            groups.add(group);
        }
        return Members.with("list", groups);
    }

    /**
     * The drama with its roles and cos topics, and a page of its products (of "roleId" only, if
     * given).
     */
    private static Object dramaProducts(State st, Request q) throws ShopServer.Fail {
        JSONObject drama = drama(st, q.need("dramaId"));
        String memberId = q.get("memberId");
        JSONArray roles = new JSONArray();
        for (Object o : st.list("roles")) {
            JSONObject r = (JSONObject) o;
            if (drama.getString("id").equals(r.getString("dramaId"))) {
                JSONObject role = new JSONObject(true);
                role.put("roleId", r.getIntValue("roleId"));
                role.put("roleName", r.getString("roleName"));
                roles.add(role);
            }
        }
        JSONArray subjects = new JSONArray();
        for (Object o : st.list("subjects"))
            for (Object r : roles)
                if (((JSONObject) r).getString("roleId").equals(((JSONObject) o).getString("roleId")))
                    subjects.add(view(st, (JSONObject) o, "subjectFollows", "subjectId", memberId));
        JSONArray products = new JSONArray();
        for (Object o : st.list("products")) {
            JSONObject p = (JSONObject) o;
            if (drama.getString("id").equals(p.getString("dramaId"))
                    && (q.get("roleId") == null || q.get("roleId").equals(p.getString("roleId"))))
                products.add(p);
        }
        JSONObject obj = Members.with("drama", view(st, drama, "dramaFollows", "dramaId", memberId));
        obj.put("roleList", roles);
        obj.put("subjectPage", Members.with("subjects", State.page(subjects, q.getInt("cosPageNo", 1), q.getInt("cosPageSize", 4))));
        obj.put("productPage", Members.with("products", State.page(products, q.getInt("pageNo", 1), q.getInt("pageSize", 40))));
        return obj;
    }

    private static JSONObject drama(State st, String id) throws ShopServer.Fail {
        return st.need("dramas", "id", id, "drama");
    }

    /** A copy of a drama or subject with "followed" 1 when the member follows it, else 0. */
    static JSONObject view(State st, JSONObject item, String follows, String key, String memberId) {
        JSONObject v = new JSONObject(true);
        v.putAll(item);
        v.put("followed", following(st, follows, key, item.getString("id"), memberId) == null ? 0 : 1);
        return v;
    }

    private static JSONObject following(State st, String follows, String key, String id, String memberId) {
        for (Object o : st.list(follows)) {
            JSONObject f = (JSONObject) o;
            if (f.getString("memberId").equals(memberId) && f.getString(key).equals(id))
                return f;
        }
        return null;
    }

    /**
     * The member follows the item, or stops following it; following twice, or stopping what one
     * doesn't follow, is refused. An item with a "followNum" counts its followers.
     */
    static Object follow(State st, String follows, String key, JSONObject item, Request q, boolean on) throws ShopServer.Fail {
        String memberId = Members.member(st, q.need("memberId")).getString("memberId");
        String id = item.getString("id");
        JSONObject f = following(st, follows, key, id, memberId);
        if (on == (f != null))
            throw new ShopServer.Fail(1, on ? "already followed: " + id : "not followed: " + id);
        if (on) {
            f = new JSONObject(true);
            f.put("memberId", memberId);
            f.put(key, id);
            st.list(follows).add(f);
        } else {
            st.list(follows).remove(f);
        }
        if (item.containsKey("followNum"))
            item.put("followNum", item.getIntValue("followNum") + (on ? 1 : -1));
        return new JSONObject();
    }
}
