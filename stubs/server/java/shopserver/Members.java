package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * The shop server stand-in's member paths: validate codes, register, login, password reset and
 * member info. A validate code is printed to the server's output in place of the text message.
 */
class Members {

    private static final String[] EDITABLE = {"nickName", "sex", "avatarUrl", "backgroundUrl", "roleIds"};
    private static final Random RANDOM = new Random();

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("mecoo/member/getValidateCode.htm", q -> sendCode(st, q));
        s.route("mecoo/member/memberRegister.htm", q -> memberRegister(st, q));
        s.route("mecoo/member/memberLogin.htm", q -> memberLogin(st, q));
        s.route("mecoo/member/resetPassword.htm", q -> resetPassword(st, q));
        s.route("mecoo/member/getMemberInfo.htm", q -> with("memberInfo", info(st, member(st, q.get("memberId")))));
        s.route("mecoo/member/updateMemberInfo.htm", q -> updateMemberInfo(st, q));
    }

    private static Object sendCode(State st, Request q) throws ShopServer.Fail {
        String phone = q.need("phone");
        if (!phone.matches("\\d{11}"))
            throw new ShopServer.Fail(1, "not a phone number: " + phone);
        String code = String.format("%04d", RANDOM.nextInt(10000));
        st.codes.put(phone, code);
        System.out.println("Validate code for " + phone + ": " + code);
        return new JSONObject();
    }

    /** memberId "-1": the code is wrong; "0": the phone is registered; else the new member's id. */
    private static Object memberRegister(State st, Request q) throws ShopServer.Fail {
        String phone = q.need("m.phone");
        String password = q.need("m.password");
        if (!q.need("code").equals(st.codes.get(phone)))
            return with("memberId", "-1");
        if (st.find("members", "phone", phone) != null)
            return with("memberId", "0");
        st.codes.remove(phone);
        JSONObject m = new JSONObject(true);
        m.put("memberId", st.nextId("members", "memberId"));
        m.put("phone", phone);
        m.put("password", password);
        m.put("nickName", q.get("m.nickName"));
        m.put("sex", "");
        m.put("avatarUrl", "");
        m.put("backgroundUrl", "");
        m.put("source", q.get("m.source"));
        m.put("oauthId", q.get("m.oauthId"));
        m.put("roleIds", "");
        st.list("members").add(m);
        return with("memberId", m.getString("memberId"));
    }

    /** state "0" with memberInfo; "1": the phone is not registered; "2": the password is wrong. */
    private static Object memberLogin(State st, Request q) throws ShopServer.Fail {
        JSONObject m = st.find("members", "phone", q.need("m.phone"));
        if (m == null)
            return with("state", "1");
        if (!m.getString("password").equals(q.get("m.password")))
            return with("state", "2");
        JSONObject obj = with("state", "0");
        obj.put("memberInfo", info(st, m));
        return obj;
    }

    /** status "-1": the code is wrong or the phone is not registered; "0": the password is set. */
    private static Object resetPassword(State st, Request q) throws ShopServer.Fail {
        String phone = q.need("phone");
        JSONObject m = st.find("members", "phone", phone);
        if (m == null || !q.need("code").equals(st.codes.get(phone)))
            return with("status", "-1");
        st.codes.remove(phone);
        m.put("password", q.need("password"));
        return with("status", "0");
    }

    /** Sets the fields that are sent as m.<field>; roleIds is a list of ids ending in commas. */
    private static Object updateMemberInfo(State st, Request q) throws ShopServer.Fail {
        JSONObject m = member(st, q.get("m.memberId"));
        for (String field : EDITABLE)
            if (q.get("m." + field) != null)
                m.put(field, q.get("m." + field));
        JSONObject obj = with("code", "0");
        obj.put("memberInfo", info(st, m));
        return obj;
    }

    static JSONObject member(State st, String memberId) throws ShopServer.Fail {
        JSONObject m = st.find("members", "memberId", memberId);
        if (m == null)
            throw new ShopServer.Fail(2, "unknown member: " + memberId);
        return m;
    }

    /** The member as the app sees it: no password, and its roles in full. */
    private static JSONObject info(State st, JSONObject m) {
        JSONObject info = new JSONObject(true);
        info.putAll(m);
        info.remove("password");
        JSONArray roles = new JSONArray();
        for (String id : String.valueOf(m.getString("roleIds")).split(",")) {
            JSONObject role = st.find("roles", "roleId", id.trim());
            if (role != null)
                roles.add(role);
        }
        info.put("roles", roles);
        return info;
    }

    static JSONObject with(String key, Object value) {
        JSONObject obj = new JSONObject(true);
        obj.put(key, value);
        return obj;
    }
}
