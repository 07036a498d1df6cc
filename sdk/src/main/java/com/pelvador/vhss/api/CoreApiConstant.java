/*
 * Holds the server settings, two error codes and the relative paths of the remote endpoints as
 * string constants. The host, version path, platform flag and signing key are public non-final
 * statics, so any code can overwrite them at runtime and every later reader sees the new value.
 * The endpoint paths are static final literals, which Java inlines into each class that uses them,
 * so editing one means recompiling those callers. Each path has no leading slash, while API_AREA
 * starts and ends with one. API_GET_DOCUMENT_LIST and API_GET_DOC_LIST hold the same path, so
 * changing one leaves the other as it was.
 */
package com.pelvador.vhss.api;

/**
 * <h>CoreApiConstant</h>
 * 接口地址及相关参数、错误码
 */
public class CoreApiConstant {
    //    业务方主机
    public static String API_HOST = "https://test01-open-api.pelvador.com";
    //    接口版本路径
    public static String API_AREA = "/v3/";
    //    平台标识
    public static String API_PLATFORM = "1";
    //    签名密钥
    public static String SECRET_KEY = "";

    //旧版活动（H5/Flash）错误码
    public static int ERROR_CODE_OLD_H5 = 512503;
    /**
     * Like the settings above, both error codes are plain mutable ints rather than compile-time
     * constants. They therefore can't be used as switch case labels, and a runtime reassignment
     * reaches every reader. The two values differ by one, with the Flash code the lower.
     */
    public static int ERROR_CODE_OLD_FLASH = 512502;


    /** 获取验证码 */
    public static final String API_CODE_SEND = "users/code/send";
    /** 手机密码登录 */
    public static final String API_USER_LOGIN = "users/user/login";
    /** 第三方ID登录 */
    public static final String API_USER_LOGIN_THIRDID = "users/open-user/login";
    /** 退出登录 */
    public static final String API_USER_LOGOUT = "users/user/logout";
    /**重置用户登录信息--返回用户基本信息*/
    public static final String API_USER_GET_INFO = "users/user/get-info";
    /**  提交反馈信息 */
    public static final String API_CREATE_FEED_BACK = "interacts/feedback/user-create-feedback";
    /**获取用户角色身份并进行登录身份验证*/
    public static final String API_ROLE_LOGIN = "webinars/live/role-login";
    /** 获取账号权限 */
    public static final String API_GET_CONFIG_LIST = "users/permission/get-config-list";
    /** 获取功能权限 */
    public static final String API_PRIVILEGE_INFO = "webinars/privilege/info";
    /** 权限开通 */
    public static final String API_PRIVILEGE_OPEN = "webinars/privilege/open-privilege";
    /** 获取活动列表 */
    public static final String API_WEBINAR_LIST = "webinars/webinar/get-list";
    /** 创建活动 */
    public static final String API_CREATE_WEBINAR = "webinars/webinar/create";
    /** 编辑活动 */
    public static final String API_EDIT_WEBINAR = "webinars/webinar/edit";
    /** 获取活动直播状态 */
    public static final String API_GET_WEBINAR_STATE = "webinars/webinar/get-webinar-state";
    /** 获取活动直播内容 */
    public static final String API_GET_WEBINAR_LIVE_INFO = "webinars/live/init";
    /** 获取导播台主屏*/
    public static final String API_GET_WEBINAR_DIRECTOR_SEAT = "webinars/live/director-seat-init";
    /** 获取房间状态*/
    public static final String API_GET_WEBINAR_DIRECTOR_STATUS = "webinars/director/get-status";
    /** 获取当前房间流列表 */
    public static final String API_GET_WEBINAR_DIRECTOR_STREAM_STATUS = "webinars/director/get-stream-status";
    /** 获取机位列表 */
    public static final String API_GET_WEBINAR_DIRECTOR_SEAT_LIST = "webinars/director/get-seat-list";
    /** 选择机位 */
    public static final String API_GET_WEBINAR_DIRECTOR_SELECT_SEAT = "webinars/director/select-seat";
    /** 开始直播 */
    public static final String API_GET_WEBINAR_LIVE_START = "webinars/live/start";
    /** 结束直播 */
    public static final String API_GET_WEBINAR_LIVE_END = "webinars/live/end";
    /** 获取观看地址 */
    public static final String API_GET_WEBINAR_WATCH_INFO = "webinars/watch/sdk-init";
    /** 观看鉴权 */
    public static final String API_GET_WEBINAR_WATCH_AUTH = "webinars/watch/sdk-auth";
    /**  获取聊天关键词 */
    public static final String API_GET_KEYWORD = "interacts/keyword/get-current-user-all-keyword";
    /**  获取水印配置  */
    public static final String API_GET_WATERMARK = "interacts/players/get-watermark-config";
    /** 获取角色名称 */
    public static final String API_GET_ROLE_NAME = "webinars/privilege/get-role-name";
    /** 编辑角色名称 */
    public static final String API_EDIT_ROLE_NAME = "webinars/privilege/edit-role-name";
    /** 标签列表 */
    public static final String API_LABEL_LIST = "webinars/label/get-list";
    /**  创建标签 */
    public static final String API_LABEL_CREATE = "webinars/label/create";
    /**  直播开始前的验证  */
    public static final String API_INIT_BEFORE = "webinars/webinar/init-before";
    /**  发送提问  */
    public static final String API_SUBMIT_QUESTION = "interacts/qa/submit-one-question";
    /** 	获取历史问答  */
    public static final String API_GET_QUESTION_HISTORY = "interacts/qa/get-webinar-history-questions";
    /**  获取活动基本信息  */
    public static final String API_GET_WEBINAR_BASE_INFO = "webinars/webinar/info";
    /**  上传文件  */
    public static final String API_UPLOAD_FILE = "commons/upload/index";
    /**  语言列表  */
    public static final String API_GET_LANGUAGE = "webinars/webinar-language/get-list";
    /**  刷新用户token  */
    public static final String API_REFRESH_TOKEN = "users/user/refresh-token";
    /**  获取分享信息  */
    public static final String API_SHARE_INFO = "webinars/share/info";
    /**  获取文档信息列表  */
    public static final String API_GET_DOCUMENT_LIST = "interacts/document/get-webinar-document-list";
    /**  获取直播报告信息  */
    public static final String API_GET_WEBINAR_GET_REPORT_INFO = "webinars/live/get-report-info";
    /**  获取互动工具状态  */
    public static final String API_GET_ROOM_STATUS = "interacts/room/get-inav-tool-status";
    /**  设置举手开关  */
    public static final String API_SET_HANDS_UP = "interacts/inav/set-handsup";
    /**  同意用户申请连麦或上麦  */
    public static final String API_AGREE_APPLY = "interacts/inav/agree-apply";
    /**  拒绝用户申请  */
    public static final String API_REJECT_APPLY = "interacts/inav/reject-apply";
    /**  观众-申请连麦或上麦  */
    public static final String API_APPLY = "interacts/inav-user/apply";
    /**  观众—取消申请  */
    public static final String API_CANCEL_APPLY = "interacts/inav-user/cancel-apply";
    /**  主持人邀请或自动上麦  */
    public static final String API_INVITE = "interacts/inav/invite";
    /**  用户同意主持人邀请  */
    public static final String API_AGREE_INVITE = "interacts/inav-user/agree-invite";
    /**  观众拒绝主持人邀请  */
    public static final String API_REJECT_INVITE = "interacts/inav-user/reject-invite";
    /**  用户上麦  */
    public static final String API_USER_SPEAK = "interacts/inav-user/speak";
    /**  用户主动下麦  */
    public static final String API_OWNER_NO_SPEAK = "interacts/inav-user/nospeak";
    /**  将用户下麦  */
    public static final String API_NO_SPEAK = "interacts/inav/nospeak";
    /**  设置主画面  */
    public static final String API_SET_MAIN_SCREEN = "interacts/room/set-main-screen";
    /**  禁止发言  */
    public static final String API_SET_BANNED = "interacts/chat-user/set-banned";
    /**  踢出聊天室  */
    public static final String API_SET_KICKED = "interacts/chat-user/set-kicked";
    /**  获取聊天信息列表  */
    public static final String API_CHAT_GET_LIST = "interacts/chat/get-list";
    /**  获取最新聊天消息列表  */
    public static final String API_CHAT_GET_LIST_LATEST = "interacts/chat/latest-list";
    /**  发送自定义消息  */
    public static final String API_SEND_CUSTOM_MESSAGE = "interacts/chat/send-custom-message";
    /**  获取禁言用户列表  */
    public static final String API_GET_BANNED_LIST = "interacts/chat-user/get-banned-list";
    /**  获取踢出用户列表  */
    public static final String API_GET_KICKED_LIST = "interacts/chat-user/get-kicked-list";
    /**  观看页-获取在线用户列表  */
    public static final String API_GET_ONLINE_LIST = "interacts/chat-user/get-online-list";
    /**  获取特殊观众列表  */
    public static final String API_GET_SPECIAL_LIST = "interacts/chat-user/get-bounded-list";
    /**  获取公告列表  */
    public static final String API_GET_ROOM_NOTICE = "interacts/chat/get-announcement-list";
    /**  获取文档列表  */
    public static final String API_GET_DOC_LIST = "interacts/document/get-webinar-document-list";
    /**  设置文档权限  */
    public static final String API_SET_DOC_PERMISSION = "interacts/room/set-doc-permission";
    /**  设置(音视频)权限  */
    public static final String API_SET_DEVICE_STATUS = "interacts/room/set-device-status";
    /**  是否开启设备功能  */
    public static final String API_SET_DEVICE = "interacts/room/set-device";
    /**  参与抽奖  */
    public static final String API_JOIN_LOTTERY = "vss/lottery/participation";
    /**   用户和奖品领取情况  */
    public static final String API_USER_GET_LOTTERY = "vss/lottery/users-get";
    /**   奖品详情列表  */
    public static final String API_GET_PRIZE_INFO = "vss/lottery/watch/get-draw-prize-info";
    /**   获取领奖配置  */
    public static final String API_GET_RECEIVE_AWARD_SETTING = "vss/lottery/get-receive-award-setting";
    /**   参与人选择领奖  */
    public static final String API_AWARD_LOTTERY = "vss/lottery/award";
    /**   主持人发放奖品  */
    public static final String API_AWARD_CHECK = "vss/lottery/check";
    /**   获取抽奖人列表  */
    public static final String API_AWARD_CHECK_LIST = "vss/lottery/check-list";
    /**   主持人查看用户信息  */
    public static final String API_AWARD_USER_INFO = "vss/lottery/user-info";
    /**   获取用户领奖详情  */
    public static final String API_AWARD_USER_DETAIL = "vss/lottery/user-detail";
    /**   用户签到  */
    public static final String API_USER_SIGN = "interacts/sign/user-sign";
    /**   获取历史问卷  */
    public static final String API_GET_HISTORY_SURVEY = "vss/survey/get-webinar-history-survey";
    /**   获取版本初始化配置  */
    public static final String API_VERSION_INIT_CONFIG = "commons/version/init-config";
    /**   获取跑马灯配置  */
    public static final String API_SCROLLING = "interacts/players/get-scrolling-screen-config";
    /**   获取免责声明  */
    public static final String API_AGREEMENT = "interacts/agreement/get-agreement";
    /**   设置用户是否同意声明  */
    public static final String API_SET_USER_AGREE_AGREEMENT = "interacts/agreement/set-user-agree";
    /**   开始录制回调接口（获取录制Stream id）  */
    public static final String API_LIVE_CREATE_RECORD = "webinars/record/live-create-record";
    /**   设置默认回放  */
    public static final String API_SET_DEFAULT_RECORD = "webinars/record/set-default";
    /**   获取视频轮巡用户  */
    public static final String API_GET_ROUND_USERS = "interacts/video-round/get-round-users";
    /**   获取计时器信息  */
    public static final String API_TIMER_INFO = "interacts/timer/info";
    /**   点赞  */
    public static final String API_CREATE_USER_LIKE = "interacts/like/create-user-like";
    /**   获取点赞数量  */
    public static final String API_GET_ROOM_LIKE = "interacts/like/get-room-like";
    /**   获取当前用户点赞数量  */
    public static final String API_GET_ALL_LIKE = "interacts/like/get-all-like";
    /**   获取礼物列表  */
    public static final String API_GET_GIFT_LIST = "interacts/gift/get-webinar-using-gift-list";
    /**   打赏  */
    public static final String API_SEND_GIFT = "interacts/gift/send-gift";
    /**   获取所有配置  */
    public static final String API_COMMON_CONFIG = "interacts/union/common-config";
    /**   获取播放器配置  */
    public static final String API_PLAYER_CONFIG = "interacts/union/player-config";
    /**   检查升级接口  */
    public static final String API_VERSION_UPGRADE = "commons/version/upgrade";
    /**   获取推流地址  */
    public static final String API_GET_STREAM_PUSH_ADDRESS = "webinars/live/get-stream-push-address";
    /**   暖场视频  */
    public static final String API_GET_WARM_INFO = "webinars/warm/info";
    /**   获取回放章节  */
    public static final String API_GET_RECORD_CHAPTERS_LIST = "webinars/record/get-doc-info-from-rid";
    /**   获取回放列表  */
    public static final String API_GET_RECORD_LIST = "webinars/record/get-list";
    /**   获取资料列表  */
    public static final String API_GET_FILES_LIST = "interacts/data-download/data-download-list";
    /**   检查资料下载  */
    public static final String API_GET_CHECK_DOWNLOAD = "interacts/data-download/check-download";
    /**   获取卡片列表  */
    public static final String API_SCREEN_CARD_LIST = "interacts/push-screen-card/push-list";
    /**   卡片信息  */
    public static final String API_SCREEN_CARD_INFO = "interacts/push-screen-card/info";
    /**   卡片点击事件  */
    public static final String API_SCREEN_CARD_CLICKED = "interacts/push-screen-card/click";
    /**   获取售卖商品列表  */
    public static final String API_SALE_GOODS_LIST = "goods/webinar/get-online-goods";
    /**   获取售卖商品详情  */
    public static final String API_SALE_GOODS_INFO = "goods/webinar/get-online-goods-info";
    /**   获取商品订单配置  */
    public static final String API_GOODS_ORDER_SETTING = "goods/webinar-setting/get-info";
    /**   获取分销商列表  */
    public static final String API_GOODS_PARTNER_LIST = "goods/partner/get-list";
    /**   创建订单接口  */
    public static final String API_GOODS_ORDER_CREATE = "goods/order/create";
    /**   获取当前用户订单列表  */
    public static final String API_GOODS_MY_ORDER_INFO = "goods/order/my-order-info";
    /**   提交用户微信信息  */
    public static final String API_INTERACTS_NOTICE_WECHAT_SUBMIT = "interacts/notice/notice-wechat-submit";
    /**   检查用户是否已填写考试信息  */
    public static final String API_INTERACTS_EXAM_USER_FORM_CHECK = "interacts/exam/user-form-check";
    /**   保存用户考试信息  */
    public static final String API_INTERACTS_EXAM_SAVE_USER_FORM = "interacts/exam/save-user-form";
    /**   保存用户试卷答案  */
    public static final String API_INTERACTS_EXAM_ANSWER_QUESTION = "interacts/exam/answer-question";
    /**   提交用户试卷  */
    public static final String API_INTERACTS_EXAM_INITIATIVE_SUBMIT_PAPER = "interacts/exam/initiative-submit-paper";
    /**   用户获取推送试卷列表  */
    public static final String API_INTERACTS_EXAM_GET_PUSHED_PAPER_LIST = "interacts/exam/get-pushed-paper-list";
    /**   用户获取推送试卷内容  */
    public static final String API_INTERACTS_EXAM_GET_PAPER_INFO_FOR_WATCH = "interacts/exam/get-paper-info-for-watch";
    /**   用户获取推送试卷历史答案详情  */
    public static final String API_INTERACTS_EXAM_GET_USER_ANSWER_PAPER_HISTORY = "interacts/exam/get-user-answer-paper-history";
    /**   获取考试信息  */
    public static final String API_INTERACTS_EXAM_GET_USER_FORM_INFO = "interacts/exam/get-user-form-info";
    /**   发送验证码  */
    public static final String API_INTERACTS_EXAM_SEND_VERIFY_CODE = "interacts/exam/send-verify-code";
    /**   验证验证码  */
    public static final String API_INTERACTS_EXAM_VERIFY_CODE = "interacts/exam/verify-code";
    /**   获取排行榜  */
    public static final String API_INTERACTS_EXAM_GET_SIMPLE_RANK_LIST = "interacts/exam/get-simple-rank-list";
    /**   获取用户个人成绩信息  */
    public static final String API_INTERACTS_EXAM_PERSON_SCORE_INFO = "interacts/exam/person-score-info";
    /**   获取用户优惠券列表  */
    public static final String API_COUPON_AVAILABLE_LIST = "goods/coupon-webinar/available-list";
    /**   获取用户优惠券不可用列表  */
    public static final String API_COUPON_UNAVAILABLE_LIST = "goods/coupon-webinar/unavailable-list";

}
