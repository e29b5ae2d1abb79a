package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The shop server stand-in's receiving addresses and the area tree that their pickers read.
 * An address (collection "addresses") holds the fields of the app's ReceivingAddressBean;
 * defaultAddress "2" marks a member's one default address, "0" the others. areaId, cityId and
 * countyId are the ids of the province, city and district that it names.
 */
class Addresses {

    /** The fields that the app sends as mc.<field>; the first three it sends URL-encoded once more. */
    private static final String[] ENCODED = {"consigneeName", "consigneeAddr", "consigneeCounty"};
    private static final String[] PLAIN = {"consigneePhone", "consigneePostalcode", "consigneeEmail", "consigneeCity",
            "memberUrbanAreas", "consigneeGender", "consigneeStateId", "addressSource"};

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("sp/courier/getAreaList.htm", q -> Members.with("list", areas(st, q.get("parentId"))));
        s.route("sp/courier/getAddressByLoginUser.htm", q -> Members.with("address", addresses(st, q.get("memberId"))));
        s.route("sp/courier/operateAddressByLoginUser.htm", q -> operate(st, q));
        s.route("sp/courier/deleteMemberConsignee.htm", q -> delete(st, q));
    }

    /** The areas under parentId; an empty or missing parentId means the provinces. */
    private static JSONArray areas(State st, String parentId) {
        String parent = parentId == null || parentId.isEmpty() ? "0" : parentId;
        JSONArray list = new JSONArray();
        for (Object o : st.list("areas")) {
            JSONObject area = (JSONObject) o;
            if (parent.equals(area.getString("parentId"))) {
                JSONObject a = new JSONObject(true);
                a.put("areaId", area.getString("areaId"));
                a.put("areaName", area.getString("areaName"));
                list.add(a);
            }
        }
        return list;
    }

    private static JSONArray addresses(State st, String memberId) throws ShopServer.Fail {
        Members.member(st, memberId);
        JSONArray list = new JSONArray();
        for (Object o : st.list("addresses"))
            if (memberId.equals(((JSONObject) o).getString("memberId")))
                list.add(o);
        return list;
    }

    /** Adds the address (mc.id empty) or changes the member's address mc.id; answers it as addressResult. */
    private static Object operate(State st, Request q) throws ShopServer.Fail {
        String memberId = q.need("mc.memberId");
        Members.member(st, memberId);
        q.need("mc.consigneeName");
        q.need("mc.consigneePhone");
        JSONObject address;
        String id = q.get("mc.id");
        if (id == null || id.isEmpty()) {
            address = new JSONObject(true);
            address.put("id", st.nextId("addresses", "id"));
            address.put("memberId", memberId);
            st.list("addresses").add(address);
        } else {
            address = own(st, id, memberId);
        }
        for (String field : ENCODED)
            address.put(field, decode(q.get("mc." + field)));
        for (String field : PLAIN)
            address.put(field, q.get("mc." + field));
        JSONObject province = area(st, "0", address.getString("memberUrbanAreas"));
        JSONObject city = area(st, province == null ? null : province.getString("areaId"), address.getString("consigneeCity"));
        JSONObject county = area(st, city == null ? null : city.getString("areaId"), address.getString("consigneeCounty"));
        address.put("areaId", province == null ? "" : province.getString("areaId"));
        address.put("cityId", city == null ? "" : city.getString("areaId"));
        address.put("countyId", county == null ? "" : county.getString("areaId"));
        String isDefault = "2".equals(q.get("mc.defaultAddress")) ? "2" : "0";
        if (isDefault.equals("2"))
            for (Object o : st.list("addresses"))
                if (memberId.equals(((JSONObject) o).getString("memberId")))
                    ((JSONObject) o).put("defaultAddress", "0");
        address.put("defaultAddress", isDefault);
        return Members.with("addressResult", address);
    }

    private static Object delete(State st, Request q) throws ShopServer.Fail {
        st.list("addresses").remove(own(st, q.need("id"), q.need("memberId")));
        return new JSONObject();
    }

    /** The member's address by its id; another member's or an unknown id is a bad request. */
    private static JSONObject own(State st, String id, String memberId) throws ShopServer.Fail {
        JSONObject address = st.find("addresses", "id", id);
        if (address == null || !address.getString("memberId").equals(memberId))
            throw new ShopServer.Fail(1, "no address " + id + " of member " + memberId);
        return address;
    }

    /** The area under parentId with that name, or null. */
    private static JSONObject area(State st, String parentId, String name) {
        for (Object o : st.list("areas")) {
            JSONObject area = (JSONObject) o;
            if (parentId != null && parentId.equals(area.getString("parentId")) && area.getString("areaName").equals(name))
                return area;
        }
        return null;
    }

    private static String decode(String value) throws ShopServer.Fail {
        try {
            return value == null ? null : URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ShopServer.Fail(1, "bad text: " + value);
        }
    }
}
