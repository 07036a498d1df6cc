/*
 * Declares the room operations a presenter must offer: entering and leaving a room, registering
 * two kinds of listener, fetching announcements, attributes and user status, sending text, image
 * and notice messages, switching documents, starting and ending a live session, and moderation
 * actions on another participant by join id. Only enterRoom takes a token and a room id; none of
 * the other methods take either.
 */
package pelvador.com.vss2.module.room;

import java.util.List;

import pelvador.com.vss2.CallBack;
import pelvador.com.vss2.data.ResponseAttributes;
import pelvador.com.vss2.data.ResponseRoomInfo;
import pelvador.com.vss2.data.ResponseScrollingInfo;
import pelvador.com.vss2.data.ResponseUserStatus;
import pelvador.com.vss2.module.room.callback.IVssCallBackListener;
import pelvador.com.vss2.module.room.callback.IVssMessageListener;

/**
 * Package-private contract for room operations. Results are reported asynchronously through
 * CallBack rather than returned.
 */
interface IRoomPresenter {

    /**
     * Unlike most methods here, leaveRoom takes no CallBack, so this contract gives callers no
     * success or error report for it.
     */
    void leaveRoom();

    /**
     * 加入房间
     */
    void enterRoom(String vssToken, String roomId, CallBack<ResponseRoomInfo> callBack);

    /**
     * Takes an IVssCallBackListener, a different type from the IVssMessageListener that
     * setVssMessageListener takes.
     */
    void setVssCallBackLister(IVssCallBackListener listener);

    /**
     * 获取滚动公告信息
     */
    void getScrollingInfo(CallBack<ResponseScrollingInfo> callBack);

    /**
     * 切换文档接口
     */
    void roomSwitchDoc(String status, CallBack callBack);

    /**
     * 发送消息接口
     *
     * @param content  消息内容
     * @param msgType  消息类型
     */
    void sendMsg(String content, String msgType, CallBack callBack);

    /**
     * 发送图片消息
     */
    void sendImageMsg(String content, List<String> imageUrls, CallBack callBack);

    /**
     * 开始直播
     */
    void roomStartLive(CallBack<String> callBack);

    /**
     * 结束直播
     */
    void roomEndLive(CallBack<String> callBack);

    /**
     * 注册消息监听
     */
    void setVssMessageListener(IVssMessageListener vssMessageListener);

    /**
     * 获取属性
     */
    void getAttributes(CallBack<ResponseAttributes> callBack);

    /**
     * 获取用户状态
     */
    void getUserStatus(CallBack<ResponseUserStatus> callBack);


    /**
     * 设置踢人
     */
    void setKicked(String receiveJoinId, String status, CallBack callBack);

    /**
     * 设置主屏
     */
    void setMainScreen(String receiveJoinId, String joinId, CallBack callBack);

    /**
     * 设置文档权限
     */
    void setDocPermission(String receiveJoinId, String joinId, CallBack callBack);

    /**
     * 发送公告
     */
    void sendNotice(String announcement, CallBack callBack);
}
