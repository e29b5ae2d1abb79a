package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The shop server stand-in's community paths: shares (a picture with its tags and sticker, and
 * words), their praise and comments, the topic tags that shares are found by and members follow,
 * and the stickers. A share belongs to every topic whose name one of its tags carries; its
 * "praisers" and a topic's "favorites" hold member ids, newest first.
 */
class Community {

    /** How many of a share's latest comments the feed shows under it. */
    private static final int FEED_COMMENTS = 3;

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("mecoo/barThread/getSharedList.htm", q -> sharedList(st, q));
        s.route("mecoo/barThread/getMySharedList.htm", q -> page(st, q, "currentPage",
                sharesWhere(st, "member_id", Members.member(st, q.get("userid")).getString("memberId"))));
        s.route("mecoo/barThread/getSharedListByTagId.htm", q -> page(st, q, "currentPage", sharesOfTopic(st, topic(st, q.get("tagId")))));
        s.route("mecoo/barThread/getShareInfo.htm", q -> Members.with("result", shareBean(st, share(st, q.get("snsid")), q.get("userid"))));
        s.route("mecoo/barThread/handlerPraiseShared.htm", q -> praise(st, q));
        s.route("mecoo/barThread/removeMyShared.htm", q -> removeShare(st, q));
        s.route("mecoo/barThread/publishShared.htm", q -> publish(s, q));
        s.route("mecoo/barThreadComment/getCommentsBySnsId.htm", q -> comments(st, q));
        s.route("mecoo/barThreadComment/publishComment.htm", q -> publishComment(st, q));
        s.route("mecoo/barLabel/searchTopicTag.htm", q -> searchTopics(st, q));
        s.route("mecoo/barLabel/getTopicListData.htm", q -> topicList(st, q));
        s.route("mecoo/barLabel/getDramaTopicList.htm", q -> dramaTopics(st, q));
        s.route("mecoo/barLabel/getSnsTagInfoById.htm", q -> Members.with("result", topicInfo(topic(st, q.get("snsTagId")), q.get("userId"))));
        s.route("mecoo/barLabel/handlerSnsFavorite.htm", q -> follow(st, q));
        s.route("mecoo/barPaper/getPasterListAndDefaultData.htm", q -> stickers(st, q));
    }

    /** All shares, or with isMyFavorite those that the member praised; newest first. */
    private static Object sharedList(State st, Request q) throws ShopServer.Fail {
        List<JSONObject> shares = newestFirst(st.list("shares"));
        if ("true".equals(q.get("isMyFavorite"))) {
            String memberId = Members.member(st, q.get("userid")).getString("memberId");
            shares.removeIf(share -> !share.getJSONArray("praisers").contains(memberId));
        }
        return page(st, q, "nowPage", shares);
    }

    /** One page of shares as the app's SunShareBean, for the member "userid" (maybe nobody). */
    private static JSONObject page(State st, Request q, String pageKey, List<JSONObject> shares) {
        JSONArray result = new JSONArray();
        for (Object share : State.page(shares, q.getInt(pageKey, 1), Math.max(1, q.getInt("pageSize", 20))))
            result.add(shareBean(st, (JSONObject) share, q.get("userid")));
        return Members.with("result", result);
    }

    private static List<JSONObject> sharesWhere(State st, String key, String value) {
        List<JSONObject> shares = newestFirst(st.list("shares"));
        shares.removeIf(share -> !value.equals(share.getString(key)));
        return shares;
    }

    private static List<JSONObject> sharesOfTopic(State st, JSONObject topic) {
        List<JSONObject> shares = newestFirst(st.list("shares"));
        shares.removeIf(share -> !tagNames(share).contains(topic.getString("tagname")));
        return shares;
    }

    private static List<String> tagNames(JSONObject share) {
        List<String> names = new ArrayList<String>();
        for (Object pic : share.getJSONArray("pics"))
            for (Object tag : ((JSONObject) pic).getJSONArray("tags"))
                names.add(((JSONObject) tag).getString("tagname"));
        return names;
    }

    private static List<JSONObject> newestFirst(JSONArray list) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (Object o : list)
            items.add((JSONObject) o);
        items.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
        return items;
    }

    private static JSONObject share(State st, String snsId) throws ShopServer.Fail {
        return st.need("shares", "id", snsId, "share");
    }

    /** The share as the app reads it: its author, pictures with tags, praise and latest comments. */
    private static JSONObject shareBean(State st, JSONObject share, String viewer) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", share.getIntValue("id"));
        author(st, bean, share.getString("member_id"));
        bean.put("format_time", time(share));
        bean.put("content", share.getString("content"));
        JSONArray pics = new JSONArray();
        for (Object o : share.getJSONArray("pics")) {
            JSONObject pic = (JSONObject) o;
            JSONObject tags = new JSONObject(true);
            tags.put("normal", pic.getJSONArray("tags"));
            JSONArray paster = new JSONArray();
            JSONObject sticker = st.find("stickers", "id", pic.getString("paster_id"));
            if (sticker != null)
                paster.add(tag(st, sticker.getString("tagname")));
            tags.put("paster", paster);
            JSONObject p = new JSONObject(true);
            p.put("pic_url", pic.getString("pic_url"));
            p.put("tags", tags);
            pics.add(p);
        }
        bean.put("pic", pics);
        bean.put("isEssence", share.getIntValue("isEssence"));
        JSONArray praisers = share.getJSONArray("praisers");
        bean.put("isFavorite", viewer != null && praisers.contains(viewer) ? 1 : 0);
        bean.put("digs_count", praisers.size());
        JSONArray members = new JSONArray();
        for (Object id : praisers) {
            JSONObject m = new JSONObject(true);
            author(st, m, String.valueOf(id));
            m.remove("member_name");
            members.add(m);
        }
        bean.put("favoriteMembers", members);
        List<JSONObject> comments = commentsOf(st, share.getString("id"));
        JSONArray latest = new JSONArray();
        for (JSONObject c : comments.subList(Math.max(0, comments.size() - FEED_COMMENTS), comments.size()))
            latest.add(commentBean(st, c));
        bean.put("comments", latest);
        return bean;
    }

    /** Puts member_id, member_name, member_logo and sns_medal_logo of the member into bean. */
    private static void author(State st, JSONObject bean, String memberId) {
        JSONObject m = st.find("members", "memberId", memberId);
        bean.put("member_id", Integer.parseInt(memberId));
        bean.put("member_name", m == null ? "" : m.getString("nickName"));
        bean.put("member_logo", m == null ? "" : m.getString("avatarUrl"));
        bean.put("sns_medal_logo", "");
    }

    private static String time(JSONObject item) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getLongValue("createTime")));
    }

    /** A tag on a picture takes the type of the topic of that name; 0 is a tag of the user's own. */
    private static JSONObject tag(State st, String name) {
        JSONObject topic = st.find("topics", "tagname", name);
        JSONObject tag = new JSONObject(true);
        tag.put("tagname", name);
        tag.put("type", topic == null ? 0 : topic.getIntValue("type"));
        return tag;
    }

    /** actionStatus 1: praised now; 0: the member had praised it already. */
    private static Object praise(State st, Request q) throws ShopServer.Fail {
        String memberId = Members.member(st, q.get("userid")).getString("memberId");
        JSONArray praisers = share(st, q.get("snsid")).getJSONArray("praisers");
        if (praisers.contains(memberId))
            return Members.with("actionStatus", 0);
        praisers.add(0, memberId);
        return Members.with("actionStatus", 1);
    }

    /** Removes the member's own share with its comments. */
    private static Object removeShare(State st, Request q) throws ShopServer.Fail {
        String memberId = Members.member(st, q.get("userid")).getString("memberId");
        JSONObject share = share(st, q.get("snsid"));
        if (!memberId.equals(share.getString("member_id")))
            throw new ShopServer.Fail(1, "not the member's share");
        st.list("shares").remove(share);
        st.list("shareComments").removeIf(c -> share.getString("id").equals(((JSONObject) c).getString("snsId")));
        return new JSONObject();
    }

    /**
     * Keeps a new share from "data": {"pics":[{"pic","paster_id","tags":[{"point_x","point_y",
     * "tagname","direction"}]}]}, whose pictures must be uploads that this server holds.
     */
    private static Object publish(ShopServer s, Request q) throws ShopServer.Fail {
        State st = s.state();
        String memberId = Members.member(st, q.get("userid")).getString("memberId");
        JSONArray sent;
        try {
            sent = JSON.parseObject(q.need("data")).getJSONArray("pics");
        } catch (JSONException | NullPointerException e) {
            throw new ShopServer.Fail(1, "data is not a share's pictures");
        }
        if (sent == null || sent.isEmpty())
            throw new ShopServer.Fail(1, "a share needs a picture");
        JSONArray pics = new JSONArray();
        for (Object o : sent) {
            JSONObject p = (JSONObject) o;
            String url = String.valueOf(p.getString("pic"));
            if (!url.startsWith("upload/") || !Files.isRegularFile(s.uploads().resolve(url.substring(7))))
                throw new ShopServer.Fail(1, "no such upload: " + url);
            JSONArray tags = new JSONArray();
            for (Object t : p.getJSONArray("tags") == null ? new JSONArray() : p.getJSONArray("tags")) {
                JSONObject sentTag = (JSONObject) t;
                JSONObject tag = tag(st, sentTag.getString("tagname"));
                tag.put("direction", sentTag.getIntValue("direction"));
                tag.put("point_x", sentTag.getDoubleValue("point_x"));
                tag.put("point_y", sentTag.getDoubleValue("point_y"));
                tags.add(tag);
            }
            JSONObject pic = new JSONObject(true);
            pic.put("pic_url", url);
            pic.put("paster_id", p.getIntValue("paster_id"));
            pic.put("tags", tags);
            pics.add(pic);
        }
        JSONObject share = new JSONObject(true);
        share.put("id", Integer.parseInt(st.nextId("shares", "id")));
        share.put("member_id", memberId);
        share.put("content", q.get("content") == null ? "" : q.get("content"));
        share.put("createTime", System.currentTimeMillis());
        share.put("isEssence", 0);
        share.put("pics", pics);
        share.put("praisers", new JSONArray());
        st.list("shares").add(share);
        return Members.with("snsId", share.getIntValue("id"));
    }

    private static List<JSONObject> commentsOf(State st, String snsId) {
        List<JSONObject> comments = new ArrayList<JSONObject>();
        for (Object o : st.list("shareComments"))
            if (snsId.equals(((JSONObject) o).getString("snsId")))
                comments.add((JSONObject) o);
        comments.sort((a, b) -> Long.compare(a.getLongValue("id"), b.getLongValue("id")));
        return comments;
    }

    /** A comment as the app's CommentsDetailBean; replay_member names the author of its parent. */
    private static JSONObject commentBean(State st, JSONObject c) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", c.getIntValue("id"));
        author(st, bean, c.getString("member_id"));
        JSONObject parent = st.find("shareComments", "id", c.getString("parentId"));
        JSONObject replied = parent == null ? null : st.find("members", "memberId", parent.getString("member_id"));
        bean.put("replay_member", replied == null ? "" : replied.getString("nickName"));
        bean.put("content", c.getString("content"));
        bean.put("format_time", time(c));
        return bean;
    }

    /** A page of a share's comments, oldest first. */
    private static Object comments(State st, Request q) throws ShopServer.Fail {
        List<JSONObject> comments = commentsOf(st, share(st, q.get("snsId")).getString("id"));
        int size = Math.max(1, q.getInt("pageSize", 20));
        int from = Math.max(0, q.getInt("currentPage", 1) - 1) * size;
        JSONArray result = new JSONArray();
        for (int i = from; i < comments.size() && i < from + size; i++)
            result.add(commentBean(st, comments.get(i)));
        return Members.with("result", result);
    }

    /** The app sends the words URL-encoded once more; an empty comment is refused. */
    private static Object publishComment(State st, Request q) throws ShopServer.Fail {
        String memberId = Members.member(st, q.get("userid")).getString("memberId");
        String snsId = share(st, q.get("snsId")).getString("id");
        String content = decode(q.get("commentContent")).trim();
        if (content.isEmpty())
            throw new ShopServer.Fail(1, "empty comment");
        int parentId = q.getInt("parentId", 0);
        JSONObject parent = st.find("shareComments", "id", parentId);
        if (parentId != 0 && (parent == null || !snsId.equals(parent.getString("snsId"))))
            throw new ShopServer.Fail(1, "no such comment to reply to: " + parentId);
        JSONObject c = new JSONObject(true);
        c.put("id", Integer.parseInt(st.nextId("shareComments", "id")));
        c.put("snsId", Integer.parseInt(snsId));
        c.put("member_id", memberId);
        c.put("parentId", parentId);
        c.put("content", content);
        c.put("createTime", System.currentTimeMillis());
        st.list("shareComments").add(c);
        return Members.with("result", commentBean(st, c));
    }

    private static String decode(String value) throws ShopServer.Fail {
        try {
            return value == null ? "" : URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ShopServer.Fail(1, "bad encoding: " + value);
        }
    }

    private static JSONObject topic(State st, String id) throws ShopServer.Fail {
        return st.need("topics", "id", id, "topic");
    }

    /** Topics whose name holds the words, as AddTagBean: tagname, desc, type. */
    private static Object searchTopics(State st, Request q) throws ShopServer.Fail {
        String words = decode(q.get("keyWords")).trim().toLowerCase();
        int num = q.getInt("num", 20);
        JSONArray result = new JSONArray();
        for (Object o : st.list("topics")) {
            JSONObject topic = (JSONObject) o;
            if (!words.isEmpty() && result.size() < num && topic.getString("tagname").toLowerCase().contains(words)) {
                JSONObject tag = tag(st, topic.getString("tagname"));
                tag.put("desc", topic.getString("desc"));
                result.add(tag);
            }
        }
        return Members.with("result", result);
    }

    /** The topics but the dramas', or with isMyFavorite those that the member follows. */
    private static Object topicList(State st, Request q) throws ShopServer.Fail {
        boolean followed = "true".equals(q.get("isMyFavorite"));
        String memberId = followed ? Members.member(st, q.get("userid")).getString("memberId") : q.get("userid");
        List<JSONObject> topics = new ArrayList<JSONObject>();
        for (Object o : st.list("topics")) {
            JSONObject topic = (JSONObject) o;
            if (followed ? topic.getJSONArray("favorites").contains(memberId) : topic.getIntValue("type") != 2)
                topics.add(topic);
        }
        return topicPage(st, q, topics, memberId, true);
    }

    private static Object dramaTopics(State st, Request q) {
        List<JSONObject> topics = new ArrayList<JSONObject>();
        for (Object o : st.list("topics"))
            if (((JSONObject) o).getIntValue("type") == 2)
                topics.add((JSONObject) o);
        return topicPage(st, q, topics, null, false);
    }

    /**
     * A page of topics as FindThemeBean. The topic list loads a logo by its whole address, and
     * shows the pictures of the topic's latest shares (or its own) as a list with commas.
     */
    private static Object topicPage(State st, Request q, List<JSONObject> topics, String memberId, boolean withShares) {
        int size = Math.max(1, q.getInt("pageSize", 20));
        int from = Math.max(0, q.getInt("currentPage", 1) - 1) * size;
        JSONArray result = new JSONArray();
        for (int i = from; i < topics.size() && i < from + size; i++) {
            JSONObject topic = topics.get(i);
            List<JSONObject> shares = sharesOfTopic(st, topic);
            List<String> pics = new ArrayList<String>();
            for (JSONObject share : shares.subList(0, withShares ? Math.min(4, shares.size()) : 0))
                pics.add(share.getJSONArray("pics").getJSONObject(0).getString("pic_url"));
            if (pics.isEmpty())
                pics.add(topic.getString("pic"));
            JSONObject bean = new JSONObject(true);
            bean.put("id", topic.getIntValue("id"));
            bean.put("tagname", topic.getString("tagname"));
            bean.put("desc", topic.getString("desc"));
            bean.put("logo", withShares ? q.base() + "images/" + topic.getString("logo") : topic.getString("logo"));
            bean.put("pic", String.join(",", pics));
            bean.put("favorite_count", topic.getJSONArray("favorites").size());
            bean.put("share_count", shares.size());
            bean.put("isFavorite", memberId != null && topic.getJSONArray("favorites").contains(memberId) ? 1 : 0);
            result.add(bean);
        }
        return Members.with("result", result);
    }

    /** A topic as SnsTagInfoBean: type 1 is a circle, 2 a drama's, 3 a product's. */
    private static JSONObject topicInfo(JSONObject topic, String memberId) {
        JSONObject bean = new JSONObject(true);
        for (String key : new String[] {"id", "type", "tagname", "desc", "logo", "dramaid", "productid"})
            bean.put(key, topic.get(key));
        bean.put("isFavorite", topic.getJSONArray("favorites").contains(memberId) ? 1 : 0);
        return bean;
    }

    /** action 1 follows, 2 stops following; actionStatus 0 tells that the member followed it already. */
    private static Object follow(State st, Request q) throws ShopServer.Fail {
        String memberId = Members.member(st, q.get("userid")).getString("memberId");
        JSONArray favorites = topic(st, q.get("snsTagid")).getJSONArray("favorites");
        int action = q.getInt("action", 0);
        if (action == 1) {
            if (favorites.contains(memberId))
                return Members.with("actionStatus", 0);
            favorites.add(0, memberId);
        } else if (action == 2) {
            favorites.remove(memberId);
        } else {
            throw new ShopServer.Fail(1, "unknown action: " + q.get("action"));
        }
        return Members.with("actionStatus", 1);
    }

    /**
     * The stickers, and for a topic with a sticker of its own that sticker as "default", with the
     * topic's name as its tag and its picture's whole address.
     */
    private static Object stickers(State st, Request q) {
        JSONObject result = new JSONObject(true);
        result.put("pasterList", st.list("stickers"));
        JSONObject topic = st.find("topics", "id", q.get("tagId"));
        JSONObject sticker = topic == null ? null : st.find("stickers", "id", topic.getString("paster_id"));
        if (sticker != null) {
            JSONObject def = new JSONObject(true);
            def.put("paster_id", sticker.getIntValue("id"));
            def.put("pic", q.base() + "images/" + sticker.getString("pic"));
            def.put("tagname", topic.getString("tagname"));
            def.put("type", topic.getIntValue("type"));
            result.put("default", def);
        }
        return Members.with("result", result);
    }
}
