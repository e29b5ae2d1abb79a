package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The shop server stand-in's likes of headline comments: each comment of a news item keeps
 * "likedBy", the members who like it, and "likeCount".
 */
class Headlines {

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("mecoo/news/like.htm", q -> like(st, q, true));
        s.route("mecoo/news/unlike.htm", q -> like(st, q, false));
    }

    /** Liking twice, or taking back a like one never gave, is refused. */
    private static Object like(State st, Request q, boolean on) throws ShopServer.Fail {
        String memberId = Members.member(st, q.need("memberId")).getString("memberId");
        String commentId = q.need("commentId");
        for (Object n : st.list("news")) {
            JSONArray comments = ((JSONObject) n).getJSONArray("comments");
            JSONObject c = null;
            for (int i = 0; comments != null && i < comments.size(); i++)
                if (commentId.equals(comments.getJSONObject(i).getString("commentId")))
                    c = comments.getJSONObject(i);
            if (c == null)
                continue;
            JSONArray likedBy = c.getJSONArray("likedBy");
            if (likedBy == null)
                c.put("likedBy", likedBy = new JSONArray());
            if (on == likedBy.contains(memberId))
                throw new ShopServer.Fail(1, on ? "already liked: " + commentId : "not liked: " + commentId);
            if (on)
                likedBy.add(memberId);
            else
                likedBy.remove(memberId);
            c.put("likeCount", likedBy.size());
            return new JSONObject();
        }
        throw new ShopServer.Fail(1, "no such comment: " + commentId);
    }
}
