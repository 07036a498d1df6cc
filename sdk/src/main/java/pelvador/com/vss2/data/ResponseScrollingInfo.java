/*
 * Copies room_id and content out of the notice's JSON with optString, so a missing key reads as
 * "", never null.
 */
package pelvador.com.vss2.data;

import org.json.JSONObject;

/**
 * The room's scrolling notice (scrolling/info): the last notice sent.
 */
public class ResponseScrollingInfo {
    private String room_id;
    private String content;

    public ResponseScrollingInfo(JSONObject object) {
        room_id = object.optString("room_id");
        content = object.optString("content");
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getContent() {
        return content;
    }
}
