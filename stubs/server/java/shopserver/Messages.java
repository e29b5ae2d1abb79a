package shopserver;

import com.alibaba.fastjson.JSONObject;

/**
 * The shop server stand-in's message paths. A message belongs to one member; its readStatus is
 * 2 once read.
 */
class Messages {

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("mc/message/findAllUnReadMessageNum.htm", q -> Members.with("result", unread(st, q.get("memberId"))));
    }

    private static int unread(State st, String memberId) {
        int n = 0;
        for (Object o : st.list("messages")) {
            JSONObject msg = (JSONObject) o;
            if (msg.getString("memberId").equals(memberId) && msg.getIntValue("readStatus") != 2)
                n++;
        }
        return n;
    }
}
