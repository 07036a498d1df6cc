/*
 * Callback contract for reporting changes in server connection state, with a step value, and
 * errors as a numeric code plus message text.
 */
package pelvador.com.vss2.module.room.callback;

import com.pelvador.message.ConnectServer;

public interface IVssCallBackListener {
    /**
     * 连接服务器状态发生变化
     */
    void onStateChanged(ConnectServer.State state, int step);

    /**
     * 错误回调信息
     *
     * @param error  error code
     */
    void onError(int error, String errMsg);
}
