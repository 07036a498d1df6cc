package pelvador.com.vss2.data;

import org.json.JSONObject;

/**
 * The room's attributes (room/get-attributes), as its requests set them.
 */
public class ResponseAttributes {
    private String room_id;
    private String status;
    private String doc_status;
    private String main_screen;
    private String doc_permission;

    public ResponseAttributes(JSONObject object) {
        room_id = object.optString("room_id");
        status = object.optString("status");
        doc_status = object.optString("doc_status");
        main_screen = object.optString("main_screen");
        doc_permission = object.optString("doc_permission");
    }

    public String getRoom_id() {
        return room_id;
    }

    /**
     * Live status: 0 not started, 1 live, 2 ended.
     */
    public String getStatus() {
        return status;
    }

    /**
     * The status last given to roomSwitchDoc.
     */
    public String getDoc_status() {
        return doc_status;
    }

    /**
     * The join id on the main screen.
     */
    public String getMain_screen() {
        return main_screen;
    }

    /**
     * The join id that holds the document permission.
     */
    public String getDoc_permission() {
        return doc_permission;
    }
}
