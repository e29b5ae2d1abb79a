package shopserver;

import com.alibaba.fastjson.JSONObject;

/**
 * The shop server stand-in's paths of a member's roles (genes): adding and removing one of them,
 * kept in the member's roleIds ("1,3,").
 */
class Profiles {

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("mecoo/member/addRole.htm", q -> changeRole(st, q, true));
        s.route("mecoo/member/deleteRole.htm", q -> changeRole(st, q, false));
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
