package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The shop server stand-in's cart. Its state is "carts", one item a cart line:
 * {cartId, memberId ("" for a guest), cookieId (the guest's device), productId, skuId, buyNum,
 * status (0 in the cart, 1 put there to be bought at once, which the cart's list leaves out),
 * argument2Vos (a custom-made product's arguments, if any), and for a line of a set groupId (the
 * subject the set comes from) and groupPid (the set in this cart, shared by its lines), and
 * coupon (the libkey of the member's coupon chosen at checkout for these lines, if any)}.
 * A member's cart is found by memberId, a guest's by cookieId; mergeShoppingCart moves a guest's
 * lines to the member who logs in on that device. The cart is answered as the app's
 * ShoppingCartBean: one website cart with its loose "products" and its sets ("groupProducts"),
 * the goods' total (cartPriceTotal), the best shop promotion that it reaches ("promotions",
 * applied by itself: autoUsedCoupons), the member's coupons that it may use (couponMember), the
 * chosen one's outcome (couponUse), the freight options ("freights": priceFirst, free from
 * freeOver on) and what is to pay (cartPricePay: the total less the discounts, plus the first
 * freight). saveOrder makes an unpaid order of such lines and takes them out of the cart.
 */
class Cart {

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("sp/shoppingCart/getCartInfo.htm", q -> Members.with("shoppingCart", cartInfo(st, q)));
        s.route("sp/shoppingCart/batchAddGoods.htm", q -> batchAddGoods(st, q));
        s.route("sp/shoppingCart/mergeShoppingCart.htm", q -> merge(st, q));
        s.route("sp/shoppingCart/modifyGoods.htm", q -> buyNum(st, q, "cartId"));
        s.route("sp/shoppingCart/updateBuyNum.htm", q -> buyNum(st, q, "groupPid"));
        s.route("sp/shoppingCart/removeGoods.htm", q -> remove(st, q));
        s.route("sp/courier/saveOrder.htm", q -> saveOrder(st, q));
    }

    /**
     * The cart, or the lines of cartIds, as a ShoppingCartBean. With a coupon (a libkey) the lines
     * are priced with it and, if it applies, keep it for the order; an empty or no coupon drops
     * the one that they kept, so that each checkout starts without one.
     */
    private static JSONObject cartInfo(State st, Request q) throws ShopServer.Fail {
        String memberId = q.get("memberId"), coupon = q.get("coupon");
        List<JSONObject> lines = selected(st, lines(st, memberId, q.get("cookieId")), q.get("cartIds"));
        JSONObject cart = shoppingCart(st, lines, memberId, Products.empty(coupon) ? null : coupon);
        JSONObject use = cart.getJSONObject("couponUse");
        for (JSONObject line : lines)
            if (use == null)
                line.remove("coupon");
            else if (use.getIntValue("status") == 0)
                line.put("coupon", coupon);
        return cart;
    }

    /** The lines of a member's cart or, with no member, of the guest's on that device. */
    static List<JSONObject> lines(State st, String memberId, String cookieId) throws ShopServer.Fail {
        String id = Products.empty(memberId) ? "" : Members.member(st, memberId).getString("memberId");
        if (id.isEmpty() && Products.empty(cookieId))
            throw new ShopServer.Fail(1, "cookieId missing");
        List<JSONObject> lines = new ArrayList<JSONObject>();
        for (Object o : st.list("carts")) {
            JSONObject line = (JSONObject) o;
            if (id.equals(line.getString("memberId")) && (!id.isEmpty() || cookieId.equals(line.getString("cookieId"))))
                lines.add(line);
        }
        return lines;
    }

    /** The lines of those cartIds ("11,12,"), or with none given the lines in the cart (status 0). */
    static List<JSONObject> selected(State st, List<JSONObject> lines, String cartIds) throws ShopServer.Fail {
        List<JSONObject> selected = new ArrayList<JSONObject>();
        if (Products.empty(cartIds)) {
            for (JSONObject line : lines)
                if (line.getIntValue("status") == 0)
                    selected.add(line);
            return selected;
        }
        for (String cartId : cartIds.split(",")) {
            if (cartId.trim().isEmpty())
                continue;
            JSONObject found = null;
            for (JSONObject line : lines)
                if (cartId.trim().equals(line.getString("cartId")))
                    found = line;
            if (found == null)
                throw new ShopServer.Fail(1, "not in the cart: " + cartId);
            selected.add(found);
        }
        return selected;
    }

    /** The lines as a ShoppingCartBean, for the member (or a guest), priced with that coupon if one is given. */
    static JSONObject shoppingCart(State st, List<JSONObject> lines, String memberId, String coupon) throws ShopServer.Fail {
        JSONArray products = new JSONArray();
        Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
        double total = 0;
        for (JSONObject line : lines) {
            JSONObject v = view(st, line);
            String pid = line.getString("groupPid");
            if (pid == null) {
                products.add(v);
                total += v.getDoubleValue("productPriceTotal");
                continue;
            }
            JSONObject group = groups.get(pid);
            if (group == null) {
                JSONObject subject = st.find("subjects", "id", line.getString("groupId"));
                group = new JSONObject(true);
                group.put("groupId", line.getString("groupId"));
                group.put("groupPid", pid);
                group.put("groupName", subject == null ? "" : subject.getString("name"));
                group.put("buyNum", line.getIntValue("buyNum"));
                group.put("promotionPrice", subject == null ? 0 : subject.getDoubleValue("promotionPriceTotal"));
                group.put("products", new JSONArray());
                groups.put(pid, group);
            }
            group.getJSONArray("products").add(v);
        }
        JSONArray groupProducts = new JSONArray();
        for (JSONObject group : groups.values()) {
            // A set costs its subject's promotion price, else what its products cost.
            double price = group.getDoubleValue("promotionPrice");
            if (price <= 0)
                for (Object p : group.getJSONArray("products"))
                    price += ((JSONObject) p).getDoubleValue("productsPrice");
            group.remove("promotionPrice");
            group.put("finalPriceRate", price);
            group.put("groupProductPriceTotal", price * group.getIntValue("buyNum"));
            total += price * group.getIntValue("buyNum");
            groupProducts.add(group);
        }
        JSONObject website = Members.with("websiteId", 9);
        if (!products.isEmpty())
            website.put("products", products);
        if (!groupProducts.isEmpty())
            website.put("groupProducts", groupProducts);
        JSONObject cart = new JSONObject(true);
        cart.put("cartPriceTotal", total);
        double off = 0;
        JSONArray auto = new JSONArray();
        JSONObject best = null;
        for (Object o : st.list("promotions")) {
            JSONObject p = (JSONObject) o;
            if (total >= p.getDoubleValue("RangeLumpSum") && (best == null || p.getDoubleValue("priceDis") > best.getDoubleValue("priceDis")))
                best = p;
        }
        if (best != null) {
            auto.add(couponView(best));
            off += best.getDoubleValue("priceDis");
        }
        JSONArray usable = new JSONArray();
        JSONObject chosen = null;
        for (Object o : st.list("coupons")) {
            JSONObject c = (JSONObject) o;
            if (Products.empty(memberId) || !memberId.equals(c.getString("memberId")))
                continue;
            if (couponStatus(c, total) == 0)
                usable.add(couponView(c));
            if (c.getString("libkey").equals(coupon))
                chosen = c;
        }
        if (coupon != null) {
            JSONObject use = chosen == null ? Members.with("libkey", coupon) : chosen.clone();
            use.put("status", chosen == null ? 1 : couponStatus(chosen, total));
            if (use.getIntValue("status") == 0)
                off += chosen.getDoubleValue("priceDis");
            cart.put("couponUse", use);
        }
        JSONArray freights = new JSONArray();
        for (Object o : st.list("freights")) {
            JSONObject f = ((JSONObject) o).clone();
            f.put("priceTotal", total >= f.getDoubleValue("freeOver") ? 0.0 : f.getDoubleValue("priceFirst"));
            f.remove("freeOver");
            freights.add(f);
        }
        double freight = freights.isEmpty() || lines.isEmpty() ? 0 : freights.getJSONObject(0).getDoubleValue("priceTotal");
        cart.put("cartPricePay", Math.max(0, total - off) + freight);
        cart.put("couponMember", usable);
        cart.put("autoUsedCoupons", auto);
        cart.put("freightCountList", freights);
        cart.put("websiteCarts", new JSONArray(Collections.<Object>singletonList(website)));
        return cart;
    }

    /**
     * Whether a member's coupon takes off its priceDis from goods of that total, in the codes of
     * the app's couponUse: 0 it does, 1 it is used, 2 past its last day, 5 the total is below its
     * RangeLumpSum.
     */
    private static int couponStatus(JSONObject c, double total) {
        if (c.getIntValue("status") == 1)
            return 1;
        if (Coupons.lastDay(c).isBefore(LocalDate.now()))
            return 2;
        return total < c.getDoubleValue("RangeLumpSum") ? 5 : 0;
    }

    /** A coupon or promotion as the app's AutoUsedCouponsBean, usable ("status" "0"). */
    private static JSONObject couponView(JSONObject c) {
        JSONObject v = new JSONObject(true);
        v.put("id", c.getString("id"));
        v.put("name", c.getString("name"));
        v.put("libkey", c.getString("libkey"));
        v.put("discountData", c.getString("discountData"));
        v.put("priceDis", c.getString("priceDis"));
        v.put("rangeLumpSum", c.getString("RangeLumpSum"));
        v.put("rangeTime", c.getString("rangeTime"));
        v.put("discountDesc", c.getString("ceremony_details"));
        v.put("status", "0");
        return v;
    }

    /** A line as the app's ProductsBean: the product, its price and its SKU's options. */
    private static JSONObject view(State st, JSONObject line) throws ShopServer.Fail {
        JSONObject p = Products.product(st, line.getString("productId"));
        JSONObject presell = Products.presell(st, 1, p.getString("productId"));
        double price = presell != null && presell.getIntValue("showActiveStatus") == 1
                ? presell.getDoubleValue("showPrice") : p.getDoubleValue("productPrice");
        JSONArray options = new JSONArray();
        for (Object o : sku(p, line.getLongValue("skuId")).getJSONArray("skuPropertyArr")) {
            JSONObject property = (JSONObject) o;
            JSONObject option = Members.with("propertyName", property.getString("propertyName"));
            option.put("configurationName", property.getJSONObject("option").getString("configurationName"));
            options.add(option);
        }
        JSONObject v = new JSONObject(true);
        v.put("cartId", line.getString("cartId"));
        v.put("productId", p.getString("productId"));
        v.put("productName", p.getString("productName"));
        v.put("categoryName", p.getString("categoryName"));
        v.put("firstPictureUrl", p.getString("firstPictureUrl"));
        v.put("buyNum", line.getIntValue("buyNum"));
        v.put("productsPrice", price);
        v.put("productsPriceRate", price);
        v.put("productPriceTotal", price * line.getIntValue("buyNum"));
        v.put("sku", Members.with("skuPropertyArr", options));
        v.put("argument2Vos", line.get("argument2Vos"));
        return v;
    }

    private static JSONObject sku(JSONObject p, long skuId) throws ShopServer.Fail {
        for (Object o : p.getJSONObject("salesProperty").getJSONArray("skusArr"))
            if (((JSONObject) o).getLongValue("skuID") == skuId)
                return (JSONObject) o;
        throw new ShopServer.Fail(1, "no such SKU: " + skuId);
    }

    /** The SKU whose options are those of propertyVos ([{propertyId, propertyValue}]). */
    private static JSONObject sku(JSONObject p, JSONArray propertyVos) throws ShopServer.Fail {
        for (Object o : p.getJSONObject("salesProperty").getJSONArray("skusArr")) {
            JSONObject sku = (JSONObject) o;
            boolean all = propertyVos != null;
            for (int i = 0; all && i < propertyVos.size(); i++) {
                JSONObject vo = propertyVos.getJSONObject(i);
                boolean one = false;
                for (Object prop : sku.getJSONArray("skuPropertyArr"))
                    one |= vo.getString("propertyId").equals(((JSONObject) prop).getString("propertyId"))
                            && vo.getString("propertyValue").equals(((JSONObject) prop).getJSONObject("option").getString("configurationValue"));
                all = one;
            }
            if (all)
                return sku;
        }
        throw new ShopServer.Fail(1, "no SKU of " + p.getString("productId") + " has " + propertyVos);
    }

    /**
     * Puts the goods of p.productsJson ([{productId, buyNum, propertyVos, argument2Vos}]) in the
     * cart, as one set if p.groupId names a subject. In the cart (p.status 0) the goods join a line,
     * or a set, that holds the same ones; bought at once (1) they are lines of their own. Answers
     * the lines' cartIds.
     */
    private static Object batchAddGoods(State st, Request q) throws ShopServer.Fail {
        String memberId = q.get("p.memberId");
        List<JSONObject> owned = lines(st, memberId, q.get("p.cookieId"));
        int status = q.getInt("p.status", 0);
        String groupId = Products.empty(q.get("p.groupId")) ? null : q.get("p.groupId");
        if (groupId != null && st.find("subjects", "id", groupId) == null)
            throw new ShopServer.Fail(1, "no such subject: " + groupId);
        JSONArray items;
        try {
            items = JSON.parseArray(q.need("p.productsJson"));
        } catch (RuntimeException e) {
            throw new ShopServer.Fail(1, "bad productsJson");
        }
        List<JSONObject> goods = new ArrayList<JSONObject>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject p = Products.product(st, item.getString("productId"));
            if (item.getIntValue("buyNum") < 1)
                throw new ShopServer.Fail(1, "buyNum must be at least 1");
            JSONObject line = new JSONObject(true);
            line.put("memberId", Products.empty(memberId) ? "" : memberId);
            line.put("cookieId", q.get("p.cookieId"));
            line.put("productId", p.getString("productId"));
            line.put("skuId", sku(p, item.getJSONArray("propertyVos")).getLongValue("skuID"));
            line.put("buyNum", item.getIntValue("buyNum"));
            line.put("status", status);
            if (item.getJSONArray("argument2Vos") != null)
                line.put("argument2Vos", item.getJSONArray("argument2Vos"));
            goods.add(line);
        }
        if (goods.isEmpty())
            throw new ShopServer.Fail(1, "no goods");
        List<JSONObject> joined = status == 0 ? sameGoods(owned, goods, groupId) : null;
        String groupPid = groupId == null ? null : joined != null ? joined.get(0).getString("groupPid") : st.nextId("carts", "groupPid");
        JSONArray cartIds = new JSONArray();
        for (int i = 0; i < goods.size(); i++) {
            JSONObject line = goods.get(i);
            if (joined != null) {
                line = joined.get(i);
                line.put("buyNum", line.getIntValue("buyNum") + goods.get(i).getIntValue("buyNum"));
            } else {
                line.put("cartId", st.nextId("carts", "cartId"));
                if (groupId != null) {
                    line.put("groupId", groupId);
                    line.put("groupPid", groupPid);
                }
                st.list("carts").add(line);
            }
            cartIds.add(line.getLongValue("cartId"));
        }
        return Members.with("cartIds", cartIds);
    }

    /**
     * The lines in the cart that hold these goods, in their order: one loose line of the same
     * product, SKU and arguments, or all the lines of one set of that subject with the same goods;
     * null if there are none.
     */
    private static List<JSONObject> sameGoods(List<JSONObject> owned, List<JSONObject> goods, String groupId) {
        Map<String, List<JSONObject>> sets = new LinkedHashMap<String, List<JSONObject>>();
        for (JSONObject line : owned)
            if (line.getIntValue("status") == 0 && Objects.equals(groupId, line.getString("groupId"))) {
                String key = groupId == null ? line.getString("cartId") : line.getString("groupPid");
                sets.computeIfAbsent(key, k -> new ArrayList<JSONObject>()).add(line);
            }
        for (List<JSONObject> set : sets.values()) {
            if (set.size() != goods.size())
                continue;
            List<JSONObject> same = new ArrayList<JSONObject>();
            for (JSONObject good : goods)
                for (JSONObject line : set)
                    if (!same.contains(line) && line.getString("productId").equals(good.getString("productId"))
                            && line.getLongValue("skuId") == good.getLongValue("skuId")
                            && Objects.equals(line.get("argument2Vos"), good.get("argument2Vos"))) {
                        same.add(line);
                        break;
                    }
            if (same.size() == goods.size())
                return same;
        }
        return null;
    }

    /**
     * Moves the guest's lines of that device (cookieId) to the member: a loose line in the cart
     * joins the member's line of the same goods, the others become the member's.
     */
    private static Object merge(State st, Request q) throws ShopServer.Fail {
        String memberId = Members.member(st, q.need("memberId")).getString("memberId");
        List<JSONObject> mine = lines(st, memberId, null);
        List<JSONObject> guest = lines(st, "", q.get("cookieId"));
        for (JSONObject line : guest) {
            List<JSONObject> same = line.getIntValue("status") == 0 && line.getString("groupPid") == null
                    ? sameGoods(mine, Collections.singletonList(line), null) : null;
            if (same != null) {
                same.get(0).put("buyNum", same.get(0).getIntValue("buyNum") + line.getIntValue("buyNum"));
                st.list("carts").remove(line);
            } else {
                line.put("memberId", memberId);
            }
        }
        return Members.with("merged", guest.size());
    }

    /**
     * Sets the buyNum of the line cartId (modifyGoods) or of every line of the set groupPid
     * (updateBuyNum) in the cart of memberId or, for a guest, of cookieId.
     */
    private static Object buyNum(State st, Request q, String key) throws ShopServer.Fail {
        String id = q.need(key);
        int buyNum = q.getInt("buyNum", 0);
        if (buyNum < 1)
            throw new ShopServer.Fail(1, "buyNum must be at least 1");
        int changed = 0;
        for (JSONObject line : lines(st, q.get("memberId"), q.get("cookieId")))
            if (id.equals(line.getString(key)) && line.getIntValue("status") == 0) {
                line.put("buyNum", buyNum);
                changed++;
            }
        if (changed == 0)
            throw new ShopServer.Fail(1, "not in the cart: " + id);
        return Members.with("code", "0");
    }

    /** Takes the lines of cartIds ("11,12,") out of the cart of memberId or, for a guest, of cookieId. */
    private static Object remove(State st, Request q) throws ShopServer.Fail {
        List<JSONObject> gone = selected(st, lines(st, q.get("memberId"), q.get("cookieId")), q.need("cartIds"));
        st.list("carts").removeAll(gone);
        return Members.with("code", "0");
    }

    /**
     * Makes an unpaid order of the member's lines p.cartIds, priced as the cart prices them with
     * the coupon that they kept (which is then used), to the member's address p.addressId by the
     * freight option p.expressType, and takes the lines out of the cart. What a set saves, the
     * promotion and the coupon are the order's discounts. Goods of a running presale make a
     * presale order, whose deposit is what the cart charges for them. Answers orderId and ordersCid.
     */
    private static Object saveOrder(State st, Request q) throws ShopServer.Fail {
        String memberId = Members.member(st, q.need("p.memberId")).getString("memberId");
        List<JSONObject> lines = selected(st, lines(st, memberId, null), q.need("p.cartIds"));
        if (lines.isEmpty())
            throw new ShopServer.Fail(1, "no goods");
        JSONObject address = st.find("addresses", "id", q.need("p.addressId"));
        if (address == null || !memberId.equals(address.getString("memberId")))
            throw new ShopServer.Fail(1, "no address " + q.get("p.addressId") + " of member " + memberId);
        String coupon = lines.get(0).getString("coupon");
        for (JSONObject line : lines)
            if (!Objects.equals(coupon, line.getString("coupon")))
                coupon = null;
        JSONObject cart = shoppingCart(st, lines, memberId, coupon);
        JSONObject freight = null;
        for (Object o : cart.getJSONArray("freightCountList"))
            if (((JSONObject) o).getString("expressType").equals(q.get("p.expressType")))
                freight = (JSONObject) o;
        if (freight == null)
            throw new ShopServer.Fail(1, "no such freight: " + q.get("p.expressType"));

        JSONArray goods = new JSONArray(), discounts = new JSONArray();
        double listPrice = 0;
        JSONObject presell = null;
        for (JSONObject line : lines) {
            JSONObject p = Products.product(st, line.getString("productId"));
            JSONObject good = Members.with("productId", p.getString("productId"));
            good.put("skuId", line.getString("skuId"));
            good.put("buyNum", line.getIntValue("buyNum"));
            goods.add(good);
            listPrice += p.getDoubleValue("productPrice") * line.getIntValue("buyNum");
            JSONObject ps = Products.presell(st, 1, p.getString("productId"));
            if (ps != null && ps.getIntValue("showActiveStatus") == 1)
                presell = ps;
        }
        double total = cart.getDoubleValue("cartPriceTotal");
        if (presell == null && listPrice > total)
            discounts.add(discount("套装优惠", null, listPrice - total));
        for (Object o : cart.getJSONArray("autoUsedCoupons"))
            discounts.add(discount(((JSONObject) o).getString("name"), null, ((JSONObject) o).getDoubleValue("priceDis")));
        JSONObject use = cart.getJSONObject("couponUse");
        if (use != null && use.getIntValue("status") == 0)
            discounts.add(discount(use.getString("name"), use.getString("libkey"), use.getDoubleValue("priceDis")));
        JSONObject preSell = null;
        if (presell != null) {
            double earnest = cart.getDoubleValue("cartPricePay") - freight.getDoubleValue("priceTotal"), amount = listPrice;
            for (Object d : discounts)
                amount -= ((JSONObject) d).getDoubleValue("discount_Amount");
            preSell = Members.with("earnest", earnest);
            preSell.put("retainage", Math.max(0, amount - earnest));
            for (String key : new String[] {"earnestStime", "earnestEtime", "retainageStime", "retainageEtime"})
                preSell.put(key, presell.getLongValue(key));
        }

        JSONObject order = Orders.create(st, memberId, goods, address, freight.getDoubleValue("priceTotal"), discounts, preSell)
                .getJSONObject("order");
        order.put("remarks", q.get("p.remarks"));
        if (use != null && use.getIntValue("status") == 0)
            for (Object o : st.list("coupons")) {
                JSONObject c = (JSONObject) o;
                if (memberId.equals(c.getString("memberId")) && coupon.equals(c.getString("libkey"))) {
                    c.put("status", 1);
                    c.put("useTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                }
            }
        st.list("carts").removeAll(lines);
        JSONObject obj = Members.with("orderId", order.getString("ordersId"));
        obj.put("ordersCid", order.getString("ordersCid"));
        return obj;
    }

    private static JSONObject discount(String name, String libkey, double amount) {
        JSONObject d = Members.with("discountName", name);
        d.put("libkey", libkey);
        d.put("discount_Amount", amount);
        return d;
    }
}
