package pelvador.com.vss2.data;

import org.json.JSONObject;

/**
 * The room as entering it (room/get) tells: who the user is there and where its messages come.
 */
public class ResponseRoomInfo {
    private String room_id;
    private String join_id;
    private String role_name;
    private String status;
    private String msg_url;

    public ResponseRoomInfo(JSONObject object) {
        room_id = object.optString("room_id");
        join_id = object.optString("join_id");
        role_name = object.optString("role_name");
        status = object.optString("status");
        msg_url = object.optString("msg_url");
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getJoin_id() {
        return join_id;
    }

    /**
     * One of VssRoleManager.VSS_ROLE_TYPR_*.
     */
    public String getRole_name() {
        return role_name;
    }

    /**
     * Live status: 0 not started, 1 live, 2 ended.
     */
    public String getStatus() {
        return status;
    }

    /**
     * The address of the room's message socket.
     */
    public String getMsg_url() {
        return msg_url;
    }
}
