package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The shop server stand-in's cos topic (subject) paths: the paged list, one subject with its
 * products, and following a subject ("subjectFollows").
 */
class CosTopics {

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("mecoo/subject/getSubjectsList.htm", q -> subjectsList(st, q));
        s.route("mecoo/subject/getSubjectInfo.htm", q -> subjectInfo(st, q));
        s.route("mecoo/subject/follow.htm", q -> Dramas.follow(st, "subjectFollows", "subjectId", subject(st, q.need("subjectId")), q, true));
        s.route("mecoo/subject/unfollow.htm", q -> Dramas.follow(st, "subjectFollows", "subjectId", subject(st, q.need("subjectId")), q, false));
    }

    private static Object subjectsList(State st, Request q) {
        JSONArray subjects = new JSONArray();
        for (Object o : State.page(st.list("subjects"), q.getInt("pageNo", 1), q.getInt("pageSize", 40)))
            subjects.add(Dramas.view(st, (JSONObject) o, "subjectFollows", "subjectId", q.get("memberId")));
        return Members.with("subjects", subjects);
    }

    /** The subject, whether the member follows it, and its products in full. */
    private static Object subjectInfo(State st, Request q) throws ShopServer.Fail {
        JSONObject subject = Dramas.view(st, subject(st, q.need("subjectId")), "subjectFollows", "subjectId", q.get("memberId"));
        JSONArray products = new JSONArray();
        for (Object id : subject.getJSONArray("productIds")) {
            JSONObject p = st.find("products", "productId", id);
            if (p != null)
                products.add(p);
        }
        subject.put("products", products);
        return Members.with("subject", subject);
    }

    private static JSONObject subject(State st, String id) throws ShopServer.Fail {
        return st.need("subjects", "id", id, "subject");
    }
}
