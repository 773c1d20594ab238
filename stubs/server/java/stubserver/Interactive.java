package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ContentServer.ApiError;

import static stubserver.Endpoints.body;
import static stubserver.Endpoints.num;
import static stubserver.Endpoints.str;

/**
 * The "interactive" server of the live-interaction pages (VOJSDataBiz), under /interactive/: its
 * answers are {"errorCode":0,"errorMsg":"...","data_1":...}, errorCode 1 for a refused request.
 * Programmes come from programs.json [{programId, title, publisherId, ...}], their posts from
 * posts.json [{id, programId, postType, content, likeNum, voteOptions...}]; comments, likes,
 * votes and reports are what was posted. Users are named by thirdUserId in the body.
 */
class Interactive {

    interface Call {
        Object handle(JsonObject body) throws Exception;
    }

    private final Endpoints api;
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, Map<String, Integer>> votes = new HashMap<>();

    Interactive(Endpoints api) {
        this.api = api;
    }

    private void on(String path, Call call) {
        api.server.route("/interactive/" + path, r -> {
            synchronized (api) {
                Reply late = api.checkTimestamp(r);
                if (late != null) return late;
                JsonObject answer = new JsonObject();
                try {
                    api.checkSign(r);
                    Object data = call.handle(body(r));
                    answer.addProperty("errorCode", 0);
                    answer.addProperty("errorMsg", "success");
                    answer.add("data_1", api.server.gson.toJsonTree(data));
                } catch (ApiError e) {
                    answer.addProperty("errorCode", 1);
                    answer.addProperty("errorMsg", e.getMessage());
                }
                return new Reply(200, answer);
            }
        });
    }

    private static ApiError refused(String message) {
        return new ApiError(200, 1, message);
    }

    private JsonObject program(JsonObject program) {
        JsonObject o = program.deepCopy();
        o.addProperty("programPostTotalCount", api.where("posts", "programId", str(program, "programId")).size());
        return o;
    }

    private JsonObject post(JsonObject post, String user) {
        JsonObject o = post.deepCopy();
        String id = str(post, "id");
        o.addProperty("likeNum", num(post, "likeNum") + api.likers("vp:" + id).size());
        o.addProperty("alreadyLike", api.likers("vp:" + id).contains(user) ? 1 : 0);
        o.addProperty("commentNum", comments.stream().filter(c -> str(c, "postId").equals(id)).count());
        return o;
    }

    private JsonObject comment(JsonObject c, String user) {
        JsonObject o = c.deepCopy();
        String id = str(c, "id");
        o.addProperty("likeNum", api.likers("vc:" + id).size());
        o.addProperty("alreadyLike", api.likers("vc:" + id).contains(user) ? 1 : 0);
        JsonArray replies = new JsonArray();
        for (JsonObject reply : comments) {
            if (str(reply, "reCommentId").equals(id)) replies.add(comment(reply, user));
        }
        o.add("postChildCommentList", replies);
        return o;
    }

    private JsonObject programs(List<JsonObject> programs, JsonObject b) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        Endpoints.pageNo(programs, num(b, "pageNo"), pageSize(b)).forEach(p -> list.add(program(p)));
        data.addProperty("programTotalCount", programs.size());
        data.add("programList", list);
        return data;
    }

    private static int pageSize(JsonObject b) {
        return num(b, "pageSize") > 0 ? (int) num(b, "pageSize") : Endpoints.PAGE_SIZE;
    }

    void install() {
        on("program/getSearchProgramAccountList", b -> programs(api.all("programs"), b));
        on("program/getLiveFocusList", b -> {
            java.util.Set<String> followed = api.subscriptions.getOrDefault(str(b, "thirdUserId"), new HashSet<>());
            return programs(api.where("programs", p -> followed.contains(str(p, "publisherId"))), b);
        });
        on("program/getProgramPostSearchData", b -> {
            String keyword = str(b, "keyword").trim();
            if (keyword.isEmpty()) throw refused("请输入搜索内容");
            List<JsonObject> found = api.where("posts", p -> str(p, "content").contains(keyword) || str(p, "title").contains(keyword));
            JsonArray list = new JsonArray();
            Endpoints.pageNo(found, num(b, "pageNo"), pageSize(b)).forEach(p -> list.add(post(p, "")));
            JsonObject data = new JsonObject();
            data.add("postChildCommentList", list);
            return data;
        });
        on("post/comment/add", b -> {
            if (str(b, "commentContent").trim().isEmpty()) throw refused("评论内容不能为空");
            if (api.find("posts", "id", str(b, "postId")) == null) throw refused("帖子不存在");
            JsonObject c = b.deepCopy();
            long id = comments.stream().mapToLong(o -> num(o, "id")).max().orElse(0) + 1;
            c.addProperty("id", id);
            c.addProperty("appUserId", str(b, "thirdUserId"));
            c.addProperty("createDate", api.time(api.nowMillis()));
            comments.add(c);
            return id;
        });
        on("post/comment/getChildCommentList", b -> {
            JsonObject post = api.find("posts", "id", str(b, "id"));
            JsonObject data = post == null ? new JsonObject() : post(post, str(b, "thirdUserId"));
            JsonArray list = new JsonArray();
            for (JsonObject c : comments) {
                boolean onPost = str(c, "reCommentId").isEmpty() || str(c, "reCommentId").equals("-1");
                if (str(c, "postId").equals(str(b, "postId")) && onPost) list.add(comment(c, str(b, "thirdUserId")));
            }
            data.add("postChildCommentList", list);
            return data;
        });
        on("post/comment/delete", b -> {
            String id = str(b, "commentId");
            if (!comments.removeIf(c -> str(c, "id").equals(id))) throw refused("评论不存在");
            comments.removeIf(c -> str(c, "reCommentId").equals(id));
            return null;
        });
        on("post/report/add", b -> {
            api.keep("reports", b);
            return null;
        });
        on("post/like/add", b -> {
            String target = (num(b, "likeType") == 1 ? "vc:" : "vp:") + str(b, "id");
            String user = str(b, "thirdUserId");
            if (user.isEmpty()) throw refused("请先登录");
            if (b.has("alreadyLike") && b.get("alreadyLike").getAsBoolean()) api.likers(target).remove(user);
            else api.likers(target).add(user);
            JsonObject post = api.find("posts", "id", str(b, "id"));
            return (num(b, "likeType") == 1 || post == null ? 0 : num(post, "likeNum")) + api.likers(target).size();
        });
        on("post/vote/add", b -> {
            if (api.find("posts", "id", str(b, "postId")) == null) throw refused("帖子不存在");
            Map<String, Integer> postVotes = votes.computeIfAbsent(str(b, "postId"), k -> new LinkedHashMap<>());
            if (postVotes.containsKey(str(b, "thirdUserId"))) throw refused("您已经投过票了");
            postVotes.put(str(b, "thirdUserId"), (int) num(b, "voteOption"));
            return "";
        });
        on("post/vote/getResult", b -> {
            JsonObject post = api.find("posts", "id", str(b, "postId"));
            if (post == null) throw refused("帖子不存在");
            JsonObject result = new JsonObject();
            JsonElement options = post.get("voteOptions");
            int count = options != null && options.isJsonArray() ? options.getAsJsonArray().size() : 2;
            for (int i = 0; i < count; i++) result.addProperty(String.valueOf(i), 0);
            for (int option : votes.getOrDefault(str(b, "postId"), new HashMap<>()).values()) {
                result.addProperty(String.valueOf(option), num(result, String.valueOf(option)) + 1);
            }
            return result;
        });
    }
}
