/*
 * Holds the strings for the cmpt HTTP API: the host and path prefix, two flag values, request
 * parameter keys, and relative endpoint paths grouped by feature (inav interaction, questionnaire,
 * room, document, rebroadcast, sign-in, lottery, chat, Q&A and others). Every member is static, so
 * callers read it without an instance. API_HOST, API_AREA, CONSTANT_1 and CONSTANT_0 are not final
 * and can be reassigned at runtime, while every key and endpoint is final. Endpoints have no
 * leading slash and API_AREA has a slash on each side, so joining host, area and VSS_ROOM_GET in
 * that order gives host plus /cmpt/room/get with single slashes.
 */
package pelvador.com.vss2.api;

/**
 * No constructor is declared, so Java supplies a public default one. An instance adds nothing,
 * because every member is static.
 */
public class VssApiConstant {

    // 域名地址
    public static String API_HOST = "https://vss.service.example";
    // 接口路径前缀
    public static String API_AREA = "/cmpt/";

    /**
     * This field is not final, so any code can overwrite it, and every later reader then sees the
     * new value. It is the String "1", not an int, so it must be compared with equals.
     */
    public static String CONSTANT_1 = "1";
    /**
     * Like CONSTANT_1 but holds the String "0", and it is just as open to reassignment.
     */
    public static String CONSTANT_0 = "0";

    // 接口基础参数字段
    public static final String KEY_VSS_TOKEN = "vss_token";  // vss工具的token             string
    /**
     * room_id is separate from KEY_SOURCE_ROOM_ID: the first names the current room, the second
     * the room being rebroadcast.
     */
    public static final String KEY_ROOM_ID = "room_id";      // 直播间ID                  string
    /**
     * join_id differs from account_id below. KEY_RECEIVE_JOIN_ID uses the same suffix to name a
     * message recipient.
     */
    public static final String KEY_JOIN_ID = "join_id";      // 助手ID                   string

    //set/device，set/device_status接口相关字段
    public static final String KEY_DEVICE = "device";     // 操作类型，取消/保存麦克风、扬声器设备ID null/string
    /**
     * The value under this key is documented as an int, 1 or 2, even though the key, like every
     * key here, is a String.
     */
    public static final String KEY_STATUS = "status";     // 设备消息类型：1 打开麦克 2 关闭麦克     int

    //send-notice转发消息相关字段
    public static final String KEY_RECEIVE_JOIN_ID = "receive_join_id";           //接受者ID
    /**
     * Pairs with KEY_RECEIVE_JOIN_ID: one names the recipient by join ID, the other by user
     * account ID, so the two keys carry different identifiers.
     */
    public static final String KEY_RECEIVE_ACCOUNT_ID = "receive_account_id";     //接受者用户ID
    public static final String KEY_CONTENT = "content";                           //消息内容  string
    /**
     * The message type is documented as a string, so a numeric-looking type is still text.
     */
    public static final String KEY_TYPE = "type";                                 //消息类型  string

    //set_stream推流产类型
    public static final String KEY_LAYOUT = "layout";                             //  0：代表视频混流
    /**
     * Documented values run from 1 to 3 in rising bitrate, so a high-definition push uses 2.
     */
    public static final String KEY_DEFINITION = "definition";                      //' 视频推流码率 1：流畅，2：高清，3：超清
    /**
     * account_id is the plain user ID key, and KEY_RECEIVE_ACCOUNT_ID is its prefixed form for a
     * recipient.
     */
    public static final String KEY_ACCOUNT_ID = "account_id";                      //用户ID


    /**
     * signed_at carries an int time used for verification, unlike sign_id further down, which
     * names a sign-in.
     */
    public static final String KEY_SIGNED_AT = "signed_at";   //验证时间 int

    public static final String KEY_PAGE = "page";                 //分页页码               int
    /**
     * The value is pagesize without an underscore, unlike most multi-word keys here, so the
     * underscore in the constant name does not appear in the string.
     */
    public static final String KEY_PAGE_SIZE = "pagesize";        //分页pagesize          int

    /**
     * nickname has no underscore, while ApiKeyConstants.KEY_NICK_NAME holds nick_name, so the two
     * nickname keys are different strings and cannot replace each other.
     */
    public static final String KEY_NICKNAME = "nickname";            //昵称              string
    /**
     * extend is a free-form extension field documented as a string.
     */
    public static final String KEY_EXTEND = "extend";                //扩展字段           string
    /**
     * The key string is answer_id, though its comment describes the value as the initiator's ID.
     */
    public static final String KEY_ANSWER_ID = "answer_id";            //发起人ID         string
    public static final String KEY_QUESTION_ID = "question_id";      //问题ID             string
    /**
     * title is the questionnaire title, while a search by live title uses KEY_KEYWORD instead.
     */
    public static final String KEY_TITLE = "title";                  //问卷标题           string
    public static final String KEY_COVER = "cover";                  // 直播封面           string
    /**
     * is_public is documented as a string, not a boolean, so its value goes out as text.
     */
    public static final String KEY_IS_PUBLIC = "is_public";          // 是否发布到大厅                string
    public static final String KEY_APP_ID = "app_id";                // 应用app_id                  string
    public static final String KEY_KEYWORD = "keyword";              // 直播标题关键字                  string
    /**
     * publish takes an int state that defaults to 0, so asking for replays means sending 2.
     */
    public static final String KEY_PUBLISH = "publish";              // 直播状态, 状态说明默认0 0：未发布 1： 直播中 2： 直播回放         int

    /**
     * document, document_id and paas_document_id are three different keys: the first two are both
     * documented as document IDs, the third as a whiteboard ID.
     */
    public static final String KEY_DOCUMENT = "document";         // 文档ID 文档ID           string
    public static final String KEY_PAAS_DOCUMENT_ID = "paas_document_id";        //白板ID      string
    public static final String KEY_DOCUMENT_ID = "document_id";           //文档ID          string
    public static final String KEY_FILE_NAME = "file_name";               //文档名称      string
    public static final String KEY_SOURCE_ROOM_ID = "source_room_id";      //转播源直播间ID    string
    /**
     * Despite its name, show_time is documented as a string that controls whether sign-in is
     * shown, not as a time value.
     */
    public static final String KEY_SHOW_TIME = "show_time";                //是否显示签到        string
    public static final String KEY_SIGN_ID = "sign_id";                    // 签到ID            string

    //抽奖 接口常量
    public static final String KEY_LOTTERY_TYPE = "lottery_type"; // 抽奖类型 1无条件抽奖
    /**
     * lottery_number is the count of winners, while lottery_user_ids holds the winners' IDs as one
     * string.
     */
    public static final String KEY_LOTTERY_NUMBER = "lottery_number"; // 中奖人数
    public static final String KEY_LOTTERY_USER_IDS = "lottery_user_ids"; // 中奖用户ID string
    /**
     * lottery_id names one lottery record, separate from lottery_type, which picks the draw mode,
     * where 1 means unconditional.
     */
    public static final String KEY_LOTTERY_ID = "lottery_id"; // 抽奖信息ID

    /**
     * 设置麦克风或扬声器状态
     */
    public static final String VSS_SET_DEVICE = "inav/set-device";
    /**
     * 设置设备状态
     */
    public static final String VSS_SET_DEVICE_STATUS = "inav/set-device-status";
    /**
     * 发送消息给指定的人
     */
    public static final String VSS_SEND_NOTICE = "inav/send-notice";
    /**
     * 设置推流模式或状态
     */
    public static final String VSS_SET_STREAM = "inav/set-stream";
    /**
     * 申请上台审核通过
     */
    public static final String VSS_AGREE_APPLY = "inav/agree-apply";
    /**
     * 获取用户状态
     */
    public static final String VSS_GET_USER_STATUS = "inav/get-user-status";
    /**
     * 获取禁言用户列表
     */
    public static final String VSS_GET_BANNED_LIST = "inav/get-banned-list";
    /**
     * 获取踢出用户列表
     */
    public static final String VSS_GET_KICKED_LIST = "inav/get-kicked-list";
    /**
     * 获取在线用户列表
     */
    public static final String VSS_GET_ONLINE_LIST = "inav/get-online-list";
    /**
     * 获取特殊权限列表
     */
    public static final String VSS_GET_SPECIAL_LIST = "inav/get-special-list";
    /**
     * 踢出用户
     */
    public static final String VSS_SET_KICKED = "inav/set-kicked";
    /**
     * 设置主屏
     */
    public static final String VSS_SET_MAIN_SCREEN = "inav/set-main-screen";
    /**
     * 设置文档权限
     */
    public static final String VSS_SET_DOC_PERMISSION = "inav/set-doc-permission";
    /**
     * 拒绝台上用户申请上麦
     */
    public static final String VSS_REJECT_APPLY = "inav/reject-apply";
    /**
     * 设置举手状态
     */
    public static final String VSS_SET_HANDSUP = "inav/set-handsup";
    /**
     * 申请上麦
     */
    public static final String VSS_APPLY = "inav/apply";
    /**
     * 房间内授权用户进行上麦操作
     */
    public static final String VSS_INVITE = "inav/invite";
    /**
     * 拒绝上台人的邀请
     */
    public static final String VSS_REJECT_INVITE = "inav/reject-invite";
    /**
     * 允许禁言用户发言
     */
    public static final String VSS_SPEAK = "inav/speak";
    /**
     * 禁言指定的用户
     */
    public static final String VSS_NOSPEAK = "inav/nospeak";
    /**
     * 同意或拒绝上台邀请
     */
    public static final String VSS_AGREE_INVITE = "inav/agree-invite";
    /**
     * 取消申请上麦
     */
    public static final String VSS_CANCEL_APPLY = "inav/cancel-apply";
    /**
     * 禁言用户
     */
    public static final String VSS_SET_BANNED = "inav/set-banned";

    /**
     * 问卷调查创建接口
     */
    public static final String VSS_QUESTION_CREATE = "question/create";
    /**
     * 问卷调查提交答案
     */
    public static final String VSS_QUESTION_ANSWER = "question/answer";
    /**
     * 问卷统计列表
     */
    public static final String VSS_QUESTION_STATISTICS_LIST = "question/statistics-list";
    /**
     * 问卷详情
     */
    public static final String VSS_QUESTION_LIST = "question/list";
    /**
     * 关闭调研
     */
    public static final String VSS_QUESTION_CANCEL_PUBLISH = "question/cancel-publish";
    /**
     * 问题更新
     */
    public static final String VSS_QUESTION_UPDATE = "question/update";
    /**
     * 发布问卷
     */
    public static final String VSS_QUESTION_PUBLISH = "question/publish";
    /**
     * 观看者问卷列表
     */
    public static final String VSS_QUESTION_WATCH_LIST = "question/watch-list";

    /**
     * web 1.获取房间信息
     */
    public static final String VSS_ROOM_GET = "room/get";
    /**
     * app 1.获取推流地址
     */
    public static final String VSS_ROOM_GET_PUSH_INFO = "room/get-push-info";
    /**
     * web 2.开播
     */
    public static final String VSS_ROOM_START_LIVE = "room/start-live";
    /**
     * web 3.关播
     */
    public static final String VSS_ROOM_END_LIVE = "room/end-live";
    /**
     * web 4.切换文档
     */
    public static final String VSS_ROOM_SWITCH_DOC = "room/switch-doc";
    /**
     * 获取房间属性
     */
    public static final String VSS_ROOM_GET_ATTRIBUTES = "room/get-attributes";
    /**
     * 删除文档
     */
    public static final String VSS_DOCUMENT_DELETE = "document/delete";
    /**
     * 上传文档
     */
    public static final String VSS_DOCUMENT_UPLOAD = "document/upload";
    /**
     * 文档列表
     */
    public static final String VSS_DOCUMENT_LISTS = "document/lists";

    /**
     * 1.获取转播列表
     */
    public static final String VSS_REBROADCAST_LISTS = "rebroadcast/lists";
    /**
     * 2. 开始转播
     */
    public static final String VSS_REBROADCAST_START = "rebroadcast/start";
    /**
     * 3.保存预览
     */
    public static final String VSS_REBROADCAST_PREVIEW = "rebroadcast/preview";
    /**
     * 4.停止转播
     */
    public static final String VSS_REBROADCAST_STOP = "rebroadcast/stop";

    /**
     * 创建签到
     */
    public static final String VSS_SIGN_ADD = "sign/add";
    /**
     * 签到提交
     */
    public static final String VSS_SIGN_IN = "sign/in";
    /**
     * 获取签到列表
     */
    public static final String VSS_SIGN_GETS = "sign/gets";
    /**
     * 获取签到用户列表
     */
    public static final String VSS_SIGN_RECORDS_GET = "sign/records-get";

    /**
     * 创建抽奖
     */
    public static final String VSS_LOTTERY_ADD = "lottery/add";
    /**
     * 停止抽奖
     */
    public static final String VSS_LOTTERY_END = "lottery/end";
    /**
     * 获取抽奖用户列表
     */
    public static final String VSS_LOTTERY_USERS_GET = "lottery/users-get";
    /**
     * 抽奖历史
     */
    public static final String VSS_LOTTERY_GET = "lottery/get";
    /**
     * 中奖
     */
    public static final String VSS_LOTTERY_AWARD = "lottery/award";
    /**
     * 参与人数
     */
    public static final String VSS_LOTTERY_COUNT = "lottery/count";
    /**
     * 抽奖
     */
    public static final String VSS_LOTTERY_SEARCH = "lottery/search";

    /**
     * 获取历史消息
     */
    public static final String VSS_CHAT_LISTS = "chat/lists";
    /**
     * 聊天站历史消息
     */
    public static final String VSS_CHAT_LIST = "chat/list";
    /**
     * 聊天站管理员消息
     */
    public static final String VSS_CHAT_CUSTOM_SEND = "chat/custom-send";
    /**
     * admin 上传自定义消息
     */
    public static final String VSS_CHAT_CUSTOM_UPLOAD = "chat/upload";

    /**
     *  2.创建红包
     */
    public static final String VSS_REDPACKET_CREATE = "redpacket/create";

    /**
     *  2.展示与隐藏广告
     */
    public static final String VSS_ADVERT_WECHAT_SHOW = "advert/wechat-show";

    /**
     *  1.获取某用户观看直播间权限信息
     */
    public static final String VSS_USER_GET_ACCESS_LIST = "user/get-access-list";

    /**
     *  10. 滚动消息相关接口
     */
    public static final String VSS_SCROLLING_INFO = "scrolling/info";

    /**
     *  1.创建提问
     */
    public static final String VSS_QA_CREATE = "qa/create";
    /**
     *  2.提交回答
     */
    public static final String VSS_QA_ANSWER = "qa/answer";
    /**
     *  4.问答列表
     */
    public static final String VSS_QA_LISTS = "qa/lists";
    /**
     *  6.开启关闭问答
     */
    public static final String VSS_QA_SWITCH = "qa/switch";
    /**
     *  7.标注提问
     */
    public static final String VSS_QA_DEAL = "qa/deal";
    /**
     *  7.标注回答
     */
    public static final String VSS_QA_DEAL_ANSWER = "qa/deal-answer";

}
