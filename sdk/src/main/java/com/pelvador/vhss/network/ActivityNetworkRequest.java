/*
 * Wraps each webinar request in a static method that calls OpenApi.post with an endpoint from
 * CoreApiConstant, a parser for the answer, the caller's callback and the request fields. The
 * parser decides what the callback gets: OpenApi.data with a constructor builds that type from the
 * answer's data, OpenApi.TEXT hands the data on as text, and OpenApi.BODY hands on the whole
 * answer. Every method is void and keeps no state, so results reach the caller only through the
 * callback and the methods can be called in any order. Fields go as name then value pairs, so each
 * name must stay directly before its value.
 */
package com.pelvador.vhss.network;

import com.pelvador.business.data.WatchAuthInfo;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.CallBackV2;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.CreateRecordData;
import com.pelvador.vhss.data.DirectorSeatListData;
import com.pelvador.vhss.data.FilesData;
import com.pelvador.vhss.data.GuestJoinInfoData;
import com.pelvador.vhss.data.NoticeListInfoData;
import com.pelvador.vhss.data.RecordChaptersData;
import com.pelvador.vhss.data.RecordsData;
import com.pelvador.vhss.data.RoleNameData;
import com.pelvador.vhss.data.RoomToolsStatusData;
import com.pelvador.vhss.data.RoundUserListData;
import com.pelvador.vhss.data.WarmInfoData;
import com.pelvador.vhss.data.WebinarBaseInfoData;
import com.pelvador.vhss.data.WebinarInfoData;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests about a webinar: its info for watching, broadcasting and the cloud director desk, its
 * records, files, notices, room state and settings.
 */
public class ActivityNetworkRequest {

    /**
     * pos and limit page the records; they go to OpenApi.post as ints beside the string fields, so
     * its trailing arguments accept any object.
     */
    public static void getRecordList(String webinar_id, int pos, int limit, CallBack<RecordsData> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_RECORD_LIST, OpenApi.data(RecordsData::new), callBack,
                "webinar_id", webinar_id, "pos", pos, "limit", limit);
    }

    /**
     * Only the record id is sent; the chapters are built as RecordChaptersData from the answer's
     * data.
     */
    public static void getRecordChaptersList(String record_id, CallBack<RecordChaptersData> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_RECORD_CHAPTERS_LIST, OpenApi.data(RecordChaptersData::new), callBack,
                "record_id", record_id);
    }

    /**
     * The webinar_id and menu_id sent here are sent again, with a file id, by getFileDownLoadUrl.
     */
    public static void getFilesList(String webinar_id, String menu_id, CallBack<FilesData> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_FILES_LIST, OpenApi.data(FilesData::new), callBack,
                "webinar_id", webinar_id, "menu_id", menu_id);
    }

    /** Hands on the file's download address. */
    public static void getFileDownLoadUrl(String webinar_id, String menu_id, String file_id, CallBack<String> callBack) {
        // Through OpenApi.TEXT the callback gets a String rather than a parsed object; all three
        // ids go together.
        OpenApi.post(CoreApiConstant.API_GET_CHECK_DOWNLOAD, OpenApi.TEXT, callBack,
                "webinar_id", webinar_id, "menu_id", menu_id, "file_id", file_id);
    }

    public static void getWarmInfo(String webinar_id, CallBack<WarmInfoData> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_WARM_INFO, OpenApi.data(WarmInfoData::new), callBack, "webinar_id", webinar_id);
    }

    public static void getRoomToolsState(String room_id, CallBack<RoomToolsStatusData> callBack) {
        // Keyed by room_id, not webinar_id, as the notice and round-user requests below are.
        OpenApi.post(CoreApiConstant.API_GET_ROOM_STATUS, OpenApi.data(RoomToolsStatusData::new), callBack, "room_id", room_id);
    }

    public static void createRecord(String webinar_id, String live_type, CallBack<CreateRecordData> callBack) {
        // live_type is sent as the caller gives it; the new record's details come back as
        // CreateRecordData.
        OpenApi.post(CoreApiConstant.API_LIVE_CREATE_RECORD, OpenApi.data(CreateRecordData::new), callBack,
                "webinar_id", webinar_id, "live_type", live_type);
    }

    public static void getWebinarBaseInfo(String webinar_id, String is_no_check, CallBack<WebinarBaseInfoData> callBack) {
        // is_no_check is a string field, not a boolean, and is passed through unchanged.
        OpenApi.post(CoreApiConstant.API_GET_WEBINAR_BASE_INFO, OpenApi.data(WebinarBaseInfoData::new), callBack,
                "webinar_id", webinar_id, "is_no_check", is_no_check);
    }

    /**
     * The director status, like the stream status below, comes back as plain text with no parsing
     * here.
     */
    public static void getDirectorStatus(String webinar_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_WEBINAR_DIRECTOR_STATUS, OpenApi.TEXT, callBack, "webinar_id", webinar_id);
    }

    public static void getDirectorStreamStatus(String webinar_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_WEBINAR_DIRECTOR_STREAM_STATUS, OpenApi.TEXT, callBack, "webinar_id", webinar_id);
    }

    /**
     * The seat list is parsed into DirectorSeatListData from the answer's data.
     */
    public static void getDirectorSeatList(String webinar_id, CallBack<DirectorSeatListData> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_WEBINAR_DIRECTOR_SEAT_LIST, OpenApi.data(DirectorSeatListData::new), callBack,
                "webinar_id", webinar_id);
    }

    /**
     * Sends seat_id together with device_id; the answer is handed on as text.
     */
    public static void directorSelectSeat(String webinar_id, String seat_id, String device_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_WEBINAR_DIRECTOR_SELECT_SEAT, OpenApi.TEXT, callBack,
                "webinar_id", webinar_id, "seat_id", seat_id, "device_id", device_id);
    }

    /** Hands on the whole answer: the caller reads data.permissions from it. */
    public static void getConfigList(String scene_id, String webinar_id, String webinar_user_id, CallBack<String> callBack) {
        // All three ids go as separate fields; no typed parser is applied, unlike the requests
        // here that build objects.
        OpenApi.post(CoreApiConstant.API_GET_CONFIG_LIST, OpenApi.BODY, callBack,
                "scene_id", scene_id, "webinar_id", webinar_id, "webinar_user_id", webinar_user_id);
    }

    public static void getNoticeList(String room_id, int pos, int limit, CallBack<NoticeListInfoData> callBack) {
        // pos and limit page the room's notices.
        OpenApi.post(CoreApiConstant.API_GET_ROOM_NOTICE, OpenApi.data(NoticeListInfoData::new), callBack,
                "room_id", room_id, "pos", pos, "limit", limit);
    }

    public static void getDirectorSeatInfo(String webinar_id, String seat_id, CallBack<WebinarInfoData> callBack) {
        // Parsed into the same WebinarInfoData type as getLiveInfo and getWatchInfo.
        OpenApi.post(CoreApiConstant.API_GET_WEBINAR_DIRECTOR_SEAT, OpenApi.data(WebinarInfoData::new), callBack,
                "webinar_id", webinar_id, "seat_id", seat_id);
    }

    public static void getLiveInfo(String webinar_id, String live_token, String nick_name, String email, CallBack<WebinarInfoData> callBack) {
        // live_token, nick_name and email go with the webinar id exactly as given.
        OpenApi.post(CoreApiConstant.API_GET_WEBINAR_LIVE_INFO, OpenApi.data(WebinarInfoData::new), callBack,
                "webinar_id", webinar_id, "live_token", live_token, "nick_name", nick_name, "email", email);
    }

    /** A refusal reaches onError(code, msg, info), with the info that the error answer carries. */
    public static void getWatchAuth(String webinar_id, String type, String verify_value, CallBackV2<WatchAuthInfo> callBack) {
        // type and verify_value are passed through unchanged; only the callback type differs from
        // the other requests.
        OpenApi.post(CoreApiConstant.API_GET_WEBINAR_WATCH_AUTH, OpenApi.data(WatchAuthInfo::new), callBack,
                "webinar_id", webinar_id, "type", type, "verify_value", verify_value);
    }

    /** authConfig (may be null) adds its names and values to the form. */
    public static void getWatchInfo(String webinar_id, String record_id, String nick_name, String email, String password,
                                    String k_id, HashMap<String, String> authConfig, CallBack<WebinarInfoData> callBack) {
        // The fixed fields are built first so that authConfig's entries, added after, replace any
        // with the same name; an authConfig entry "password" wins over the password argument.
        Map<String, String> form = OpenApi.form("webinar_id", webinar_id, "record_id", record_id, "nick_name", nick_name,
                "email", email, "password", password, "k_id", k_id);
        // A null authConfig leaves the form with only the six fixed fields.
        if (authConfig != null) {
            form.putAll(authConfig);
        }
        // This overload takes the finished form instead of name value pairs, because the extra
        // names are known only at run time.
        OpenApi.post(CoreApiConstant.API_GET_WEBINAR_WATCH_INFO, form, OpenApi.data(WebinarInfoData::new), callBack);
    }

    public static void getRoleName(String webinar_id, CallBack<RoleNameData> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_ROLE_NAME, OpenApi.data(RoleNameData::new), callBack, "webinar_id", webinar_id);
    }

    /** Logs a guest into the webinar; the answer gives the live token and visitor id to go on with. */
    public static void guestJoinWebinar(String webinar_id, String password, String nickname, String avatar, String type,
                                        String visitor_id, CallBack<GuestJoinInfoData> callBack) {
        // Posts to the login endpoint with the guest's password, nickname, avatar, type and
        // visitor id as given.
        OpenApi.post(CoreApiConstant.API_ROLE_LOGIN, OpenApi.data(GuestJoinInfoData::new), callBack, "webinar_id", webinar_id,
                "password", password, "nickname", nickname, "avatar", avatar, "type", type, "visitor_id", visitor_id);
    }

    public static void getRoundUsers(String room_id, String is_next, CallBack<RoundUserListData> callBack) {
        // is_next is a string flag passed as given; the answer becomes RoundUserListData.
        OpenApi.post(CoreApiConstant.API_GET_ROUND_USERS, OpenApi.data(RoundUserListData::new), callBack,
                "room_id", room_id, "is_next", is_next);
    }
}
