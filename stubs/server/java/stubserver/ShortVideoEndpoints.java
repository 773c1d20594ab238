package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Endpoints.Access;

import static stubserver.Endpoints.bad;
import static stubserver.Endpoints.body;
import static stubserver.Endpoints.envelope;
import static stubserver.Endpoints.num;
import static stubserver.Endpoints.str;

/**
 * The short-video server (ShortVideoUrls, under /shortvideo/): posts from shortvideos.json [{id,
 * orderIndex, uid, userName, userAvatar, content, mediaType, videoUrl, videoImageUrl, images,
 * topics [{topicId, title}], likeCount, commentCount}] plus the ones published, topics from
 * shortvideoTopics.json [{id, topicId, title}]. Lists are newest first by orderIndex, after the
 * given orderIndex, with the count of all matching posts as totalCount; a topicId above 0 keeps
 * the posts of that topic. A published post gets the next id and orderIndex, the user's name
 * and avatar as sent, and its topics matched by title to the known ones.
 */
class ShortVideoEndpoints {

    private final Endpoints api;

    ShortVideoEndpoints(Endpoints api) {
        this.api = api;
    }

    private static boolean ofTopic(JsonObject post, long topicId) {
        if (topicId <= 0) return true;
        JsonElement topics = post.get("topics");
        if (topics == null || !topics.isJsonArray()) return false;
        for (JsonElement t : topics.getAsJsonArray()) {
            JsonObject topic = t.getAsJsonObject();
            if (num(topic, "topicId") == topicId || num(topic, "id") == topicId) return true;
        }
        return false;
    }

    void install() {
        api.on("/shortvideo/video/getVideoPostingList", Access.TOKEN, (r, s) -> {
            long topicId = r.query.containsKey("topicId") ? parse(r.query.get("topicId")) : -1;
            List<JsonObject> posts = api.where("shortvideos", p -> ofTopic(p, topicId));
            JsonArray data = new JsonArray();
            Endpoints.page(posts, "orderIndex", parse(r.query.get("orderIndex")), size(r.query.get("pageSize"))).forEach(data::add);
            JsonObject answer = envelope(200, "success", data);
            answer.addProperty("totalCount", posts.size());
            return new Reply(200, answer);
        });
        api.on("/shortvideo/video/getVideoPostingDetail", Access.TOKEN, (r, s) ->
                api.get("shortvideos", "id", r.query.get("videoPostId"), "作品"));
        api.on("/shortvideo/video/getVideoTopics", Access.TOKEN, (r, s) -> api.server.data("shortvideoTopics"));
        api.on("/shortvideo/video/videoPostingSave", Access.USER, (r, s) -> {
            JsonObject b = body(r);
            long mediaType = num(b, "mediaType");
            if (mediaType == 3 && str(b, "content").trim().isEmpty()) throw bad("请输入内容");
            if (mediaType == 1 && str(b, "videoUrl").isEmpty()) throw bad("请上传视频");
            long id = 0;
            long orderIndex = 0;
            for (JsonObject other : api.all("shortvideos")) {
                id = Math.max(id, num(other, "id"));
                orderIndex = Math.max(orderIndex, num(other, "orderIndex"));
            }
            JsonObject post = b.deepCopy();
            post.addProperty("id", id + 1);
            post.addProperty("orderIndex", orderIndex + 1);
            post.addProperty("uid", s.uid);
            post.addProperty("createTime", api.nowMillis() / 1000); // seconds: the bean holds an int
            post.addProperty("likeCount", 0);
            post.addProperty("commentCount", 0);
            JsonArray topics = new JsonArray();
            if (b.has("topics") && b.get("topics").isJsonArray()) {
                for (JsonElement t : b.getAsJsonArray("topics")) {
                    String title = str(t.getAsJsonObject(), "title");
                    JsonObject known = api.find("shortvideoTopics", "title", title);
                    JsonObject topic = new JsonObject();
                    topic.addProperty("title", title);
                    if (known != null) {
                        topic.addProperty("topicId", num(known, "topicId") > 0 ? num(known, "topicId") : num(known, "id"));
                    }
                    topics.add(topic);
                }
            }
            post.add("topics", topics);
            api.add("shortvideos", post);
            return new Reply(200, envelope(200, "发布成功", null));
        });
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int size(String value) {
        long size = parse(value);
        return size <= 0 ? 20 : (int) Math.min(size, 100);
    }
}
