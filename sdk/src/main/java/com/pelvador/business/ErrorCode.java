package com.pelvador.business;

//错误码
public interface ErrorCode {
    //公用错误码
    String CALLBACK_ERROR_STR = PelvadorSDK.mContext.getString(R.string.CALLBACK_ERROR_STR);
    /**
     * These strings are read from PelvadorSDK.mContext when the interface is initialised, on the
     * first read of any String field here. mContext must be set before that, and the text stays
     * fixed afterwards. The int fields are compile-time constants, so reading them does not
     * initialise the interface.
     */
    String ERROR_PARAM_STR = PelvadorSDK.mContext.getString(R.string.ERROR_PARAM_STR);
    String ERROR_MESSAGE_NOT_EMPTY_STR = PelvadorSDK.mContext.getString(R.string.message_not_empty);
    String ERROR_MSG_ISLOGIN = PelvadorSDK.mContext.getString(R.string.ERROR_MSG_IS_LOGIN);
    String ERROR_MSG_INIT = PelvadorSDK.mContext.getString(R.string.error_msg_init);
    String ERROR_MSG_NO_DELAY = PelvadorSDK.mContext.getString(R.string.error_no_delay);
    String ERROR_MSG_DELAY = PelvadorSDK.mContext.getString(R.string.error_delay);
    /**
     * The codes are grouped as 200xx common, 201xx publishing, 202xx playback and 512xxx watch
     * authorisation.
     */
    int ERROR_NO_SUPPORT = 20000; //方法不支持
    int ERROR_INIT = 20001; //未初始化
    int ERROR_DATA = 20002;//数据错误（成员变量数据错误）
    int ERROR_PARAM = 20003;//参数错误（方法传入参数非法）
    int ERROR_ISLOGIN = 20004;
    int ERROR_KEY_FILTERS  = 20020; //关键词被过滤
    int ERROR_BANNED = 20021;//禁言
    int ERROR_SERVER = 20022; //其他服务器错误
    int ERROR_LOGIN_MORE = 20023;  //用户多端登录导致被踢掉线
    int ERROR_TOKEN_EXPIRE = 20024;  //token过期，也有可能是重叠登录
    int ERROR_RSA_PRIVATE_KEY_IS_EMPTY = 20025;
    int ERROR_NO_DELAY = 20026;
    int ERROR_DELAY = 20027;
    int ERROR_WEBINAR_TYPE_ERROR = 20028;
    //推流相关错误码
    int ERROR_STATE_B = 20101;  //publishState变量状态异常
    int ERROR_INIT_B = 20102;//数据未初始化
    int ERROR_PREVIEWING = 20103;  //预览中
    int ERROR_PARAM_B = 20107; //麦克风数量和id不匹配
    int ERROR_URL_B = 20104;  //url拼接出错
    int ERROR_CONNECT_B = 20105;   //连接错误
    int ERROR_SEND = 20106;   //发送错误
    //播放相关错误码
    int ERROR_INIT_W = 20202;
    int ERROR_PARAM_W = 20203;
    int ERROR_URL_W = 20204;
    int ERROR_SWITCHDPI = 20205;
    int ERROR_CONNECT_W = 20208;
    int ERROR_STATE_W = 20209;   //播放状态
    int ERROR_RECEIVE = 20210;
    int ERROR_V2_RECONNECTING = 20212;
    int ERROR_V2_DISCONNECTED = 20213;

    //播放授权认证错误码
    int WATCH_AUTH_PWD_ERROR = 512527;  //密码错误，请重新输入
    int WATCH_AUTH_PWD_NONE = 512528;   //请输入观看密码
    int WATCH_AUTH_WL_ERROR = 512017;   //IP地址或账号未获取白名单权限，无法观看
    int WATCH_AUTH_WL_NONE = 512532;    //IP地址或账号未获取白名单权限，无法观看
}
