/*
 * Part of the stand-in server: the routes of /cmpt/ (the room service, VssApiConstant paths).
 * Each request but a push needs the vss_token. A room keeps in the Store its attributes (live
 * status, document status, main screen, document permission, last notice), its users (one per
 * vss_token; the first to enter the room hosts it) and its questions. A message that the room
 * sends, and one posted to /cmpt/push (how tests and the example play the host's part, with
 * room_id, service_type and the message's fields; image_urls and del_goods_ids as JSON array
 * texts), is pushed to the room's message socket (Sockets.MESSAGE + room_id) as
 * {"service_type":...,"room_id":...,"sender_id":...,"date_time":...,"data":{"type":...,...}}.
 */
package com.pelvador.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelvador.standin.StandInServer.Call;
import com.pelvador.standin.StandInServer.Refusal;
import com.pelvador.standin.StandInServer.Route;

import static com.pelvador.standin.StandInServer.now;

class RoomRoutes {

    static final String AREA = "/cmpt/";
    static final int CODE_NOT_FOUND = 10002;
    private static final String QUESTION = "question";
    /** Parameters that say who sends and where, not what. */
    private static final List<String> ADDRESS = Arrays.asList("vss_token", "room_id", "service_type", "question_id");

    /** The permission codes (those VssRoleManager checks) of each role: 1 host, 2 audience, 3 assistant, 4 guest. */
    private static final Map<String, List<Integer>> ACCESS = new HashMap<>();

    static {
        List<Integer> watch = Arrays.asList(10004, 10005, 10006, 10007, 10014, 10021, 13001, 17001, 18001, 19001, 20001, 21001, 22001);
        List<Integer> speak = new ArrayList<>(watch);
        speak.addAll(Arrays.asList(10015, 10017));
        List<Integer> run = new ArrayList<>(speak);
        run.addAll(Arrays.asList(10001, 10008, 10013, 10016, 10018, 10020, 11001, 11002, 11003, 11004, 11005, 11006,
                12001, 12002, 12003, 12004, 12006, 14001, 15001, 16001));
        ACCESS.put("1", run);
        ACCESS.put("2", watch);
        ACCESS.put("3", run);
        ACCESS.put("4", speak);
    }

    static void register(StandInServer server) {
        Map<String, Route> table = new LinkedHashMap<>();
        table.put("room/get", RoomRoutes::enter);
        table.put("room/get-attributes", RoomRoutes::room);
        table.put("room/start-live", call -> room(call).put("status", "1").get("status"));
        table.put("room/end-live", call -> room(call).put("status", "2").get("status"));
        table.put("room/switch-doc", call -> room(call).put("doc_status", call.need("status")));
        table.put("inav/set-main-screen", call -> room(call).put("main_screen", call.need("receive_join_id")));
        table.put("inav/set-doc-permission", call -> room(call).put("doc_permission", call.need("receive_join_id")));
        table.put("scrolling/info", call -> new JSONObject().put("room_id", call.need("room_id")).put("content", room(call).optString("notice")));
        table.put("inav/send-notice", call -> {
            room(call).put("notice", call.need("content"));
            return push(call, "service_room");
        });
        table.put("chat/custom-send", call -> push(call, "service_im"));
        table.put("inav/get-user-status", call -> shown(user(call, "vss_token", call.get("vss_token"))));
        table.put("inav/set-kicked", call -> shown(user(call, "join_id", call.need("receive_join_id")).put("is_kicked", call.need("status"))));
        table.put("user/get-access-list", call -> {
            List<Integer> codes = ACCESS.get(call.need("role_name"));
            if (codes == null) throw new Refusal(CODE_NOT_FOUND, "no such role: " + call.get("role_name"));
            return new JSONArray(codes);
        });
        table.put("question/create", call -> {
            JSONObject question = fields(call, new JSONObject().put("room_id", call.get("room_id")));
            question.put("question_id", call.get("question_id").isEmpty() ? String.valueOf(call.server.store.nextId()) : call.get("question_id"));
            return call.server.store.add(QUESTION, question.put("publish", "0").put("answers", new JSONArray()));
        });
        table.put("question/update", call -> fields(call, question(call)));
        table.put("question/answer", call -> {
            JSONObject question = question(call);
            question.getJSONArray("answers").put(new JSONObject().put("answer_id", call.get("answer_id")).put("extend", call.get("extend")));
            return question;
        });
        table.put("question/publish", call -> question(call).put("publish", "1"));
        table.put("question/cancel-publish", call -> question(call).put("publish", "0"));
        table.put("question/list", call -> questions(call, null));
        table.put("question/statistics-list", call -> questions(call, null));
        table.put("question/watch-list", call -> questions(call, "1"));
        for (Map.Entry<String, Route> entry : table.entrySet()) {
            final Route route = entry.getValue();
            server.route(AREA + entry.getKey(), call -> {
                call.need("vss_token");
                return route.serve(call);
            });
        }
        server.route(AREA + "push", call -> push(call, call.need("service_type")));
    }

    /** Enters the user of the vss_token into the room: the room's info and the user's place in it. */
    private static synchronized JSONObject enter(Call call) throws Refusal {
        String room = call.need("room_id");
        JSONObject user = call.server.store.find("user:" + room, "vss_token", call.get("vss_token"));
        if (user == null) {
            String role = call.server.store.list("user:" + room).isEmpty() ? "1" : "2";
            user = call.server.store.add("user:" + room, new JSONObject().put("vss_token", call.get("vss_token"))
                    .put("join_id", String.valueOf(call.server.store.nextId()))
                    .put("role_name", role).put("is_kicked", "0"));
        }
        return shown(user).put("room_id", room).put("status", room(call).get("status"))
                .put("msg_url", call.server.wsUrl() + Sockets.MESSAGE + room);
    }

    /** The room's attributes, kept from its first request on. */
    private static synchronized JSONObject room(Call call) throws Refusal {
        String room = call.need("room_id");
        JSONObject kept = call.server.store.last("room:" + room);
        if (kept != null) return kept;
        return call.server.store.add("room:" + room, new JSONObject().put("room_id", room).put("status", "0"));
    }

    private static JSONObject user(Call call, String key, String value) throws Refusal {
        JSONObject user = call.server.store.find("user:" + call.need("room_id"), key, value);
        if (user == null) throw new Refusal(CODE_NOT_FOUND, "no such user in the room");
        return user;
    }

    /** What the room shows of a user (not the token). */
    private static JSONObject shown(JSONObject user) {
        return new JSONObject(user, new String[]{"join_id", "role_name", "is_kicked"});
    }

    private static JSONObject question(Call call) throws Refusal {
        JSONObject question = call.server.store.find(QUESTION, "question_id", call.need("question_id"));
        if (question == null) throw new Refusal(CODE_NOT_FOUND, "no such question: " + call.get("question_id"));
        return question;
    }

    /** The room's questions that match the filters sent (keyword in the title, publish, is_public), one page. */
    private static JSONObject questions(Call call, String publish) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject question : call.server.store.list(QUESTION)) {
            boolean match = question.optString("title").contains(call.get("keyword"))
                    && (publish == null || publish.equals(question.optString("publish")));
            for (String key : new String[]{"room_id", "publish", "is_public"}) {
                match &= call.get(key).isEmpty() || call.get(key).equals(question.optString(key));
            }
            if (match) found.add(question);
        }
        int size = call.number("pagesize", 0);
        return Store.page(found, size * (Math.max(call.number("page", 0), 1) - 1), size);
    }

    /** Sends the request's message to the room's message socket and returns it. */
    private static JSONObject push(Call call, String service) throws Refusal {
        String room = call.need("room_id");
        JSONObject sender = call.server.store.find("user:" + room, "vss_token", call.get("vss_token"));
        JSONObject data = fields(call, new JSONObject());
        for (String list : new String[]{"image_urls", "del_goods_ids"}) {
            if (data.has(list)) data.put(list, new JSONArray(data.getString(list)));
        }
        JSONObject frame = new JSONObject().put("service_type", service).put("room_id", room)
                .put("sender_id", sender == null ? "" : sender.getString("join_id"))
                .put("date_time", now()).put("data", data);
        call.server.sockets.push(Sockets.MESSAGE + room, frame.toString());
        return frame;
    }

    /** Puts the request's parameters, less its address, into the item. */
    private static JSONObject fields(Call call, JSONObject item) {
        for (Map.Entry<String, String> param : call.params.entrySet()) {
            if (!ADDRESS.contains(param.getKey())) item.put(param.getKey(), param.getValue());
        }
        return item;
    }
}
