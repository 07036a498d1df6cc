/*
 * Part of the stand-in server: the routes of /sdk/v2/ (the older SDK API, HttpDataSource paths, and the user login),
 * and the chat socket's publish address. A viewer's watch request joins the webinar: the join
 * (join_id, msg_token, name) is kept, and the chat addresses of the answer point at this server;
 * the answer names the webinar's room (the open API's "room_" + id) and its msg_token is the
 * viewer's token for the room service (vss_token).
 * A message posted to the publish address with a join's msg_token reaches every chat socket of
 * the webinar and is kept for the chat history.
 */
package com.pelvador.standin;

import com.pelvador.standin.StandInServer.Call;
import com.pelvador.standin.StandInServer.Refusal;
import com.pelvador.standin.StandInServer.Route;

import static com.pelvador.standin.StandInServer.now;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class SdkV2Routes {

    static final String BASE = "/sdk/v2/";
    static final String PUBLISH = "/chat/publish";
    /** The app secret that the stand-in expects in signatures: the SDK's default (empty) one. */
    static final String SECRET = "";
    static final int CODE_SIGN = 10003;
    static final int CODE_TOKEN = 10005;
    static final int CODE_PASSWORD = 10006;
    static final int CODE_NOT_LIVE = 10007;
    static final int LIVE = 1, NOT_STARTED = 2, ENDED = 3;

    static void register(StandInServer server) {
        signed(server, "webinar/watch", "watch", call -> watchInfo(call, join(call, call.need("id"), "user")));
        signed(server, "webinar/start", "start", call -> {
            call.need("access_token");
            String id = call.need("id");
            String streamToken = call.server.store.add("state:" + id, new JSONObject().put("status", LIVE)
                    .put("streamtoken", UUID.randomUUID().toString())).getString("streamtoken");
            return watchInfo(call, join(call, id, "host")).put("streamtoken", streamToken)
                    .put("dispatch_host", call.server.url() + BASE + "webinar/publish-url?id=" + id);
        });
        // The publish address and the stream token of a live webinar (GETs at the addresses that
        // the start answer and the publish address give); an ended webinar has neither.
        server.route(BASE + "webinar/publish-url", call -> new JSONObject()
                .put("publish_url", "rtmp://" + call.server.url().substring(7) + "/live/" + live(call).getString("id"))
                .put("token_url", call.server.url() + BASE + "webinar/publish-token?id=" + call.get("id")));
        server.route(BASE + "webinar/publish-token", call -> new JSONObject().put("token", live(call).getString("streamtoken")));
        signed(server, "webinar/stop", "stop", call -> {
            call.need("access_token");
            call.server.store.add("state:" + call.need("id"), new JSONObject().put("status", ENDED));
            return null;
        });
        signed(server, "interact/info", "info", call -> {
            JSONObject join = join(call, call.need("webinar_id"), "user");
            return new JSONObject().put("webinar_id", join.getString("webinar_id"))
                    .put("join_uid", join.getString("join_id")).put("nick_name", join.getString("name"))
                    .put("role_name", join.getString("role")).put("msg_token", join.getString("msg_token"))
                    .put("room_token", join.getString("msg_token")).put("vss_token", join.getString("msg_token"))
                    .put("vss_room_id", OpenApiRoutes.room(join.getString("webinar_id")))
                    .put("msg_server", call.server.wsUrl() + Sockets.MESSAGE + OpenApiRoutes.room(join.getString("webinar_id")));
        });
        signed(server, "webinar/chat-history", "chathistory", call -> {
            call.need("join_id");
            List<JSONObject> chat = call.server.store.list("chat:" + call.need("webinar_id"));
            int from = "1".equals(call.get("show_all")) ? 0 : Math.max(0, chat.size() - 20);
            return new JSONArray(chat.subList(from, chat.size()));
        });
        signed(server, "webinar/comment", "comment", call -> {
            String id = call.need("webinar_id");
            JSONObject user = joinOf(call.server, id, call.need("user_id"));
            return call.server.store.add("comment:" + id, message(call.server, id, user)
                    .put("role_name", user.getString("role"))
                    .put("data", new JSONObject().put("text", call.need("content"))));
        });
        signed(server, "webinar/comment-history", "commenthistory", call -> {
            call.need("join_id");
            List<JSONObject> comments = call.server.store.list("comment:" + call.need("webinar_id"));
            int pos = call.number("pos", 0), limit = call.number("limit", comments.size());
            return new JSONArray(comments.subList(Math.min(pos, comments.size()), Math.min(pos + limit, comments.size())));
        });
        signed(server, "question/addques", "addques", call -> {
            String id = call.need("webinar_id");
            JSONObject asker = joinOf(call.server, id, call.need("user_id"));
            JSONObject question = call.server.store.add("question:" + id, new JSONObject()
                    .put("id", String.valueOf(call.server.store.nextId())).put("user_id", call.get("user_id"))
                    .put("join_id", asker.getString("join_id")).put("nick_name", asker.getString("name"))
                    .put("avatar", "").put("role_name", asker.getString("role")).put("is_open", 0)
                    .put("content", call.need("content")).put("created_at", now()));
            push(call.server, id, new JSONObject().put("event", "question").put("room", id)
                    .put("time", question.getString("created_at")).put("data", question));
            return question;
        });
        signed(server, "question/lists", "lists", call -> {
            JSONArray mine = new JSONArray();
            for (JSONObject question : call.server.store.list("question:" + call.need("webinar_id"))) {
                if (question.getString("user_id").equals(call.need("user_id"))) mine.put(question);
            }
            return mine;
        });
        signed(server, "webinar/setlotteryinfo", "setlotteryinfo", call -> call.server.store.add(
                "lottery-info:" + call.need("lottery_id"), new JSONObject().put("join_id", call.need("join_id"))
                        .put("name", call.need("name")).put("phone", call.get("phone"))));
        signed(server, "webinar/sign-record", "sign-record", call -> call.server.store.add(
                "sign:" + call.need("webinar_id"), new JSONObject().put("sign_id", call.need("sign_id"))
                        .put("user_id", call.need("user_id")).put("name", call.get("name"))));
        signed(server, "interact/handsup", "handsup", call -> call.server.store.add(
                "handsup:" + call.need("webinar_id"), new JSONObject().put("join_uid", call.need("join_uid"))
                        .put("type", call.need("type"))));
        signed(server, "interact/reply-invite", "reply-invite", call -> call.server.store.add(
                "invite-reply:" + call.need("webinar_id"), new JSONObject().put("join_uid", call.need("join_uid"))
                        .put("type", call.need("type"))));
        // The older login signs the app's package name and signature, which it does not send and
        // which the stand-in does not know, so only the presence of a sign is checked. An account
        // is registered with the password of its first login.
        server.route(BASE + "user/login", call -> {
            call.need("sign");
            String account = call.need("account"), password = call.need("password");
            JSONObject known = call.server.store.find("account", "account", account);
            if (known != null) {
                if (!known.getString("password").equals(password)) throw new Refusal(CODE_PASSWORD, "wrong password");
                return new JSONObject().put("user_id", known.getString("user_id")).put("account", account);
            }
            String userId = String.valueOf(call.server.store.nextId());
            call.server.store.add("account", new JSONObject().put("account", account).put("password", password)
                    .put("user_id", userId));
            return new JSONObject().put("user_id", userId).put("account", account);
        });
        server.route(PUBLISH, SdkV2Routes::publish);
    }

    /** Registers a route whose form must carry app_key and a valid sign for the api name. */
    private static void signed(StandInServer server, String path, String apiName, Route route) {
        server.route(BASE + path, call -> {
            call.need("app_key");
            Map<String, String> signed = new TreeMap<>(call.params);
            String sign = signed.remove("sign");
            signed.put("api_name", apiName);
            signed.put("app_secret_key", SECRET);
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> entry : signed.entrySet()) text.append(entry.getKey()).append(entry.getValue());
            if (!md5(text.toString()).equals(sign)) throw new Refusal(CODE_SIGN, "sign error");
            return route.serve(call);
        });
    }

    /** A chat message or custom message posted with a join's msg_token. */
    private static Object publish(Call call) throws Exception {
        JSONObject join = call.server.store.find("join", "msg_token", call.need("token"));
        if (join == null) throw new Refusal(CODE_TOKEN, "token invalid");
        String id = join.getString("webinar_id");
        String data = call.need("data");
        JSONObject frame = new JSONObject().put("channel", id).put("date_time", now());
        if ("msg".equals(call.need("event"))) {
            String text = new JSONObject(data).optString("text");
            call.server.store.add("chat:" + id, message(call.server, id, join)
                    .put("event", "msg").put("role", join.getString("role")).put("data", new JSONObject().put("text", text)));
            frame.put("service_type", "service_im")
                    .put("context", new JSONObject().put("account_id", join.getString("user_id"))
                            .put("user_name", join.getString("name")).put("avatar", "").put("role_name", join.getString("role")))
                    .put("data", new JSONObject().put("type", "text").put("text_content", text));
        } else {
            frame.put("service_type", "service_custom").put("data", data);
        }
        push(call.server, id, frame);
        return null;
    }

    /** The join of this request's viewer (by user_id, else by name), kept on the first request. */
    private static JSONObject join(Call call, String webinarId, String role) throws Exception {
        String userId = call.get("user_id"), name = call.get("name");
        for (JSONObject known : call.server.store.list("join")) {
            if (known.getString("webinar_id").equals(webinarId) && (userId.isEmpty()
                    ? !name.isEmpty() && known.getString("name").equals(name) : known.getString("user_id").equals(userId))) {
                return known;
            }
        }
        String joinId = String.valueOf(call.server.store.nextId());
        return call.server.store.add("join", new JSONObject().put("webinar_id", webinarId).put("join_id", joinId)
                .put("user_id", userId.isEmpty() ? joinId : userId).put("name", name.isEmpty() ? "viewer" + joinId : name)
                .put("role", role).put("msg_token", UUID.randomUUID().toString()));
    }

    /** The join of a user in a webinar; a user that has not joined is refused. */
    private static JSONObject joinOf(StandInServer server, String webinarId, String userId) throws Refusal {
        for (JSONObject known : server.store.list("join")) {
            if (known.getString("webinar_id").equals(webinarId) && known.getString("user_id").equals(userId)) return known;
        }
        throw new Refusal(CODE_TOKEN, "user " + userId + " has not joined webinar " + webinarId);
    }

    private static JSONObject watchInfo(Call call, JSONObject join) {
        String id = join.getString("webinar_id");
        JSONObject state = call.server.store.last("state:" + id);
        return DocumentRoutes.watch(call.server, id, new JSONObject().put("webinar_id", id).put("join_id", join.getString("join_id"))
                .put("msg_token", join.getString("msg_token")).put("chat_server", call.server.wsUrl())
                .put("publish_server", call.server.url() + PUBLISH)
                .put("vss_token", join.getString("msg_token")).put("vss_room_id", OpenApiRoutes.room(id))
                .put("msg_server", call.server.wsUrl() + Sockets.MESSAGE + OpenApiRoutes.room(id))
                .put("status", state == null ? NOT_STARTED : state.getInt("status")));
    }

    /** The last start of the webinar of "id" (with the id), refused when the webinar is not live. */
    private static JSONObject live(Call call) throws Refusal {
        JSONObject state = call.server.store.last("state:" + call.need("id"));
        if (state == null || state.getInt("status") != LIVE) {
            throw new Refusal(CODE_NOT_LIVE, "webinar " + call.get("id") + " is not live");
        }
        return new JSONObject(state.toString()).put("id", call.get("id"));
    }

    /** The common part of a kept chat message or comment, from the sender's join. */
    private static JSONObject message(StandInServer server, String webinarId, JSONObject join) {
        return new JSONObject().put("id", String.valueOf(server.store.nextId()))
                .put("account_id", join.getString("user_id")).put("user_name", join.getString("name"))
                .put("avatar", "").put("room", webinarId).put("time", now());
    }

    /** Sends the message to the webinar's chat sockets, URL-encoded in a frame's "text". */
    private static void push(StandInServer server, String webinarId, JSONObject message) throws Exception {
        server.sockets.push(Sockets.CHAT + webinarId,
                new JSONObject().put("text", URLEncoder.encode(message.toString(), "UTF-8")).toString());
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
