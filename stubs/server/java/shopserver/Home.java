package shopserver;

import com.alibaba.fastjson.JSONArray;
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

    /**
     * The available adverts of each position asked for ("1,2"; "0": of every position), by
     * position and in their order; a position without any is left out.
     */
    private static Object adverts(State st, Request q) throws ShopServer.Fail {
        String asked = "," + q.need("positionIds").replace(" ", "") + ",";
        JSONObject positions = new JSONObject(true);
        for (Object o : st.list("adverts")) {
            JSONObject ad = (JSONObject) o;
            String position = ad.getString("postionId");
            if (ad.getIntValue("available") == 1 && (asked.equals(",0,") || asked.contains("," + position + ","))) {
                if (!positions.containsKey(position))
                    positions.put(position, new JSONArray());
                positions.getJSONArray(position).add(ad);
            }
        }
        for (String position : positions.keySet())
            positions.getJSONArray(position).sort(Comparator.comparingInt(ad -> ((JSONObject) ad).getIntValue("sort")));
        return Members.with("adverts", positions);
    }

    /** A page of the news, newest first. */
    private static Object news(State st, Request q) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : st.list("news"))
            list.add((JSONObject) o);
        list.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("createTime")).reversed());
        return Members.with("list", State.page(list, q.getInt("pageNo", 1), q.getInt("pageSize", 10)));
    }

    /** The "num" most viewed subjects. */
    private static Object subjects(State st, Request q) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : st.list("subjects"))
            list.add((JSONObject) o);
        list.sort(Comparator.comparingInt((JSONObject s) -> s.getIntValue("viewNum")).reversed());
        return Members.with("subjects", State.page(list, 1, q.getInt("num", 10)));
    }
}
