/*
 * Exposes the room features through one shared facade whose instance methods each forward their
 * arguments to a single RoomPresenter held in a static field, with no logic of their own.
 * getInstance creates the presenter and the facade on demand, and enterRoom raises the static
 * enter flag. The static leaveRoom lets the presenter clean up, clears the flag and drops both
 * references. Callers must therefore go through getInstance before use: a reference kept across
 * leaveRoom points at a cleared presenter, and any forwarding method on it then throws
 * NullPointerException.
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

public class VssRoomManager {
    /**
     * Both references are static, so every caller shares one presenter. leaveRoom resets them to
     * null, and the next getInstance builds fresh ones.
     */
    private static volatile VssRoomManager instance = null;
    private static RoomPresenter presenter = null;

    /**
     * Set to true by enterRoom and back to false by leaveRoom; nothing in this class reads it.
     */
    public static boolean enter = false;

    public static VssRoomManager getInstance() {
        if (presenter == null) {
            presenter = new RoomPresenter();
        }
        if (instance == null) {
            synchronized (VssRoomManager.class) {
                if (instance == null) {
                    instance = new VssRoomManager();
                }
            }
        }
        return instance;
    }


    //进入房间
    public void enterRoom(String vssToken, String roomId, CallBack<ResponseRoomInfo> callBack) {
        presenter.enterRoom(vssToken, roomId, callBack);
        // Raised as soon as presenter.enterRoom returns, without waiting on the callback. It
        // records that entry was requested, not that it succeeded.
        enter = true;
    }

    //获取房间信息
    public ResponseRoomInfo getRoomInfo() {
        return presenter.getInfo();
    }

    //注册回调
    public void setVssCallBackListener(IVssCallBackListener vssCallBackListener) {
        presenter.setVssCallBackLister(vssCallBackListener);
    }

    //注册消息监听
    public void setVssMessageListener(IVssMessageListener vssMessageListener) {
        presenter.setVssMessageListener(vssMessageListener);
    }


    //离开房间
    public static void leaveRoom() {
        enter = false;
        // The presenter's leaveRoom runs before its reference is dropped, so it can release what
        // it holds. The null checks turn a second leaveRoom, or one made before any getInstance,
        // into a no-op apart from clearing enter.
        if (presenter != null) {
            presenter.leaveRoom();
        }
        if (instance != null) {
            instance = null;
        }
        if (presenter != null) {
            presenter = null;
        }
    }


    /**
     * ====================================================================================================
     * 房间业务相关
     * ====================================================================================================
     */
    //发送聊天消息
    public void sendMsg(String msg, String type, CallBack callBack) {
        presenter.sendMsg(msg, type, callBack);
    }

    //获取滚动信息
    public void getScrollingInfo(CallBack<ResponseScrollingInfo> callBack) {
        presenter.getScrollingInfo(callBack);
    }

    //发送图片消息
    public void sendImageMsg(String msg, List<String> imageUrls, CallBack callBack) {
        presenter.sendImageMsg(msg, imageUrls, callBack);
    }

    //切换文档状态
    public void roomSwitchDoc(String status, CallBack callBack) {
        presenter.roomSwitchDoc(status, callBack);
    }

    //房间开始直播
    public void roomStartLive(CallBack<String> callback) {
        presenter.roomStartLive(callback);
    }

    //房间結束直播
    public void roomEndLive(CallBack<String> callback) {
        presenter.roomEndLive(callback);
    }

    //获取房间属性
    public void getAttributes(CallBack<ResponseAttributes> callBack) {
        presenter.getAttributes(callBack);
    }
    //获取当前用户权限
    public void getUserStatus(CallBack<ResponseUserStatus> callBack) {
        presenter.getUserStatus(callBack);
    }
    //踢人
    public void setKicked(String receiveJoinId, String status, CallBack callBack){
        presenter.setKicked(receiveJoinId,status,callBack);
    }
    //设置主屏
    public void setMainScreen(String receiveJoinId, String joinId, CallBack callBack){
        presenter.setMainScreen(receiveJoinId,joinId,callBack);
    }
    //设置授权用户
    public void setDocPermission(String receiveJoinId, String joinId, CallBack callBack){
        presenter.setDocPermission(receiveJoinId,joinId,callBack);
    }
    //公告
    public void sendNotice(String content, CallBack callBack){
        presenter.sendNotice(content,callBack);
    }
    //取消注册消息
    public void removeVssMessageListener(IVssMessageListener iVssMessageListener){
        presenter.removeVssMessageListener(iVssMessageListener);
    }
}
