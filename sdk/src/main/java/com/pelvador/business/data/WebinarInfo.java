package com.pelvador.business.data;

import com.pelvador.vhss.data.MenuListInfoData;
import com.pelvador.vhss.data.RoleNameData;
import com.pelvador.vhss.data.WebinarBaseInfoData;
import com.pelvador.vhss.data.WebinarInfoData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动信息: what the SDK knows of one webinar for its user. The older /sdk/v2 answers
 * (WebinarInfoRemoteDataSource) fill the stream, chat and document addresses; the open API
 * answers (WebinarInfoRemote) fill the webinar, host, room tool and statistics fields. Fields
 * that an answer does not carry keep their defaults.
 */
public class WebinarInfo implements Serializable {
    // ids and tokens
    public String webinar_id;
    public String join_id;
    public String user_id;
    public String role_name;
    public String nick_name;
    public String vss_room_id;
    public String vss_token;
    public String enterToken;
    public String broadcastToken;
    public String switch_id;
    public String record_id;

    // streams, chat and documents (older /sdk/v2 answers)
    public String media_srv;
    public String streamtoken;
    public String dispatch_host;
    public String host;
    public String video;
    public String rtmp_video;
    public String docurl;
    public String doc;
    public int page;
    public int buffer;
    public String against_url;
    public String against_token;
    public String video_path;
    public String chat_token;
    public String msg_token;
    public String msg_server;
    public String chat_server;
    public String publish_server;
    public String session_id;
    public int is_publish_vr;
    public int use_white_board;
    /**
     * The player type of the webinar's record (common.Constants TYPE_FLASH, TYPE_H5, ...), which
     * picks the playback that WatchPlayback builds.
     */
    public String player;
    public List<String> qualities;
    public String qualitiesjson;
    public List<Stream> hlsStreams = new ArrayList<>();
    public List<Stream> streams = new ArrayList<>();
    public Definition A = new Definition();
    public Definition SD = new Definition();
    public Definition HD = new Definition();
    public Definition UHD = new Definition();
    public Definition HLS_A = new Definition();
    public Definition HLS_SD = new Definition();
    public Definition HLS_HD = new Definition();
    public Definition HLS_UHD = new Definition();
    public Report data_report;

    // state and room tools
    /**
     * 活动状态: 1 live.
     */
    public int status;
    public int layout;
    public int use_doc;
    public int online;
    public int question_status;
    public String is_interact;
    public String hands_up;
    public String mainId;
    public double cheat_num;
    public List<String> filters;
    public String report_extra;
    public boolean chatforbid;
    public boolean chatOwnForbid;
    public boolean chatAllForbid;
    /**
     * 1 for the room-service version, 3 for the open API.
     */
    public int is_new_version;
    public int cast_screen;
    public Notice notice;
    public Watermark watermark;

    // open API answers
    public int webinar_show_type;
    public int inav_num;
    public int no_delay_webinar;
    public int is_director;
    public String webinar_type;
    public String versionType;
    public String subject;
    public String introduction;
    public String img_url;
    public String start_time;
    public String hostName;
    public String hostAvatar;
    public String hostId;
    public String seatName;
    public int live_rehearsal;
    public String permission;
    public String live_type;
    public int director_stream;
    public int pv;
    public int pvVirtual;
    public int pvShow;
    public int onlineVirtual;
    public int onlineShow;
    public int like_num;
    public String question_name;
    public String private_chat_status;
    public String chat_status;
    public String qa_status;
    public int is_adi_watch_doc;
    public int is_open_switch;
    public String inter_active_type;
    public int speakerAndShowLayout;
    public MenuListInfoData.MenuItem file_download_menu;
    public int is_file_download;
    public WebinarBaseInfoData webinarBaseInfoData;
    public RoleNameData roleNameData;
    private WebinarInfoData webinarInfoData;

    public WebinarInfoData getWebinarInfoData() {
        return webinarInfoData;
    }

    /**
     * Keeps the open API's answer as it came, with the join id of its join info; the other fields
     * above are copied from it by the caller.
     */
    public void setWebinarInfoData(WebinarInfoData webinarInfoData) {
        this.webinarInfoData = webinarInfoData;
        this.join_id = webinarInfoData.join_info.getJoin_id();
    }

    public int getCast_screen() {
        return cast_screen;
    }

    public void setCast_screen(int cast_screen) {
        this.cast_screen = cast_screen;
    }

    /**
     * A stream of one definition; src may hold "{definition}" for the definition's value.
     */
    public class Stream implements Serializable {
        public String name;
        public String src;
    }

    /**
     * A definition (A audio, SD, HD, UHD): its value, and valid 1 when it can be watched.
     */
    public static class Definition implements Serializable {
        public String value;
        public int valid;
    }

    /**
     * 数据上报参数
     */
    public static class Report implements Serializable {
        public String guid;
        public String vid;
        public String vfid;
        public String vtype;
        public String topic;
        public String host;
    }

    /**
     * 公告
     */
    public static class Notice implements Serializable {
        public String content;
        public String publish_release_time;
        public int duration;
    }

    /**
     * 水印: the image watermark of the player (imgAlpha 0..1) and the document watermark.
     */
    public static class Watermark implements Serializable {
        public String imgUrl;
        public float imgAlpha;
        public int imgPosition;
        public String docWatermarkType;
        public int docWatermarkOpen;
        public String docFontColor;
        public int docFontSize;
        public int docTransparency;
    }
}
