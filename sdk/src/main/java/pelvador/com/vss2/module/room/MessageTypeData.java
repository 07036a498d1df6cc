/*
 * Collects the message type names of the room module as public string constants, grouped by
 * feature: chat, online presence, live state, the vrtc_ group, lottery, sign-in, Q&A and
 * questionnaires, documents, broadcast and insert playback, gifts and red envelopes, timers, exam
 * papers and pushed cards. The class has no methods and no state. Each value is a compile-time
 * constant, so Java copies it into every class that reads it, and a changed value takes effect
 * there only after those classes are recompiled. Values are case-sensitive and mostly lower snake
 * case, but MESSAGE_SERVICE_ONLINE_JOIN and _LEAVE are capitalized as "Join" and "Leave", so
 * matching must use the exact strings.
 */
package pelvador.com.vss2.module.room;

/**
 * Holds only static constants and declares no constructor, so Java supplies a public no-argument
 * one. An instance adds nothing beyond the static fields, and all access goes through the class
 * name.
 */
public class MessageTypeData {
    //IM
    public static final String MESSAGE_SERVICE_IM = "service_im";
    /**
     * The IM sub-type values carry no service_im prefix, so "image" is a different string from
     * MESSAGE_SERVICE_IM ("service_im"). An equality test of one against the other never matches;
     * the two names sit at different levels of a message.
     */
    public static final String MESSAGE_SERVICE_IM_IMAGE = "image";
    public static final String MESSAGE_SERVICE_IM_TEXT = "text";
    /**
     * "disable" is the start of "disable_all" two lines below. A startsWith or contains test on
     * "disable" therefore also matches the all-users value, while equals keeps the two apart.
     */
    public static final String MESSAGE_SERVICE_IM_DISABLE = "disable";

    public static final String MESSAGE_SERVICE_IM_DISABLE_ALL = "disable_all";
    /**
     * permit and permit_all mirror the disable pair. "permit" is the start of "permit_all", so
     * only an exact comparison separates the single case from the all case.
     */
    public static final String MESSAGE_SERVICE_IM_PERMIT = "permit";
    public static final String MESSAGE_SERVICE_IM_PERMIT_ALL = "permit_all";


    /**
     * 直播间相关
     **/
    //在线消息
    public static final String MESSAGE_SERVICE_ONLINE = "service_online";
    //进入房间
    public static final String MESSAGE_SERVICE_ONLINE_JOIN = "Join";
    //离开房间
    public static final String MESSAGE_SERVICE_ONLINE_LEAVE = "Leave";
    //房间
    public final static String MESSAGE_SERVICE_ROOM = "service_room";
    //自定义消息
    public final static String MESSAGE_SERVICE_CUSTOM = "service_custom";

    //文档通知
    public static final String MESSAGE_SERVICE_DOCUMENT = "service_document";
    //开始直播
    public final static String MESSAGE_LIVE_START = "live_start";
    //直播结束
    public final static String MESSAGE_LIVE_OVER = "live_over";
    //文档转换完成
    public final static String MESSAGE_LIVE_CONVERTED = "live_converted";
    //踢出房间
    public static final String MESSAGE_ROOM_KICKOUT = "room_kickout";
    /**
     * "room_kickout" is the start of "room_kickout_cancel", so only an exact comparison tells a
     * kick from its cancellation.
     */
    public static final String MESSAGE_ROOM_KICKOUT_CANCEL = "room_kickout_cancel";
    //公告
    public static final String MESSAGE_ROOM_ANNOUNCEMENT = "room_announcement";
    //用户资料变化
    public static final String MESSAGE_ROOM_GUEST = "room_guest";
    /**
     * Differs from MESSAGE_VRTC_SPEAKER_SWITCH ("vrtc_speaker_switch") only in its prefix. The two
     * are separate values, and a test on the "speaker_switch" tail alone would match both.
     */
    public static final String MESSAGE_ROOM_SPEAKER_SWITCH = "room_speaker_switch";
    /**
     * "room_overload" is the start of "room_overload_notice" on the next line. This is the same
     * prefix relation as the kickout pair, so exact matching is needed here too.
     */
    public static final String MESSAGE_ROOM_OVERLOAD = "room_overload";
    public static final String MESSAGE_ROOM_OVERLOAD_NOTICE = "room_overload_notice";
    /**
     * 连麦窗口相关消息
     **/

    //连麦设备检测 成功
    public final static String MESSAGE_VRTC_CONNECT_CHECK_SUCCESS = "vrtc_connect_check_success";
    //连麦设备检测 失败
    public final static String MESSAGE_VRTC_CONNECT_CHECK_FAILURE = "vrtc_connect_check_failure";
    //连麦设备检测
    public final static String MESSAGE_VRTC_CONNECT_DEVICE_CHECK = "vrtc_connect_device_check";
    //连麦设备检测错误
    public final static String MESSAGE_VRTC_CONNECT_DEVICE_ERROR = "vrtc_connect_device_error";
    //连麦房间关闭
    public final static String MESSAGE_VRTC_ROOM_CLOSE = "vrtc_room_close";

    //连麦设备检查
    public final static String MESSAGE_VRTC_CONNECT_CHECK = "vrtc_connect_check";
    //挂断成功
    public final static String MESSAGE_VRTC_DISCONNECT_SUCCESS = "vrtc_disconnect_success";
    //开启连麦功能
    public final static String MESSAGE_VRTC_CONNECT_OPEN = "vrtc_connect_open";
    //关闭连麦功能
    public final static String MESSAGE_VRTC_CONNECT_CLOSE = "vrtc_connect_close";
    //邀请连麦
    public final static String MESSAGE_VRTC_CONNECT_INVITE = "vrtc_connect_invite";
    //同意连麦
    public final static String MESSAGE_VRTC_CONNECT_AGREE = "vrtc_connect_agree";
    //拒绝连麦
    public final static String MESSAGE_VRTC_CONNECT_REFUSED = "vrtc_connect_refused";
    //连麦失败
    public final static String MESSAGE_VRTC_CONNECT_FAILURE = "vrtc_connect_failure";
    //连麦成功
    public final static String MESSAGE_VRTC_CONNECT_SUCCESS = "vrtc_connect_success";
    //拒绝连麦邀请
    public final static String MESSAGE_VRTC_CONNECT_INVITE_REFUSED = "vrtc_connect_invite_refused";

    //取消申请连麦
    public final static String MESSAGE_VRTC_CONNECT_APPLY_CANCEL = "vrtc_connect_apply_cancel";

    //申请连麦
    public final static String MESSAGE_VRTC_CONNECT_APPLY = "vrtc_connect_apply";
    //主讲人切换
    public final static String MESSAGE_VRTC_SPEAKER_SWITCH = "vrtc_speaker_switch";
    //连麦布局切换
    public final static String MESSAGE_VRTC_LAYOUT_SET = "vrtc_layout_set";
    /**
     * Like MESSAGE_VRTC_LAYOUT_SET above, it uses the vrtc_ prefix and a _set suffix. The two
     * values differ only in the middle word, "layout" versus "definition".
     */
    public final static String MESSAGE_VRTC_DEFINITION_SET = "vrtc_definition_set";
    //挂断连接
    public final static String MESSAGE_VRTC_DISCONNECT_CHECK = "vrtc_disconnect_check";
    //申请挂断 vrtc_disconnect_apply
    public final static String MESSAGE_vrtc_disconnect_apply = "vrtc_disconnect_apply";
    //vrtc_disconnect_agree
    public final static String MESSAGE_vrtc_disconnect_agree = "vrtc_disconnect_agree";
    //vrtc_disconnect_refused
    public final static String MESSAGE_vrtc_disconnect_refused = "vrtc_disconnect_refused";
    //vrtc_disconnect_failure
    public final static String MESSAGE_vrtc_disconnect_failure = "vrtc_disconnect_failure";
    //管理员邀请成功
    public final static String MESSAGE_VRTC_CONNECT_INVITE_AGREE = "vrtc_connect_invite_agree";
    // 设置静音 单个
    public static final String MESSAGE_VRTC_MUTE = "vrtc_mute";
    // 设置静音 全体
    public static final String MESSAGE_VRTC_MUTE_ALL = "vrtc_mute_all";
    // 取消静音 单个
    public static final String MESSAGE_VRTC_MUTE_CANCEL = "vrtc_mute_cancel";
    // 取消静音 全体
    public static final String MESSAGE_VRTC_MUTE_ALL_CANCEL = "vrtc_mute_all_cancel";
    // 禁帧 单个
    public static final String MESSAGE_VRTC_FRAMES_FORBID = "vrtc_frames_forbid";
    // 结束禁帧 单个
    public static final String MESSAGE_VRTC_FRAMES_DISPLAY = "vrtc_frames_display";

    // 开启排麦
    public static final String MESSAGE_VRTC_SORT_START = "vrtc_sort_start";
    // 关闭排麦
    public static final String MESSAGE_VRTC_SORT_STOP = "vrtc_sort_stop";
    // 排麦通知
    public static final String MESSAGE_VRTC_SORT_APPLY = "vrtc_sort_apply";
    // 下麦通知
    public static final String MESSAGE_VRTC_SORT_USER_CLEAR = "vrtc_sort_user_clear";

    // 3分屏切换
    public static final String MESSAGE_VRTC_BIG_SCREEN_SET = "vrtc_big_screen_set";

    //抽奖--发起抽奖
    public final static String MESSAGE_LOTTERY_PUSH = "lottery_push";
    //抽奖--参与抽奖 更新
    public final static String MESSAGE_LOTTERY_SUBMIT = "lottery_submit";
    //抽奖--公布中奖名单 更新
    public final static String MESSAGE_LOTTERY_RESULT_NOTICE = "lottery_result_notice";




    /**
     * The sign-in values mix prefixes. sign_in_push and sign_in_submit start with "sign_in_", but
     * the end value is "sign_end", so a prefix test on "sign_in_" misses it.
     */
    public final static String MESSAGE_SIGN_IN_PUSH = "sign_in_push";
    public final static String MESSAGE_SIGN_END = "sign_end";
    /**
     * Its value differs from MESSAGE_SIGN_IN_PUSH only in the last word, "submit" versus "push".
     */
    public final static String MESSAGE_SIGN_IN_SUBMIT = "sign_in_submit";//用户签到信息更新


    //问答-发起问答
    public final static String MESSAGE_QUESTION_ANSWER_OPEN = "question_answer_open";
    //问答-提交问答 更新
    public final static String MESSAGE_QUESTION_ANSWER_COMMIT = "question_answer_commit";
    //问答-创建问答
    public final static String MESSAGE_QUESTION_ANSWER_CREATE = "question_answer_create";
    /**
     * question_answer_submit and question_answer_commit (above) differ only in the final word.
     * They are distinct values and must not be treated as one.
     */
    public final static String MESSAGE_QUESTION_ANSWER_SUBMIT = "question_answer_submit";
    public final static String MESSAGE_QUESTION_ANSWER_CLOSE = "question_answer_close";
    /**
     * The close and backout values share the question_answer_ prefix with the open, create, commit
     * and submit values. A test on that prefix alone matches all six of them.
     */
    public final static String MESSAGE_QUESTION_ANSWER_BACKOUT = "question_answer_backout";
    //问卷--发起问卷 更新
    public final static String MESSAGE_QUESTIONNAIRE_PUSH = "questionnaire_push";
    /**
     * "questionanswer_push" has no underscore between the two words, unlike the question_answer_
     * values above. It also differs from "questionnaire_push" by spelling, so a check for either
     * one needs the exact string.
     */
    public final static String MESSAGE_QUESTIONANSWER_PUSH = "questionanswer_push";
    //问卷--重新发布问卷
    public final static String MESSAGE_QUESTIONNAIRE_REPUSH = "questionnaire_repush";




    //文档相关消息
    //画笔打开
    public final static String MESSAGE_DOC_BRUSH_OPEN = "doc_brush_open";
    //画笔关闭
    public final static String MESSAGE_DOC_BRUSH_DISABLE = "doc_brush_disable";

    // 文档转码相关

    public static final String MESSAGE_DOC_CONVERT_JPEG = "doc_convert_jpeg";
    /**
     * "doc_convert" is the start of "doc_convert_jpeg" on the line above, so an exact comparison
     * is needed to tell them apart.
     */
    public static final String MESSAGE_DOC_CONVERT = "doc_convert";

    //开启直播间推流
    public final static String MESSAGE_LIVE_BROADCAST_START = "live_broadcast_start";
    //关闭直播间推流
    public final static String MESSAGE_LIVE_BROADCAST_STOP = "live_broadcast_stop";
    //开启回放推流
    public final static String MESSAGE_LIVE_BROADCAST_ON = "live_broadcast_on";
    //关闭回放推流
    public final static String MESSAGE_LIVE_BROADCAST_OFF = "live_broadcast_off";
    //开启插播
    public final static String MESSAGE_VOD_INSERT_START = "vod_insert_start";
    //暂停插播
    public final static String MESSAGE_VOD_INSERT_PAUSE = "vod_insert_pause";
    //关闭插播
    public final static String MESSAGE_VOD_INSERT_STOP = "vod_insert_stop";
    //手动同步播发进度
    public final static String MESSAGE_VOD_INSERT_PROGRESS_RATE_SYNC = "vod_insert_progress_rate_sync";

    //礼物-发送成功
    public final static String MESSAGE_GIFT_SEND_SUCCESS = "gift_send_success";
    /**
     * "pay_success", declared below in the red envelope group, is the tail of
     * "reward_pay_success". An endsWith or contains test on "pay_success" therefore also matches
     * this reward value.
     */
    public final static String MESSAGE_REWARD_PAY_SUCCESS = "reward_pay_success";

    /**
     * 红包相关
     **/
    //红包推送
    public final static String MESSAGE_RED_ENVELOPE_PUSH = "red_envelope_push";
    //红包打开成功
    public final static String MESSAGE_RED_ENVELOPE_OPEN_SUCCESS = "red_envelope_open_success";
    //支付成功
    public final static String MESSAGE_PAY_SUCCESS = "pay_success";

    //开启桌面推流
    public final static String MESSAGE_DESKTOP_SHARING_OPEN = "desktop_sharing_open";
    //关闭桌面推流
    public final static String MESSAGE_DESKTOP_SHARING_DISABLE = "desktop_sharing_disable";

    //转码结果返回
    public static final String MESSAGE_VOD_TRANSCODINGN = "vod_transcoding";
    //下载结果返回
    public static final String MESSAGE_VOD_DOWNLOAD = "vod_download";

    /**
     * This value and the next belong to no labelled group and have no comment of their own. Their
     * meaning comes only from the code that sends or handles them.
     */
    public final static String MESSAGE_OPERATE_CALLBACK = "operate_callback";

    /**
     * From here to the end the values stay lower snake case, with two exceptions.
     * MESSAGE_CUSTOM_PRAISE_TOTAL is the camel case "customPraiseTotal", and
     * MESSAGE_PUSH_GOODS_CARD holds "push_goods_change". Code matching either must use those exact
     * strings.
     */
    public final static String MESSAGE_EDIT_WEBINAR_ROLE_NAME = "edit_webinar_role_name";

    //用户参与问答
    public final static String MESSAGE_QUESTION_ANSWER_SET = "question_answer_set";

    //推导播类型通知
    public final static String MESSAGE_DIRECTOR_STREAM = "director_stream";
    //选看开始
    public final static String MESSAGE_VIDEO_ROUND_START = "video_round_start";
    //选看结束通知
    public final static String MESSAGE_VIDEO_ROUND_END = "video_round_end";
    //选看消息
    public final static String MESSAGE_VIDEO_ROUND_USERS = "video_round_users";

    /**
     * 计时器相关消息
     **/
    //计时器开启
    public final static String MESSAGE_TIMER_START = "timer_start";
    //计时器重置
    public final static String MESSAGE_TIMER_RESET = "timer_reset";
    //计时器关闭
    public final static String MESSAGE_TIMER_END = "timer_end";
    //计时器暂停
    public final static String MESSAGE_TIMER_PAUSE = "timer_pause";
    //计时器继续
    public final static String MESSAGE_TIMER_RESUME = "timer_resume";

    //助力数量更新
    public final static String MESSAGE_CUSTOM_PRAISE_TOTAL = "customPraiseTotal";
    //基数更新通知
    public final static String MESSAGE_BASE_NUM_UPDATE = "base_num_update";

    //彩排开始通知
    public final static String MESSAGE_LIVE_START_REHEARSAL = "live_start_rehearsal";
    //彩排结束
    public final static String MESSAGE_LIVE_OVER_REHEARSAL = "live_over_rehearsal";

    //试卷发起
    public final static String MESSAGE_PAPER_SEND = "paper_send";
    //试卷结束
    public final static String MESSAGE_PAPER_END = "paper_end";
    //试卷自动结束
    public final static String MESSAGE_PAPER_AUTO_END = "paper_auto_end";
    //发送试卷排名
    public final static String MESSAGE_PAPER_SEND_RANK = "paper_send_rank";
    //试卷自动发布排名
    public final static String MESSAGE_PAPER_AUTO_SEND_RANK = "paper_auto_send_rank";

    //删除聊天消息
    public final static String MESSAGE_CHAT_DELETE = "chat_delete";

    //文档、点播资料下载
    public final static String MESSAGE_DATA_DOWNLOAD_UPDATE = "data_download_update";

    // 图片推屏相关
    //推送图片
    public final static String MESSAGE_PUSH_SCREEN_CRAD = "push_screen_card";
    //取消推送图片
    public final static String MESSAGE_PUSH_SCREEN_CRAD_DELETE = "push_screen_card_delete";
    //修改推送图片
    public final static String MESSAGE_PUSH_SCREEN_CRAD_UPDATE = "push_screen_card_update";

    // 商品推屏相关
    //推送商品
    public final static String MESSAGE_PUSH_GOODS_CARD = "push_goods_change";

    //商品status = 2 修改详情
    public final static String MESSAGE_GOOD_UPDATE_INFO = "goods_update_info";
    //用户正在支付，禁止当前商品详情页的操作
    public final static String MESSAGE_GOOD_ORFER_STATUS = "order_status_change";
}
