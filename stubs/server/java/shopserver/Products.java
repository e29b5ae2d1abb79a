package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The shop server stand-in's product paths: one product's detail, the search with its filters and
 * sorts, the counts of a property's options, the presale list, the new items and the wishlist.
 * The catalogue is "products"; "productInfo" holds each product's detail page (pictureUrls,
 * detail, stockDay), its property options ("options": propertyId to optionId), when it was added
 * and how much it is recommended. "presells" are the presales (psType 1 a product, 2 a subject,
 * by psId; showActiveStatus follows from the deposit dates earnestStime and earnestEtime) and
 * "wishlists" one item a member, or a guest's device (cookie), and product.
 */
class Products {

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("products/product/getProductInfo.htm", q -> productInfo(st, q));
        s.route("mecoo/search/search.htm", q -> search(st, q));
        s.route("mecoo/search/getPropertyCount.htm", q -> propertyCount(st, q));
        s.route("mecoo/preSell/findPreSellList.htm", q -> Members.with("results",
                State.page(presells(st), q.getInt("pageNo", 1), q.getInt("pageSize", 40))));
        s.route("mecoo/recommend/getRecommendedNewItem.htm", q -> newItems(st, q));
        s.route("sp/wishlist/userWishlist.htm", q -> wishlist(st, q));
        s.route("sp/wishlist/addWishlist.htm", q -> addWishlist(st, q));
        s.route("sp/wishlist/removeWishlist.htm", q -> removeWishlist(st, q));
        s.route("sp/wishlist/mergeWishlist.htm", q -> mergeWishlist(st, q));
    }

    static JSONObject product(State st, String productId) throws ShopServer.Fail {
        return st.need("products", "productId", productId, "product");
    }

    /** The product's "productInfo" item, empty if it has none. */
    static JSONObject info(State st, String productId) {
        JSONObject all = st.db.getJSONObject("productInfo");
        JSONObject info = all == null ? null : all.getJSONObject(productId);
        return info == null ? new JSONObject() : info;
    }

    /** The product's option of a property, or null. */
    private static String option(State st, JSONObject p, String propertyId) {
        JSONObject options = info(st, p.getString("productId")).getJSONObject("options");
        return options == null ? null : options.getString(propertyId);
    }

    /**
     * The presales, each with its showActiveStatus worked out from its deposit dates against now:
     * 0 not started, 1 open to reserve, 2 ended.
     */
    private static JSONArray presells(State st) {
        long now = System.currentTimeMillis();
        for (Object o : st.list("presells")) {
            JSONObject ps = (JSONObject) o;
            ps.put("showActiveStatus", now < ps.getLongValue("earnestStime") ? 0 : now < ps.getLongValue("earnestEtime") ? 1 : 2);
        }
        return st.list("presells");
    }

    /** The presale of a product (psType 1) or a subject (psType 2), or null. */
    static JSONObject presell(State st, int psType, String psId) {
        for (Object o : presells(st)) {
            JSONObject ps = (JSONObject) o;
            if (ps.getIntValue("psType") == psType && ps.getString("psId").equals(psId))
                return ps;
        }
        return null;
    }

    /** A product as lists show it: with its presale, if it has one. */
    static JSONObject listed(State st, JSONObject p) {
        JSONObject v = new JSONObject(true);
        v.putAll(p);
        JSONObject ps = presell(st, 1, p.getString("productId"));
        if (ps != null)
            v.put("presellSubject", ps);
        return v;
    }

    /** The product with its pictures, detail, stocking days and comment count, and those of its drama. */
    private static Object productInfo(State st, Request q) throws ShopServer.Fail {
        JSONObject p = product(st, q.need("productId"));
        JSONObject info = info(st, p.getString("productId"));
        JSONObject v = listed(st, p);
        v.put("pictureUrls", info.getJSONArray("pictureUrls"));
        v.put("detail", info.getString("detail"));
        v.put("stockDay", info.getString("stockDay"));
        int comments = 0;
        for (Object o : st.list("productComments"))
            if (p.getString("productId").equals(((JSONObject) o).getString("productId")))
                comments++;
        v.put("commentCount", comments);
        JSONArray like = new JSONArray();
        for (Object o : st.list("products")) {
            JSONObject other = (JSONObject) o;
            if (other != p && p.getString("dramaId").equals(other.getString("dramaId")))
                like.add(listed(st, other));
        }
        JSONObject obj = Members.with("product", v);
        obj.put("recommendProducts", like);
        return obj;
    }

    /**
     * Products whose name, role or drama holds the words (sent URL-encoded once more by the app),
     * of the drama, role and property option asked for, sorted by "sortObject" ("sortPrice:1" up,
     * ":0" down; so too "addedTime" and "recommend"; by default the most recommended first), one
     * page of them; on the first page also the subjects that match, unless an option is asked for. dramaList names the dramas of
     * the products that match the words, roleList the roles of those of the drama asked for.
     */
    private static Object search(State st, Request q) throws ShopServer.Fail {
        String words = decode(q.get("s.searchContent"));
        String dramaId = q.get("s.dramaId");
        String roleId = q.get("s.roleId");
        String[] property = String.valueOf(q.get("s.propertyIds")).split(",");
        List<JSONObject> products = new ArrayList<JSONObject>();
        JSONArray dramas = new JSONArray();
        JSONArray roles = new JSONArray();
        for (Object o : st.list("products")) {
            JSONObject p = (JSONObject) o;
            JSONObject role = st.find("roles", "roleId", p.getString("roleId"));
            JSONObject drama = st.find("dramas", "id", p.getString("dramaId"));
            if (!holds(words, p.getString("productName"), role == null ? null : role.getString("roleName"),
                    drama == null ? null : drama.getString("name")))
                continue;
            if (drama != null && !contains(dramas, "dramaId", drama.getString("id")))
                dramas.add(item("dramaId", drama.getString("id"), "dramaName", drama.getString("name")));
            if (!empty(dramaId) && !dramaId.equals(p.getString("dramaId")))
                continue;
            if (role != null && !contains(roles, "roleId", role.getString("roleId")))
                roles.add(item("roleId", role.getString("roleId"), "roleName", role.getString("roleName"), "rolePic", role.getString("rolePic")));
            if (!empty(roleId) && !roleId.equals(p.getString("roleId")))
                continue;
            if (property.length == 2 && !property[1].equals(option(st, p, property[0])))
                continue;
            products.add(p);
        }
        String[] sort = empty(q.get("s.sortObject")) ? new String[] {"recommend", "0"} : q.get("s.sortObject").split(":");
        final String key = sort[0].equals("sortPrice") ? "productPrice" : sort[0];
        Comparator<JSONObject> order = Comparator.comparingDouble(p -> key.equals("productPrice")
                ? p.getDoubleValue(key) : info(st, p.getString("productId")).getDoubleValue(key));
        products.sort("1".equals(sort.length > 1 ? sort[1] : "") ? order : order.reversed());
        JSONArray found = new JSONArray();
        for (JSONObject p : products)
            found.add(listed(st, p));
        JSONArray subjects = new JSONArray();
        int pageNo = q.getInt("s.pageNo", 1);
        for (Object o : st.list("subjects")) {
            JSONObject subject = (JSONObject) o;
            JSONObject role = st.find("roles", "roleId", subject.getString("roleId"));
            if (pageNo == 1 && property.length < 2 && holds(words, subject.getString("name"), subject.getString("roleName"), null)
                    && (empty(roleId) || roleId.equals(subject.getString("roleId")))
                    && (empty(dramaId) || role != null && dramaId.equals(role.getString("dramaId")))) {
                JSONObject v = new JSONObject(true);
                v.putAll(subject);
                v.put("presellSubject", presell(st, 2, subject.getString("id")));
                subjects.add(v);
            }
        }
        JSONObject obj = Members.with("products", State.page(found, pageNo, q.getInt("s.pageSize", 40)));
        obj.put("subjects", subjects);
        obj.put("categoryList", new JSONArray());
        obj.put("dramaList", dramas);
        obj.put("roleList", roles);
        return obj;
    }

    /** The options of a property, each with the number of products that have it. */
    private static Object propertyCount(State st, Request q) throws ShopServer.Fail {
        String propertyId = q.need("propertyId");
        JSONObject all = st.db.getJSONObject("propertyOptions");
        JSONArray options = all == null ? null : all.getJSONArray(propertyId);
        if (options == null)
            throw new ShopServer.Fail(1, "no such property: " + propertyId);
        JSONArray list = new JSONArray();
        for (Object o : options) {
            JSONObject option = (JSONObject) o;
            int count = 0;
            for (Object p : st.list("products"))
                if (option.getString("optionId").equals(option(st, (JSONObject) p, propertyId)))
                    count++;
            JSONObject v = item("optionId", option.getString("optionId"), "optionName", option.getString("optionName"),
                    "img", q.base() + "images/" + option.getString("img"));
            v.put("count", String.valueOf(count));
            list.add(v);
        }
        return Members.with("list", list);
    }

    /** The products, newest first, one page; on the first page also the subjects, newest first. */
    private static Object newItems(State st, Request q) {
        List<JSONObject> products = new ArrayList<JSONObject>();
        for (Object o : st.list("products"))
            products.add((JSONObject) o);
        products.sort(Comparator.comparingLong((JSONObject p) -> info(st, p.getString("productId")).getLongValue("addedTime")).reversed());
        JSONArray listed = new JSONArray();
        for (JSONObject p : products)
            listed.add(listed(st, p));
        int pageNo = q.getInt("pageNo", 1);
        JSONObject obj = Members.with("products", State.page(listed, pageNo, q.getInt("pageSize", 40)));
        JSONArray subjects = new JSONArray();
        if (pageNo == 1)
            for (Object o : st.list("subjects"))
                subjects.add(0, o);
        obj.put("subjects", subjects);
        return obj;
    }

    /** The member's or, for a guest, the device's wishlist items, newest first. */
    private static List<JSONObject> wishes(State st, Request q) throws ShopServer.Fail {
        String memberId = q.get("memberId");
        String owner = empty(memberId) ? q.need("cookie") : Members.member(st, memberId).getString("memberId");
        List<JSONObject> list = owned(st, empty(memberId) ? "cookie" : "memberId", owner);
        list.sort(Comparator.comparingLong((JSONObject w) -> w.getLongValue("addedTime")).reversed());
        return list;
    }

    /** The wishlist items whose key (memberId or cookie) is owner. */
    private static List<JSONObject> owned(State st, String key, String owner) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : st.list("wishlists"))
            if (owner.equals(((JSONObject) o).getString(key)))
                list.add((JSONObject) o);
        return list;
    }

    private static Object wishlist(State st, Request q) throws ShopServer.Fail {
        JSONArray list = new JSONArray();
        for (JSONObject w : wishes(st, q)) {
            JSONObject p = product(st, w.getString("productId"));
            list.add(item("productId", p.getString("productId"), "productName", p.getString("productName"),
                    "pictureUrl", p.getString("firstPictureUrl"), "productPrice", p.get("productPrice")));
        }
        return Members.with("wishlist", State.page(list, q.getInt("pageNo", 1), q.getInt("pageSize", 10)));
    }

    /** Puts the product in the member's or the guest's wishlist, unless it is there already. */
    private static Object addWishlist(State st, Request q) throws ShopServer.Fail {
        String productId = product(st, q.need("productId")).getString("productId");
        for (JSONObject w : wishes(st, q))
            if (productId.equals(w.getString("productId")))
                return Members.with("productId", productId);
        JSONObject w = empty(q.get("memberId")) ? item("cookie", q.get("cookie")) : item("memberId", q.get("memberId"));
        w.put("productId", productId);
        w.put("addedTime", System.currentTimeMillis());
        st.list("wishlists").add(w);
        return Members.with("productId", productId);
    }

    /** Moves the guest's wishlist of that device (cookie) to the member, but for what the member has. */
    private static Object mergeWishlist(State st, Request q) throws ShopServer.Fail {
        String memberId = Members.member(st, q.need("memberId")).getString("memberId");
        String cookie = q.get("cookie");
        if (empty(cookie))
            return Members.with("merged", 0);
        List<String> had = new ArrayList<String>();
        for (JSONObject w : owned(st, "memberId", memberId))
            had.add(w.getString("productId"));
        List<JSONObject> guest = owned(st, "cookie", cookie);
        for (JSONObject w : guest) {
            w.remove("cookie");
            if (had.contains(w.getString("productId")))
                st.list("wishlists").remove(w);
            else
                w.put("memberId", memberId);
        }
        return Members.with("merged", guest.size());
    }

    private static Object removeWishlist(State st, Request q) throws ShopServer.Fail {
        String productId = q.need("productId");
        for (JSONObject w : wishes(st, q))
            if (productId.equals(w.getString("productId"))) {
                st.list("wishlists").remove(w);
                return Members.with("productId", productId);
            }
        throw new ShopServer.Fail(1, "not in the wishlist: " + productId);
    }

    private static boolean holds(String words, String... texts) {
        if (empty(words))
            return true;
        for (String text : texts)
            if (text != null && text.contains(words.trim()))
                return true;
        return false;
    }

    private static boolean contains(JSONArray items, String key, String value) {
        for (Object o : items)
            if (value.equals(((JSONObject) o).getString(key)))
                return true;
        return false;
    }

    private static JSONObject item(Object... keysAndValues) {
        JSONObject item = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2)
            item.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return item;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String decode(String s) throws ShopServer.Fail {
        try {
            return s == null ? null : URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ShopServer.Fail(1, "bad searchContent: " + s);
        }
    }
}
