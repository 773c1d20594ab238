package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.Endpoints.Access;

import static stubserver.Endpoints.num;
import static stubserver.Endpoints.page;
import static stubserver.Endpoints.str;
import static stubserver.Endpoints.tail;

/**
 * The services channel page (HomBiz.obtainPublicServiceNews): the channel's sub-channels are the
 * sections ("childrenNav": nodeName, nodePic, likeCount = showCount, the most cells the page
 * shows) and each section's articles its services ("childList", by orderIndex, newest first).
 */
class ServicesEndpoints {

    static void install(Endpoints api) {
        api.on("/api/channel/services/*", Access.TOKEN, (r, s) -> {
            String channelId = tail(r, "/api/channel/services/");
            JsonObject data = new JsonObject();
            data.add("menuInfo", api.get("channels", "id", channelId, "频道"));
            JsonArray sections = new JsonArray();
            for (JsonObject sub : api.subChannels(channelId)) {
                List<JsonObject> services = page(api.articlesOf(str(sub, "id")), "orderIndex", 0, Integer.MAX_VALUE);
                JsonObject section = new JsonObject();
                section.addProperty("globalId", str(sub, "id"));
                section.addProperty("articleType", 100);
                section.addProperty("nodeName", str(sub, "nodeName"));
                section.addProperty("nodePic", str(sub, "nodePic"));
                section.addProperty("likeCount", num(sub, "showCount"));
                section.add("childList", api.items(services));
                sections.add(section);
            }
            data.add("childrenNav", sections);
            return data;
        });
    }
}
