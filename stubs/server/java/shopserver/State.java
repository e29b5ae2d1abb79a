package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop server stand-in's data, in memory: the collections of data.json ("members",
 * "messages", "roles", "products", ...), changed in place, and the validate codes last sent.
 */
public class State {

    public final JSONObject db;
    /** The last validate code sent to each phone; one that is used is removed. */
    public final Map<String, String> codes = new HashMap<String, String>();

    State(JSONObject seed) {
        db = seed;
    }

    /** A collection, made empty if the data has none. */
    public JSONArray list(String name) {
        JSONArray list = db.getJSONArray(name);
        if (list == null)
            db.put(name, list = new JSONArray());
        return list;
    }

    /** The first item of a collection whose key has that value as text, or null. */
    public JSONObject find(String name, String key, Object value) {
        for (Object o : list(name)) {
            JSONObject item = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(item.getString(key)))
                return item;
        }
        return null;
    }

    /** As find, but an item that is not there is refused: "no such " + what + ": " + value. */
    public JSONObject need(String name, String key, Object value, String what) throws ShopServer.Fail {
        JSONObject item = find(name, key, value);
        if (item == null)
            throw new ShopServer.Fail(1, "no such " + what + ": " + value);
        return item;
    }

    /** One more than the largest numeric id under key in a collection. */
    public String nextId(String name, String key) {
        long max = 0;
        for (Object o : list(name))
            max = Math.max(max, ((JSONObject) o).getLongValue(key));
        return String.valueOf(max + 1);
    }

    /** Page pageNo (from 1) of list: the items pageSize * (pageNo - 1) on, at most pageSize of them. */
    public static JSONArray page(List<?> list, int pageNo, int pageSize) {
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, (pageNo - 1) * pageSize); i < list.size() && page.size() < pageSize; i++)
            page.add(list.get(i));
        return page;
    }
}
