package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Endpoints.Access;

import static stubserver.Endpoints.body;
import static stubserver.Endpoints.num;
import static stubserver.Endpoints.str;

/**
 * Play history on the "statistic" server (PlayHistoryUtils): /statistic/api/AudioCollect/Play
 * records a play of the body's userId, either radio intervals {audioGlobalId, articleType 81,
 * playList [[start,end]...], duration} or on-demand progress {albumGlobalId, audioGlobalId,
 * articleType, playMap, duration, playPercent, seekTime}, stamped with the server time in seconds
 * as updateTimestamp (kept in the "playHistory" list). /statistic/api/AudioCollect/AlbumLastPlay
 * answers the caller's (the user, or the guest's device) last play of each album stamped after
 * the updateTimestamp query: data [{albumGlobalId, audioGlobalId, seekTime, updateTimestamp}].
 */
class PlayerEndpoints {

    private final Endpoints api;

    PlayerEndpoints(Endpoints api) {
        this.api = api;
    }

    void install() {
        String collect = "/statistic/api/AudioCollect/";
        api.on(collect + "Play", Access.TOKEN, (r, s) -> {
            JsonObject play = body(r);
            if (str(play, "audioGlobalId").isEmpty()) throw Endpoints.bad("audioGlobalId 不能为空");
            play.addProperty("updateTimestamp", api.now());
            api.add("playHistory", play);
            return null;
        });
        api.on(collect + "AlbumLastPlay", Access.TOKEN, (r, s) -> {
            String user = s.uid != null ? s.uid : s.deviceId;
            long after = num(r, "updateTimestamp");
            Map<String, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject play : api.where("playHistory", p -> str(p, "userId").equals(user)
                    && !str(p, "albumGlobalId").isEmpty() && num(p, "updateTimestamp") > after)) {
                last.put(str(play, "albumGlobalId"), play);
            }
            JsonArray data = new JsonArray();
            for (JsonObject play : last.values()) {
                JsonObject item = new JsonObject();
                item.addProperty("albumGlobalId", str(play, "albumGlobalId"));
                item.addProperty("audioGlobalId", str(play, "audioGlobalId"));
                item.addProperty("seekTime", num(play, "seekTime"));
                item.addProperty("updateTimestamp", num(play, "updateTimestamp"));
                data.add(item);
            }
            return data;
        });
    }
}
