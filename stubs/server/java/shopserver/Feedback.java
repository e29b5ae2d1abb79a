package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The shop server stand-in's feedback path: the suggestions that members send are kept in the
 * "feedback" collection. The app sends the text URL-encoded once more than the form does.
 */
class Feedback {

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("mecoo/feedback/suggest.htm", q -> suggest(st, q));
    }

    private static Object suggest(State st, Request q) throws ShopServer.Fail {
        String content;
        try {
            content = URLDecoder.decode(q.need("content"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ShopServer.Fail(1, "content not readable: " + e.getMessage());
        }
        JSONObject item = new JSONObject(true);
        item.put("id", st.nextId("feedback", "id"));
        item.put("memberId", q.get("memberId"));
        item.put("content", content);
        item.put("createTime", System.currentTimeMillis());
        st.list("feedback").add(item);
        return Members.with("id", item.getString("id"));
    }
}
