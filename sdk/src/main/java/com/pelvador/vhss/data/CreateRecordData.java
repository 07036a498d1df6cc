package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The record that a live session is being recorded into.
 */
public class CreateRecordData implements Serializable {

    public String record_id;
    public String raw;

    public CreateRecordData() {
    }

    public CreateRecordData(JSONObject object) {
        raw = object.toString();
        record_id = object.optString("record_id");
    }
}
