package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop server stand-in's message paths. A message belongs to one member; its readStatus is
 * 2 once read. Messages of one kind (messageTypeCode TYPE_NOTICE, TYPE_LOGISTICS, TYPE_OVERDUE_PAY)
 * share a messageControlId, the group that the app lists them by; the app knows a message by its
 * messageRecordId, which the lists answer as "id".
 */
class Messages {

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("mc/message/findAllUnReadMessageNum.htm", q -> Members.with("result", unread(st, q.get("memberId"))));
        s.route("mc/message/findLatestMessageGroupByControlId.htm", q -> Members.with("results", latest(st, q.get("memberId"))));
        s.route("mc/message/findPageMessageByControlId.htm", q -> Members.with("result", page(st, q)));
        s.route("mc/message/updateMessageReadStatus.htm", q -> markRead(st, q));
    }

    private static int unread(State st, String memberId) {
        int n = 0;
        for (JSONObject msg : of(st, memberId))
            if (msg.getIntValue("readStatus") != 2)
                n++;
        return n;
    }

    /** The newest message of each group, with the group's unReadMessageCount. */
    private static JSONArray latest(State st, String memberId) throws ShopServer.Fail {
        Members.member(st, memberId);
        Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
        for (JSONObject msg : of(st, memberId)) {
            JSONObject group = groups.get(msg.getString("messageControlId"));
            int count = group == null ? 0 : group.getIntValue("unReadMessageCount");
            if (group == null || msg.getLongValue("createTime") > group.getLongValue("createTime")) {
                group = msg.clone();
                groups.put(msg.getString("messageControlId"), group);
            }
            group.put("unReadMessageCount", count + (msg.getIntValue("readStatus") != 2 ? 1 : 0));
        }
        return new JSONArray(new ArrayList<Object>(groups.values()));
    }

    /**
     * One page (pageNo, pageSize) of the member's messages, newest first, of the group
     * messageControlId and the messageType, where these are given: {"list": [...], "totalCount": n}.
     */
    private static JSONObject page(State st, Request q) throws ShopServer.Fail {
        String memberId = q.get("memberId");
        Members.member(st, memberId);
        String controlId = q.get("messageControlId"), type = q.get("messageType");
        JSONArray all = new JSONArray();
        for (JSONObject msg : of(st, memberId)) {
            if ((controlId == null || controlId.equals(msg.getString("messageControlId")))
                    && (type == null || type.equals(msg.getString("messageType")))) {
                JSONObject item = msg.clone();
                item.put("id", msg.getString("messageRecordId"));
                all.add(item);
            }
        }
        all.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("createTime"), ((JSONObject) a).getLongValue("createTime")));
        JSONObject result = Members.with("list", State.page(all, q.getInt("pageNo", 1), q.getInt("pageSize", 10)));
        result.put("totalCount", all.size());
        return result;
    }

    /** Sets readStatus on the member's messages whose ids the comma-separated messageRecordId names. */
    private static Object markRead(State st, Request q) throws ShopServer.Fail {
        String memberId = q.get("memberId");
        Members.member(st, memberId);
        int status = q.getInt("readStatus", 2);
        String ids = "," + (q.get("messageRecordId") == null ? "" : q.get("messageRecordId")) + ",";
        int n = 0;
        for (JSONObject msg : of(st, memberId)) {
            if (ids.contains("," + msg.getString("messageRecordId") + ",")) {
                msg.put("readStatus", status);
                n++;
            }
        }
        return Members.with("count", n);
    }

    private static List<JSONObject> of(State st, String memberId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : st.list("messages"))
            if (((JSONObject) o).getString("memberId").equals(memberId))
                list.add((JSONObject) o);
        return list;
    }
}
