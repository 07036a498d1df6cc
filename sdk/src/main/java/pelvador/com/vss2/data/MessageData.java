package pelvador.com.vss2.data;

import org.json.JSONObject;

/**
 * A message of the room's message channel:
 * {"service_type":...,"room_id":...,"sender_id":...,"date_time":...,"data":{"type":...,...}}.
 * The service type and type take the values of MessageTypeData; getData() holds all of the
 * message's fields, getRaw() the message as it came.
 */
public class MessageData {
    private String service_type;
    private String type;
    private String room_id;
    private String sender_id;
    private String date_time;
    private JSONObject data;
    private String raw;

    public MessageData(JSONObject object) {
        raw = object.toString();
        service_type = object.optString("service_type");
        room_id = object.optString("room_id");
        sender_id = object.optString("sender_id");
        date_time = object.optString("date_time");
        data = object.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        type = data.optString("type");
    }

    public String getService_type() {
        return service_type;
    }

    public String getType() {
        return type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getDate_time() {
        return date_time;
    }

    public JSONObject getData() {
        return data;
    }

    public String getRaw() {
        return raw;
    }
}
