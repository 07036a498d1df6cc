/*
 * Collects the event keys and data-reporting names used for SDK log reporting. The K_ constants
 * are six-digit numeric strings, one for each SDK action: login and logout, live push and player
 * lifecycle, mic requests, interaction modules, the director and ILSS room events. They are plain
 * strings of the kind LogReportManager.doReport accepts as its eventKey. The DATA_EVENT_ constants
 * form a separate set: one report host URL plus readable event names for attendance, button
 * clicks, form submits, chat sends and likes.
 */
package com.pelvador.business.common;

/**
 * The K_ keys run from 115000 to 115049, each used once with no gaps. The three at 115047 to
 * 115049 are declared before 115034, so a new key takes 115050, not the number after the last one
 * declared.
 */
public class LogReportKs {
    /**
     * SDK初始化调用
     */
    public static final String K_LOGIN_ACC = "115000";

    /**
     * 登陆sdk 中台
     */
    public static final String K_LOGIN_TID = "115001";

    /***
     * 退出登陆
     */
    public static final String K_LOGOUT = "115002";
    /***
     * 直播初始化
     */
    public static final String K_LIVE_INIT = "115003";
    /***
     * 直播开始
     */
    public static final String K_LIVE_START = "115004";
    /***
     * 直播停止
     */
    public static final String K_LIVE_STOP = "115005";
    /***
     * 直播暂停
     */
    public static final String K_LIVE_PAUSE = "115006";
    /***
     * 直播恢复
     */
    public static final String K_LIVE_RESUME = "115007";
    /***
     * 直播切换窗口绘制模式
     */
    public static final String K_LIVE_DRAWMODE = "115008";
    /***
     * 直播销毁
     */
    public static final String K_LIVE_DESTROY = "115009";
    /***
     * 点播初始化
     */
    public static final String K_LIVE_PLAYER_INIT = "115010";
    /***
     * 点播连接
     */
    public static final String K_LIVE_PLAYER_INFO = "115011";
    /***
     * 点播销毁
     */
    public static final String K_LIVE_PLAYER_DESTROY = "115012";
    /***
     * 申请连麦
     */
    public static final String K_LIVE_MIC_APPLY = "115013";
    /***
     * 反馈连麦
     */
    public static final String K_LIVE_MIC_FEEDBACK = "115014";
    /***
     * 投屏离开
     */
    public static final String K_LIVE_PROJECTION = "115015";
    /***
     * 连麦邀请
     */
    public static final String K_LIVE_MIC_INVITED = "115016";
    /***
     * 连麦踢出
     */
    public static final String K_LIVE_MIC_KICKOUT = "115017";
    /***
     * 云剪辑延迟
     */
    public static final String K_LIVE_OPS_DELAY = "115018";
    /***
     * 初始化美颜
     */
    public static final String K_LIVE_BEAUTY_INIT = "115019";
    /***
     * 调用答题
     */
    public static final String K_LIVE_SURVEY = "115020";
    /***
     * 取消签到
     */
    public static final String K_LIVE_CHECKIN_CANCEL = "115021";
    /***
     * 调用PPT（文档）
     */
    public static final String K_LIVE_PRESENT_INIT = "115022";
    /***
     * 调用问答
     */
    public static final String K_LIVE_FQA_INIT = "115023";
    /***
     * 调用桌面
     */
    public static final String K_LIVE_WARMUP_INIT = "115024";
    /***
     * 调用彩排
     */
    public static final String K_LIVE_REHEARSAL_INIT = "115025";
    /***
     * 调用点赞
     */
    public static final String K_LIVE_USERLIKE_INIT = "115026";
    /***
     * 调用计时器
     */
    public static final String K_LIVE_TIMER_INIT = "115027";
    /***
     * 调用公告
     */
    public static final String K_LIVE_ANNOUNCEMENT_INIT = "115028";
    /***
     * 调用聊天
     */
    public static final String K_LIVE_CHAT_INIT = "115029";
    /***
     * 调用弹幕
     */
    public static final String K_LIVE_QA_INIT = "115030";
    /***
     * 调用摇奖
     */
    public static final String K_LIVE_LOTTERY_INIT = "115031";
    /***
     * 调用签到
     */
    public static final String K_LIVE_CHECKIN_INIT = "115032";
    /***
     * 调用投票
     */
    public static final String K_LIVE_SURVEY_INIT = "115033";
    /***
     * 调用卡片
     */
    public static final String K_LIVE_CARD_INIT = "115047";
    /***
     * 调用商品
     */
    public static final String K_LIVE_GOODS_INIT = "115048";
    /***
     * 调用优惠券
     */
    public static final String K_LIVE_CPUPON_INIT = "115049";
    /***
     * 嘉宾端调用连麦器初始化
     */
    public static final String K_LIVE_DIRECTOR_INIT = "115034";

    /**
     * Director start and end have no doc comment; as 115035 and 115036 they follow
     * K_LIVE_DIRECTOR_INIT in the same director group.
     */
    public static final String K_LIVE_DIRECTOR_START = "115035";
    public static final String K_LIVE_DIRECTOR_END = "115036";

    /**
     * 115037 closes the director group, and the agreement key continues at 115038.
     */
    public static final String K_LIVE_DIRECTOR_DESTROY = "115037";

    /***
     * 协议同意
     */
    public static final String K_LIVE_AGREEMENT_AGREE = "115038";

    /***
     * ILSS 初始化
     */
    public static final String K_ILSS_INIT = "115039";
    /***
     * ILSS 进入-音频连麦
     */
    public static final String K_ILSS_ENTER_ASAUD = "115040";
    /***
     * ILSS 进入-嘉宾
     */
    public static final String K_ILSS_ENTER_ASGUEST = "115041";
    /***
     * ILSS 进入-主持人
     */
    public static final String K_ILSS_ENTER_ASHOST = "115042";
    /***
     * ILSS 离开
     */
    public static final String K_ILSS_LEAVE = "115043";
    /***
     * ILSS-docmix
     */
    public static final String K_ILSS_DOCMIX = "115044";
    /***
     * ILSS-room-error
     */
    public static final String K_ILSS_ROOM_ERROR = "115045";
    /***
     * ILSS-room-state
     */
    public static final String K_ILSS_ROOM_STATE = "115046";


    /**
     * Unlike the other constants, this is a full HTTPS URL with a path rather than an event key;
     * it is the only value here that names a network endpoint.
     */
    public static final String DATA_EVENT_HOST = "https://dc.e.pelvador.com/data_agent/up";

    /**
     * The two attend events keep a leading dollar sign as part of the string itself. They and the
     * names after them are readable words, not numeric codes, so they cannot collide with any K_
     * key.
     */
    public static final String DATA_EVENT_ATTEND = "$attend";
    public static final String DATA_EVENT_ATTEND_HEART = "$attend_heart";

    /**
     * 点击
     */
    public static final String DATA_EVENT_BTN_CLICK = "button_click_response";

    /**
     * 表单
     */
    public static final String DATA_EVENT_FROM_SUBMIT = "form_submit_response";
    /**
     * 聊天
     */
    public static final String DATA_EVENT_CHAT_SEND = "chat_send";
    /**
     * 点赞
     */
    public static final String DATA_EVENT_THUMBS_UP = "thumbs_up";
}
