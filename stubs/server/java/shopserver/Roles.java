package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The shop server stand-in's role list: the "roles" of the data, for a member's sex ("1" a man,
 * "2" a woman) those of that sex, else all. Roles keep their sex as "1" or "0".
 */
class Roles {

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("mecoo/role/getRoles.htm", q -> roles(st, q.getInt("sex", 0)));
    }

    private static Object roles(State st, int sex) {
        JSONArray list = new JSONArray();
        for (Object o : st.list("roles")) {
            JSONObject role = (JSONObject) o;
            boolean male = "1".equals(role.getString("sex"));
            if ((sex != 1 && sex != 2) || male == (sex == 1))
                list.add(role);
        }
        return Members.with("list", list);
    }
}
