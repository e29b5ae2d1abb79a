package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The shop server stand-in's role (gene) paths: the roles to choose from, and adding and removing
 * one of a member's roles, kept in the member's roleIds ("1,3,").
 */
class Profiles {

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("mecoo/role/getRoles.htm", q -> getRoles(st, q));
        s.route("mecoo/member/addRole.htm", q -> changeRole(st, q, true));
        s.route("mecoo/member/deleteRole.htm", q -> changeRole(st, q, false));
    }

    /** The roles under "list"; a sex of 1 (男) or 2 (女) keeps the roles of that sex. */
    private static Object getRoles(State st, Request q) {
        String sex = q.get("sex");
        boolean bySex = "1".equals(sex) || "2".equals(sex);
        JSONArray list = new JSONArray();
        for (Object o : st.list("roles"))
            if (!bySex || sex.equals(((JSONObject) o).getString("sex")))
                list.add(o);
        return Members.with("list", list);
    }

    /** Adds the role to, or removes it from, the member's roleIds, and answers them. */
    private static Object changeRole(State st, Request q, boolean add) throws ShopServer.Fail {
        JSONObject m = Members.member(st, q.get("memberId"));
        String roleId = q.need("roleId");
        if (st.find("roles", "roleId", roleId) == null)
            throw new ShopServer.Fail(1, "unknown role: " + roleId);
        StringBuilder ids = new StringBuilder();
        for (String id : String.valueOf(m.getString("roleIds")).split(","))
            if (!id.trim().isEmpty() && !id.trim().equals(roleId) && !"null".equals(id))
                ids.append(id.trim()).append(',');
        if (add)
            ids.append(roleId).append(',');
        m.put("roleIds", ids.toString());
        return Members.with("roleIds", ids.toString());
    }
}
