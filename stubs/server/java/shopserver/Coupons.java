package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

/**
 * The shop server stand-in's coupons. A coupon (collection "coupons") belongs to one member and
 * holds the fields of the app's CouponsBean: libkey (its code), discountData (whole yuan off, as
 * text), priceDis (the same as a number), RangeLumpSum (the least order total), ceremony_details
 * (its condition), rangeTime (its last day, yyyy-MM-dd, or "-1" for no end), status 0 unused or
 * 1 used, with useTime.
 */
class Coupons {

    /** Unused coupons whose last day is this near are listed apart, as running out. */
    private static final int RUNNING_OUT_DAYS = 7;

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("member/coupon/getCoupons.htm", q -> coupons(st, q));
    }

    /**
     * One page (pageNo2, pageSize2) of each of the member's lists: "coupons" unused, "couponOutTime"
     * unused and running out, "couponHasUse" used. Coupons past their last day are left out.
     */
    private static Object coupons(State st, Request q) throws ShopServer.Fail {
        String memberId = q.get("memberId");
        Members.member(st, memberId);
        JSONArray unused = new JSONArray(), runningOut = new JSONArray(), used = new JSONArray();
        LocalDate today = LocalDate.now();
        for (Object o : st.list("coupons")) {
            JSONObject c = (JSONObject) o;
            if (!memberId.equals(c.getString("memberId")))
                continue;
            LocalDate last = lastDay(c);
            if (c.getIntValue("status") == 1)
                used.add(c);
            else if (!last.isBefore(today))
                (last.isAfter(today.plusDays(RUNNING_OUT_DAYS)) ? unused : runningOut).add(c);
        }
        int pageNo = q.getInt("pageNo2", 1), pageSize = q.getInt("pageSize2", 50);
        JSONObject obj = Members.with("coupons", State.page(unused, pageNo, pageSize));
        obj.put("couponOutTime", Members.with("coupons", State.page(runningOut, pageNo, pageSize)));
        obj.put("couponHasUse", Members.with("coupons", State.page(used, pageNo, pageSize)));
        return obj;
    }

    /** The coupon's last day; none for "-1". */
    static LocalDate lastDay(JSONObject c) {
        String end = c.getString("rangeTime");
        return end == null || end.equals("-1") ? LocalDate.MAX : LocalDate.parse(end);
    }
}
