/*
 * Part of the stand-in server: a webinar's record for playback, as its host gives it. The host
 * keeps the document and whiteboard events of the webinar (EVENT, one at a time, created_at in
 * seconds from the start) and its video (RECORD: duration in ms, definitions, player type and an
 * optional watermark image). A viewer's watch answer carries the address of the events (docurl)
 * and, once the record is kept, its play address, definitions, player type and watermark. The
 * play address answers a definition that the record has with the record's duration.
 */
package com.pelvador.standin;

import com.pelvador.standin.StandInServer.Call;
import com.pelvador.standin.StandInServer.Refusal;

import java.util.Arrays;
import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

class DocumentRoutes {

    static final String EVENT = "/document/event";
    static final String EVENTS = "/document/events";
    static final String RECORD = "/vod/record";
    static final String PLAY = "/vod/play";
    static final String WATERMARK = "/vod/watermark";
    static final int CODE_NO_RECORD = 10404;

    static void register(StandInServer server) {
        server.route(EVENT, call -> call.server.store.add("document:" + call.need("webinar_id"), new JSONObject()
                .put("event", Integer.parseInt(call.need("event")))
                .put("created_at", Integer.parseInt(call.need("created_at")))
                .put("doc", call.get("doc")).put("page", call.number("page", 0))
                .put("showType", call.number("showType", 0))
                .put("step", new JSONObject().put("pageID", call.get("pageID")))));
        server.route(EVENTS, call -> new JSONArray(call.server.store.list("document:" + call.need("webinar_id"))));
        server.route(RECORD, call -> call.server.store.add("record:" + call.need("webinar_id"), new JSONObject()
                .put("duration", Long.parseLong(call.need("duration")))
                .put("quality", call.need("quality"))
                .put("player", call.get("player")).put("watermark", call.get("watermark"))
                .put("img_alpha", call.get("img_alpha").isEmpty() ? "100" : call.get("img_alpha"))
                .put("img_position", call.get("img_position"))));
        server.route(PLAY, call -> {
            JSONObject record = record(call);
            if (!Arrays.asList(record.getString("quality").split(",")).contains(call.need("definition"))) {
                throw new Refusal(CODE_NO_RECORD, "no definition " + call.get("definition"));
            }
            return new JSONObject().put("duration", record.getLong("duration"));
        });
        server.route(WATERMARK, call -> new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(Base64.getDecoder().decode(record(call).getString("watermark")))));
    }

    /** The watch answer of the webinar with the addresses of its events and of its record. */
    static JSONObject watch(StandInServer server, String webinarId, JSONObject answer) {
        String query = "?webinar_id=" + webinarId;
        answer.put("docurl", server.url() + EVENTS + query);
        JSONObject record = server.store.last("record:" + webinarId);
        if (record == null) return answer;
        answer.put("video", server.url() + PLAY + query + "&definition={definition}")
                .put("quality", new JSONArray(Arrays.asList(record.getString("quality").split(",")))).put("player", record.getString("player"));
        if (!record.getString("watermark").isEmpty()) {
            answer.put("watermark", new JSONObject().put("img_url", server.url() + WATERMARK + query)
                    .put("img_alpha", record.getString("img_alpha")).put("img_position", record.getString("img_position")));
        }
        return answer;
    }

    private static JSONObject record(Call call) throws Refusal {
        JSONObject record = call.server.store.last("record:" + call.need("webinar_id"));
        if (record == null) throw new Refusal(CODE_NO_RECORD, "no record of webinar " + call.get("webinar_id"));
        return record;
    }
}
