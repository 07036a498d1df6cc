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
 * Facade with no state of its own. Every instance method forwards to the static presenter, so all
 * instances share one room session.
 */
public class VssRoomManager {
    private static volatile VssRoomManager instance = null;
    /**
     * Created lazily by getInstance() and set back to null by leaveRoom(). Instance methods read
     * it directly.
     */
    private static RoomPresenter present = null;

    /**
     * Public and static. It becomes true when enterRoom() hands off the request and false in
     * leaveRoom().
     */
    public static boolean enter = false;

    public static VssRoomManager getInstance() {
        // After leaveRoom() both fields are null, so the next call builds a new presenter and a
        // new manager.
        if (present == null) {
            present = new RoomPresenter();
        }
        // Double-checked locking. It relies on instance being volatile so that no thread sees a
        // partly built manager.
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
        present.enterRoom(vssToken, roomId, callBack);
        // Set right after the request is handed to the presenter, not when the callback reports
        // success, so it can be true while entry fails.
        enter = true;
    }

    //获取房间信息
    public ResponseRoomInfo getRoomInfo() {
        return present.getInfo();
    }

    //注册回调
    public void setVssCallBackListener(IVssCallBackListener vssCallBackLister) {
        present.setVssCallBackLister(vssCallBackLister);
    }

    //注册消息监听
    public void setVssMessageListener(IVssMessageListener VssMessageListener) {
        present.setVssMessageListener(VssMessageListener);
    }


    //离开房间
    public static void leaveRoom() {
        // Static, so it can run without an instance. The flag is cleared first, then the presenter
        // leaves, and then both references are dropped. If nothing was created, only the flag
        // changes.
        enter = false;
        if (present != null) {
            present.leaveRoom();
        }
        // A manager obtained earlier reaches a null presenter once this runs, so callers must call
        // getInstance() again before the next enterRoom().
        if (instance != null) {
            instance = null;
        }
        if (present != null) {
            present = null;
        }
    }


    /**
     * ====================================================================================================
     * 房间业务相关
     * ====================================================================================================
     */
    //发送聊天消息
    public void sendMsg(String msg, String type, CallBack callBack) {
        present.sendMsg(msg, type, callBack);
    }

    //获取滚动信息
    public void getScrollingInfo(CallBack<ResponseScrollingInfo> callBack) {
        present.getScrollingInfo(callBack);
    }

    //发送图片消息
    public void sendImageMsg(String msg, List<String> imageUrls, CallBack callBack) {
        present.sendImageMsg(msg, imageUrls, callBack);
    }

    //切换文档状态
    public void roomSwitchDoc(String status, CallBack callBack) {
        present.roomSwitchDoc(status, callBack);
    }

    //房间开始直播
    public void roomStartLive(CallBack<String> callback) {
        present.roomStartLive(callback);
    }

    //房间結束直播
    public void roomEndLive(CallBack<String> callback) {
        present.roomEndLive(callback);
    }

    //获取房间属性
    public void getAttributes(CallBack<ResponseAttributes> callBack) {
        present.getAttributes(callBack);
    }
    //获取当前用户权限
    public void getUserStatus(CallBack<ResponseUserStatus> callBack) {
        present.getUserStatus(callBack);
    }
    //踢人
    public void setKicked(String receiveJoinId, String status, CallBack callBack){
        present.setKicked(receiveJoinId,status,callBack);
    }
    //设置主屏
    public void setMainScreen(String receiveJoinId, String joinId, CallBack callBack){
        present.setMainScreen(receiveJoinId,joinId,callBack);
    }
    //设置授权用户
    public void setDocPermission(String receiveJoinId, String joinId, CallBack callBack){
        present.setDocPermission(receiveJoinId,joinId,callBack);
    }
    //公告
    public void sendNotice(String content, CallBack callBack){
        present.sendNotice(content,callBack);
    }
    //取消注册消息
    public void removeVssMessageListener(IVssMessageListener iVssMessageListener){
        present.removeVssMessageListener(iVssMessageListener);
    }
}
