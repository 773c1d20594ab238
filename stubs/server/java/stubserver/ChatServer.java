package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's live-room chat server (socket.io, Urls.NODE_SERVER), which cannot be
 * had; the socket.io protocol itself is served by netty-socketio. A client authenticates with
 * its access token ("authenticate" {token}) and sends signed JSON texts on "clientsent": type
 * 1011 joins the message's roomId (everybody in the room then gets the online count, type 2021).
 * Messages are signed as the app signs them (utils.ChatEncryption): "sign" is the MD5 of an app's
 * secret, the fields as a query string and "tt"; unsigned, badly signed or unauthenticated ones
 * are dropped. A chat message posted to the content server (/api/live/message) is pushed to its
 * room as type 1 on "clientreceived". Only the long-polling transport is offered.
 */
public class ChatServer {

    static final String[] SIGNED_FIELDS = {"globalId", "roomId", "type", "userId", "userName", "uuid", "time",
            "userPortrait", "message"};

    private final Endpoints endpoints;
    private final SocketIOServer server;
    private final int port;
    /** Every valid message received on "clientsent", oldest first (for tests). */
    private final List<JsonObject> received = new ArrayList<>();

    /** A chat server for the rooms, users and apps of the content server's endpoints. */
    public ChatServer(Endpoints endpoints) throws IOException {
        this.endpoints = endpoints;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setTransports(Transport.POLLING);
        server = new SocketIOServer(config);
        server.addEventListener("authenticate", Map.class, (client, data, ack) -> {
            Object token = data.get("token");
            Endpoints.Session session;
            synchronized (endpoints) {
                session = token == null ? null : endpoints.tokens.get(token.toString());
            }
            if (session != null && session.expires > endpoints.now()) {
                client.set("uid", session.uid == null ? "" : session.uid);
            }
        });
        server.addEventListener("clientsent", String.class, (client, text, ack) -> receive(client, text));
        wrapMessagePosting();
    }

    public ChatServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop();
    }

    /** The address the app's Urls.NODE_SERVER is set to. */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    public synchronized List<JsonObject> received() {
        return new ArrayList<>(received);
    }

    /** Whether a client authenticated as the user is connected. */
    public boolean authenticated(String uid) {
        for (SocketIOClient client : server.getAllClients()) {
            if (uid.equals(client.get("uid"))) return true;
        }
        return false;
    }

    /** The number of clients in the room. */
    public int online(String roomId) {
        return server.getRoomOperations(roomId).getClients().size();
    }

    private void receive(SocketIOClient client, String text) {
        if (!client.has("uid")) return; // not authenticated
        JsonObject message;
        try {
            message = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!signed(message)) return;
        synchronized (this) {
            received.add(message);
        }
        if ("1011".equals(field(message, "type"))) {
            String roomId = field(message, "roomId");
            client.joinRoom(roomId);
            JsonObject count = new JsonObject();
            count.addProperty("type", 2021);
            count.addProperty("roomId", roomId);
            count.addProperty("message", String.valueOf(online(roomId)));
            server.getRoomOperations(roomId).sendEvent("clientreceived", count.toString());
        }
    }

    /** The sign is checked against the secrets of the apps of apps.json ("" when none is named). */
    private boolean signed(JsonObject message) {
        String tt = field(message, "tt");
        String sign = field(message, "sign");
        long time;
        try {
            time = Long.parseLong(tt);
        } catch (NumberFormatException e) {
            return false;
        }
        if (Math.abs(time - endpoints.now()) > Endpoints.SIGN_TOLERANCE_SECONDS) return false;
        StringBuilder query = new StringBuilder();
        for (String name : SIGNED_FIELDS) {
            query.append(query.length() == 0 ? "" : "&").append(name).append('=').append(field(message, name));
        }
        List<String> secrets = new ArrayList<>();
        synchronized (endpoints) {
            for (JsonObject app : endpoints.all("apps")) secrets.add(Endpoints.str(app, "appSecret"));
        }
        if (secrets.isEmpty()) secrets.add("");
        for (String secret : secrets) {
            if (Endpoints.md5(secret + query + tt).equals(sign)) return true;
        }
        return false;
    }

    /** A field as the app wrote it into the query ("null" when the JSON leaves it out). */
    private static String field(JsonObject o, String name) {
        JsonElement value = o.get(name);
        return value == null || value.isJsonNull() ? "null" : value.getAsString();
    }

    /** After the content server stored a posted chat message, it is pushed to the message's room. */
    private void wrapMessagePosting() {
        ContentServer content = endpoints.server;
        ContentServer.Handler posting = content.handler("/api/live/message");
        content.route("/api/live/message", request -> {
            Object result = posting.handle(request);
            List<JsonObject> chats = endpoints.posted("chats");
            JsonObject chat = chats.get(chats.size() - 1);
            push(Endpoints.str(chat, "roomId"), Endpoints.str(chat, "globalId"), Endpoints.str(chat, "uid"),
                    Endpoints.str(chat, "userName"), Endpoints.str(chat, "userAvatar"), Endpoints.str(chat, "commentContent"));
            return result;
        });
    }

    /** Pushes a chat message (type 1) to everybody in the room. */
    public void push(String roomId, String globalId, String uid, String userName, String userPortrait, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("type", 1);
        message.addProperty("roomId", roomId);
        message.addProperty("globalId", globalId);
        message.addProperty("userId", uid);
        message.addProperty("userName", userName);
        message.addProperty("userPortrait", userPortrait);
        message.addProperty("message", text);
        message.addProperty("time", String.valueOf(endpoints.now()));
        server.getRoomOperations(roomId).sendEvent("clientreceived", message.toString());
    }
}
