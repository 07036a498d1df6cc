/*
 * Holds a room's tool and layout status, parsed from one JSON object. The JSON constructor copies
 * each top-level key into a public field. It then builds a VideoBackGroundMapBean, which builds
 * its own VideoBackGroundSizeBean, and one SpeakerListBean for each speaker_list entry. Parsing is
 * lenient: missing keys become an empty string or 0 instead of throwing, and an absent nested
 * object or array leaves the matching field null. The no-arg constructors leave every field at its
 * Java default, and all four classes are Serializable, so the whole tree can be passed as one
 * value.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomToolsStatusData implements Serializable {

    /**
     * cast_screen : 1
     * is_handsup : 1
     * layout : 4_c
     * definition : TD
     * screen_definition : HD
     * question_status : 1
     * qa_status : on
     * chat_status : off
     * private_chat_status : on
     * doc_permission : undefined
     * all_banned : 0
     * speakerAndShowLayout : 0
     * is_open_switch : 1
     * start_type : chase
     * is_desktop : 1
     * videoBackGroundMap : {"videoBackGroundColor":"","videoBackGround":"","videoBackGroundSize":{"x":0,"y":0,"width":1920,"height":1080}}
     * is_doc : 0
     * is_board : 0
     * is_adi_watch_doc : 0
     */

    public int cast_screen;
    public int is_handsup;
    public String layout;
    public String definition;
    public String screen_definition;
    public String main_screen;
    public int question_status;
    public String question_name;
    public String qa_status;
    public String chat_status;
    public String private_chat_status;
    public String doc_permission;
    public int all_banned;
    public int speakerAndShowLayout;
    public int is_open_switch;
    public String start_type;
    public int is_desktop;
    public VideoBackGroundMapBean videoBackGroundMap;
    public int is_doc;
    public int is_board;
    public int is_adi_watch_doc;
    public List<SpeakerListBean> speaker_list;
    /**
     * Compact JSON text of the source object, captured before any field is read, so callers can
     * still reach keys this class does not map.
     */
    public String raw;

    public RoomToolsStatusData() {

    }

    /**
     * Requires a non-null object. Each optInt turns a missing or non-numeric value into 0, so an
     * absent status reads the same as an explicit 0. Each optString turns a missing key into an
     * empty string; for example, a response without layout leaves layout equal to "".
     */
    public RoomToolsStatusData(JSONObject object) {
        raw = object.toString();
        is_board = object.optInt("is_board");
        is_adi_watch_doc = object.optInt("is_adi_watch_doc");
        is_open_switch = object.optInt("is_open_switch");
        is_doc = object.optInt("is_doc");
        is_handsup = object.optInt("is_handsup");
        layout = object.optString("layout");
        definition = object.optString("definition");
        screen_definition = object.optString("screen_definition");
        main_screen = object.optString("main_screen");

        question_name = object.optString("question_name");
        qa_status = object.optString("qa_status");
        chat_status = object.optString("chat_status");
        private_chat_status = object.optString("private_chat_status");
        doc_permission = object.optString("doc_permission");
        start_type = object.optString("start_type");
        all_banned = object.optInt("all_banned");
        is_desktop = object.optInt("is_desktop");
        question_status = object.optInt("question_status");
        cast_screen = object.optInt("cast_screen");
        speakerAndShowLayout = object.optInt("speakerAndShowLayout");
        // optJSONObject yields null when the key is missing or holds a non-object value; in that
        // case videoBackGroundMap stays null and callers must check it.
        JSONObject videoBackGroundMapObject = object.optJSONObject("videoBackGroundMap");
        if (videoBackGroundMapObject != null) {
            videoBackGroundMap = new VideoBackGroundMapBean(videoBackGroundMapObject);
        }

        // The list is created only when speaker_list is a JSON array. A missing key leaves
        // speaker_list null, while [] gives an empty list, so null and empty come from different
        // inputs.
        JSONArray speaker_listArray = object.optJSONArray("speaker_list");
        if (speaker_listArray != null) {
            speaker_list = new ArrayList<>();
            for (int i = 0; i < speaker_listArray.length(); i++) {
                // Entries keep the array order, and each element is expected to be a JSON object.
                speaker_list.add(new SpeakerListBean(speaker_listArray.optJSONObject(i)));
            }

        }
    }

    /**
     * Background settings for the video area; the size sub-object is parsed only when it is
     * present.
     */
    public static class VideoBackGroundMapBean implements Serializable {

        public VideoBackGroundMapBean() {

        }

        public VideoBackGroundMapBean(JSONObject object) {
            /**
             * videoBackGroundColor :
             * videoBackGround :
             * videoBackGroundSize : {"x":0,"y":0,"width":1920,"height":1080}
             */

            videoBackGroundColor = object.optString("videoBackGroundColor");
            videoBackGround = object.optString("videoBackGround");
            JSONObject videoBackGroundSizeObject = object.optJSONObject("videoBackGroundSize");
            if (videoBackGroundSizeObject != null) {
                videoBackGroundSize = new VideoBackGroundSizeBean(videoBackGroundSizeObject);
            }

        }

        public String videoBackGroundColor;
        public String videoBackGround;
        public VideoBackGroundSizeBean videoBackGroundSize;

        /**
         * x : 0
         * y : 0
         * width : 1920
         * height : 1080
         */

        public static class VideoBackGroundSizeBean implements Serializable {

            public VideoBackGroundSizeBean() {

            }

            /**
             * Any missing coordinate or dimension reads as 0, so a size object with no width or
             * height keys yields a 0x0 rectangle at the origin.
             */
            public VideoBackGroundSizeBean(JSONObject object) {
                x = object.optInt("x");
                y = object.optInt("y");
                width = object.optInt("width");
                height = object.optInt("height");
            }

            public int x;
            public int y;
            public int width;
            public int height;
        }
    }

    public static class SpeakerListBean implements Serializable {

        public SpeakerListBean() {

        }

        /**
         * role_name, audio and video are read as integers, so a value such as "1" sent as a string
         * still becomes 1, while a missing one becomes 0.
         */
        public SpeakerListBean(JSONObject object) {
            /**
             * role_name : 20
             * audio : 1
             * video : 1
             */

            nick_name = object.optString("nick_name");
            role_name = object.optInt("role_name");
            account_id = object.optString("account_id");
            audio = object.optInt("audio");
            video = object.optInt("video");

        }

        public String nick_name;
        public int role_name;
        public String account_id;
        public int audio;
        public int video;
    }
}
