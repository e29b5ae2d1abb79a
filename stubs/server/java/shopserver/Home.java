package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The shop server stand-in's paths of the home screens: the adverts of some positions, the news
 * and the recommended subjects.
 */
class Home {

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("advert/advert/queryAdvert.htm", q -> adverts(st, q));
        s.route("mecoo/news/getNewsList.htm", q -> news(st, q));
        s.route("mecoo/subject/getRecommedSubjects.htm", q -> subjects(st, q));
    }

    /** The available adverts of each position asked for ("1,2"), in their order; a position without any is left out. */
    private static Object adverts(State st, Request q) throws ShopServer.Fail {
        JSONObject positions = new JSONObject(true);
        for (String position : q.need("positionIds").split(",")) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (Object o : st.list("adverts")) {
                JSONObject ad = (JSONObject) o;
                if (position.trim().equals(ad.getString("postionId")) && ad.getIntValue("available") == 1)
                    list.add(ad);
            }
            list.sort(Comparator.comparingInt(ad -> ad.getIntValue("sort")));
            if (!list.isEmpty())
                positions.put(position.trim(), list);
        }
        return Members.with("adverts", positions);
    }

    /** A page of the news, newest first. */
    private static Object news(State st, Request q) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : st.list("news"))
            list.add((JSONObject) o);
        list.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("createTime")).reversed());
        return Members.with("list", Products.page(list, q.getInt("pageNo", 1), q.getInt("pageSize", 10)));
    }

    /** The "num" most viewed subjects. */
    private static Object subjects(State st, Request q) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : st.list("subjects"))
            list.add((JSONObject) o);
        list.sort(Comparator.comparingInt((JSONObject s) -> s.getIntValue("viewNum")).reversed());
        return Members.with("subjects", Products.page(list, 1, q.getInt("num", 10)));
    }
}
