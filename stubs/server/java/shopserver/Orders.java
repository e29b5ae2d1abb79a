package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The shop server stand-in's orders, their deliveries and the comments on what was received.
 * "orders" holds one item an order, in the shape that the app reads (OrderDetailBean): "order"
 * (ordersId, ordersCid, memberId, ordersEstate, ordersPay, amount, logisticsCosts and its text
 * logisticsCosts2, addTime, the consignee), "productList" (one line a SKU: orderId, productId,
 * productName, productsPicture, skuId, sku.skuPropertyArr, unitPrice, productsPrice, buyNum,
 * totalPrice, isComment), "discountList" and, for a presale, "orderPreSellInfo" (earnest,
 * retainage, their statuses "0"/"1", pay times and windows, in ms). Beside them the stand-in keeps
 * "deliveries" (each {com, nu, data: tracks, newest first}), "shippingReminders" and
 * "cancelReason", which answers leave out.
 * States, as ordersEstate/ordersPay: UnderOrders/0 unpaid, Approved/1 paid and waiting for
 * shipping, DeliveryTOCustomers/1 shipped, CompletionOFOrders/1 received, UnderOrders/5 a presale
 * whose deposit is paid, CancelOrders/0 cancelled. Comments go to "productComments".
 */
class Orders {

    static final String UNDER = "UnderOrders", SHIPPED = "DeliveryTOCustomers", RECEIVED = "CompletionOFOrders",
            CANCELLED = "CancelOrders";
    private static final String[] OWN_KEYS = {"deliveries", "shippingReminders", "cancelReason"};

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("member/order/getOrdersByMemberId.htm", q -> list(st, q));
        s.route("sp/courier/getOrderInfoByOrderId.htm", q -> detail(st, q));
        s.route("member/order/confirmReceipt.htm", q -> confirmReceipt(st, q));
        s.route("member/order/requestShipping.htm", q -> requestShipping(st, q));
        s.route("member/order/upadteOrdersEstate.htm", q -> cancel(st, q));
        s.route("sp/courier/getDeliveryInfoByOrderCid.htm", q -> delivery(st, q));
        s.route("products/productComment/batchCreateComment.htm", q -> comment(st, q));
        s.route("products/productComment/listComment.htm", q -> comments(st, q));
    }

    /**
     * Adds an unpaid order for the member and returns it. goods: {productId, skuId, buyNum} each,
     * priced from "products"; address: an "addresses" item; discounts: {discountName, libkey,
     * discount_Amount} each, taken off the amount; preSell, or null: {earnest, retainage,
     * earnestStime, earnestEtime, retainageStime, retainageEtime}.
     */
    static JSONObject create(State st, String memberId, JSONArray goods, JSONObject address, double freight,
                             JSONArray discounts, JSONObject preSell) throws ShopServer.Fail {
        Members.member(st, memberId);
        if (goods == null || goods.isEmpty())
            throw new ShopServer.Fail(1, "an order needs goods");
        long id = 0;
        for (JSONObject o : all(st))
            id = Math.max(id, o.getJSONObject("order").getLongValue("ordersId"));
        id++;
        long now = System.currentTimeMillis();
        double amount = 0;
        JSONArray lines = new JSONArray();
        for (Object g : goods) {
            JSONObject good = (JSONObject) g;
            JSONObject p = st.find("products", "productId", good.getString("productId"));
            JSONObject sku = p == null ? null : skuOf(p, good.getString("skuId"));
            if (sku == null)
                throw new ShopServer.Fail(1, "no such product or SKU: " + good);
            int buyNum = Math.max(1, good.getIntValue("buyNum"));
            double price = p.getDoubleValue("productPrice");
            JSONArray properties = new JSONArray();
            for (Object o : sku.getJSONArray("skuPropertyArr")) {
                JSONObject property = (JSONObject) o;
                properties.add(item("propertyName", property.getString("propertyName"),
                        "configurationName", property.getJSONObject("option").getString("configurationName")));
            }
            lines.add(item("orderId", id, "productId", p.getString("productId"), "productName", p.getString("productName"),
                    "productsPicture", p.getString("firstPictureUrl"), "skuId", sku.getIntValue("skuID"),
                    "sku", item("skuPropertyArr", properties), "unitPrice", price, "productsPrice", price,
                    "buyNum", buyNum, "totalPrice", price * buyNum, "isComment", 0));
            amount += price * buyNum;
        }
        if (discounts == null)
            discounts = new JSONArray();
        for (Object d : discounts)
            amount -= ((JSONObject) d).getDoubleValue("discount_Amount");
        JSONObject order = item("ordersId", String.valueOf(id),
                "ordersCid", "ME" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(now)) + id,
                "memberId", memberId, "ordersEstate", UNDER, "ordersPay", 0, "amount", Math.max(0, amount),
                "logisticsCosts", freight, "logisticsCosts2", String.valueOf(freight), "addTime", now,
                "consigneeName", address.getString("consigneeName"), "consigneePhone", address.getString("consigneePhone"),
                "consigneeUrbanAreas", address.getString("memberUrbanAreas"), "consigneeCity", address.getString("consigneeCity"),
                "consigneeAddr", nonNull(address.getString("consigneeCounty")) + nonNull(address.getString("consigneeAddr")),
                "consigneePostalcode", address.getString("consigneePostalcode"));
        JSONObject stored = item("order", order, "productList", lines, "discountList", discounts, "deliveries", new JSONArray());
        if (preSell != null) {
            JSONObject info = preSell.clone();
            info.put("earnestStatus", "0");
            info.put("retainageStatus", "0");
            info.put("earnestPaytime", 0);
            info.put("retainagePaytime", 0);
            stored.put("orderPreSellInfo", info);
        }
        st.list("orders").add(stored);
        return stored;
    }

    /** A page of the member's orders, newest first: its presales with isPreSell "1", else the others. */
    private static Object list(State st, Request q) throws ShopServer.Fail {
        String memberId = Members.member(st, q.get("memberId")).getString("memberId");
        boolean preSell = "1".equals(q.get("isPreSell"));
        String estate = q.get("ordersEstate");
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject o : all(st)) {
            JSONObject order = o.getJSONObject("order");
            if (memberId.equals(order.getString("memberId")) && preSell == o.containsKey("orderPreSellInfo")
                    && (estate == null || estate.isEmpty() || estate.equals("0") || estate.equals(order.getString("ordersEstate"))))
                mine.add(o);
        }
        mine.sort(Comparator.comparingLong((JSONObject o) -> o.getJSONObject("order").getLongValue("addTime")).reversed());
        int size = Math.max(1, q.getInt("pageSize", 15));
        int from = Math.max(0, q.getInt("pageNo", 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(mine.size(), from + size); i++)
            page.add(view(mine.get(i)));
        JSONObject obj = Members.with("orderInfo", page);
        obj.put("pageInfo", item("totalCount", mine.size()));
        return obj;
    }

    private static Object detail(State st, Request q) throws ShopServer.Fail {
        JSONObject o = find(st, "ordersId", q.need("cr.ordersId"));
        if (!o.getJSONObject("order").getString("memberId").equals(q.get("cr.memberId")))
            throw new ShopServer.Fail(1, "not this member's order");
        return Members.with("orderInfo", view(o));
    }

    /** A shipped order becomes received; code "1" for any other. */
    private static Object confirmReceipt(State st, Request q) throws ShopServer.Fail {
        JSONObject order = find(st, "ordersId", q.need("ordersId")).getJSONObject("order");
        if (!is(order, SHIPPED, 1))
            return Members.with("code", "1");
        order.put("ordersEstate", RECEIVED);
        order.put("endTime", now());
        return Members.with("code", "0");
    }

    /** Counts a reminder on an order that is paid and not shipped yet. */
    private static Object requestShipping(State st, Request q) throws ShopServer.Fail {
        JSONObject o = find(st, "ordersCid", q.need("ordersCid"));
        JSONObject order = o.getJSONObject("order");
        if (!(is(order, "Approved", 1, 4) || is(order, "LogisticsPeihuo", 1, 4) || is(order, "LogisticsCompleted", 1, 4)
                || is(order, UNDER, 1) || is(order, "payConfirm", 1)))
            throw new ShopServer.Fail(1, "the order is not waiting for shipping");
        o.put("shippingReminders", o.getIntValue("shippingReminders") + 1);
        return Members.with("code", "0");
    }

    /** Cancels an unpaid order for the given reason; code "1" for any other. */
    private static Object cancel(State st, Request q) throws ShopServer.Fail {
        JSONObject o = find(st, "ordersId", q.need("ordersId"));
        String reason = q.need("reason");
        JSONObject order = o.getJSONObject("order");
        if (!is(order, UNDER, 0))
            return Members.with("code", "1");
        order.put("ordersEstate", CANCELLED);
        o.put("cancelReason", reason);
        return Members.with("code", "0");
    }

    /** The order's latest delivery with its tracks, as "result.lastResult"; refused before shipping. */
    private static Object delivery(State st, Request q) throws ShopServer.Fail {
        JSONArray deliveries = find(st, "ordersCid", q.need("cid")).getJSONArray("deliveries");
        if (deliveries == null || deliveries.isEmpty())
            throw new ShopServer.Fail(1, "the order has no delivery yet");
        return Members.with("result", Members.with("lastResult", deliveries.getJSONObject(deliveries.size() - 1)));
    }

    /**
     * Keeps a batch of comments ("json": an array, URL-encoded once more by the app). Each needs
     * text and a received order of the member with that product not commented yet, whose line is
     * then marked commented; one wrong item keeps the whole batch out.
     */
    private static Object comment(State st, Request q) throws ShopServer.Fail {
        String text = q.need("json");
        JSONArray batch;
        try {
            batch = JSON.parseArray(text.startsWith("[") ? text : URLDecoder.decode(text, "UTF-8"));
        } catch (RuntimeException | UnsupportedEncodingException e) {
            throw new ShopServer.Fail(1, "json is not a list of comments");
        }
        List<JSONObject> lines = new ArrayList<JSONObject>();
        for (Object c : batch) {
            JSONObject comment = (JSONObject) c;
            JSONObject member = Members.member(st, comment.getString("memberId"));
            String productId = comment.getString("productId");
            if (comment.getString("commentContent") == null || comment.getString("commentContent").trim().isEmpty())
                throw new ShopServer.Fail(1, "commentContent missing");
            JSONObject line = uncommented(st, member.getString("memberId"), productId, lines);
            if (line == null)
                throw new ShopServer.Fail(1, "no received order of product " + productId + " waiting for a comment");
            lines.add(line);
        }
        for (int i = 0; i < batch.size(); i++) {
            JSONObject comment = batch.getJSONObject(i);
            JSONObject member = Members.member(st, comment.getString("memberId"));
            String pictures = comment.getString("commentPictureUrlArr");
            st.list("productComments").add(item("commentId", Long.parseLong(st.nextId("productComments", "commentId")),
                    "productId", comment.getString("productId"), "memberId", member.getString("memberId"),
                    "memberName", member.getString("nickName"), "avatarUrl", member.getString("avatarUrl"),
                    "commentContent", comment.getString("commentContent"), "productScore", comment.getIntValue("productScore"),
                    "gmtCreate", now(), "commentPictureUrlArr", pictures == null ? new JSONArray() : JSON.parseArray(pictures)));
            lines.get(i).put("isComment", 1);
        }
        return Members.with("code", "0");
    }

    /** A page of a product's comments, newest first. */
    private static Object comments(State st, Request q) throws ShopServer.Fail {
        String productId = q.need("pc.productId");
        st.need("products", "productId", productId, "product");
        List<Object> list = new ArrayList<Object>();
        for (Object o : st.list("productComments"))
            if (productId.equals(((JSONObject) o).getString("productId")))
                list.add(0, o);
        JSONObject results = Members.with("results",
                State.page(list, q.getInt("pc.pageNo", 1), Math.max(1, q.getInt("pc.pageSize", 40))));
        results.put("totalCount", list.size());
        return Members.with("listResults", results);
    }

    /** The first line of that product in the member's received orders that has no comment and isn't taken. */
    private static JSONObject uncommented(State st, String memberId, String productId, List<JSONObject> taken) {
        for (JSONObject o : all(st)) {
            if (!memberId.equals(o.getJSONObject("order").getString("memberId")) || !is(o.getJSONObject("order"), RECEIVED, 1))
                continue;
            for (Object l : o.getJSONArray("productList")) {
                JSONObject line = (JSONObject) l;
                if (productId != null && productId.equals(line.getString("productId")) && line.getIntValue("isComment") == 0
                        && !taken.contains(line))
                    return line;
            }
        }
        return null;
    }

    private static List<JSONObject> all(State st) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : st.list("orders"))
            list.add((JSONObject) o);
        return list;
    }

    /** The order whose header has that value under key (ordersId or ordersCid). */
    static JSONObject find(State st, String key, String value) throws ShopServer.Fail {
        for (JSONObject o : all(st))
            if (value.equals(o.getJSONObject("order").getString(key)))
                return o;
        throw new ShopServer.Fail(1, "no such order: " + value);
    }

    /** The order as the app reads it: without the stand-in's own keys, and a presale with the server's time. */
    private static JSONObject view(JSONObject o) {
        JSONObject v = new JSONObject(true);
        v.putAll(o);
        for (String key : OWN_KEYS)
            v.remove(key);
        if (o.containsKey("orderPreSellInfo")) {
            JSONObject info = o.getJSONObject("orderPreSellInfo").clone();
            info.put("nowTime", System.currentTimeMillis());
            v.put("orderPreSellInfo", info);
        }
        return v;
    }

    private static boolean is(JSONObject order, String estate, int... pays) {
        if (!estate.equals(order.getString("ordersEstate")))
            return false;
        for (int pay : pays)
            if (order.getIntValue("ordersPay") == pay)
                return true;
        return false;
    }

    private static JSONObject skuOf(JSONObject product, String skuId) {
        JSONObject sales = product.getJSONObject("salesProperty");
        if (sales != null && skuId != null)
            for (Object o : sales.getJSONArray("skusArr"))
                if (skuId.equals(((JSONObject) o).getString("skuID")))
                    return (JSONObject) o;
        return null;
    }

    private static JSONObject item(Object... keysAndValues) {
        JSONObject obj = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2)
            obj.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return obj;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
