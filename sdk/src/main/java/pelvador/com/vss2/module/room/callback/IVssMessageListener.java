/*
 * Callback contract for delivering messages and errors, plus string constants naming message
 * service types such as chat, document sync, room status and online count.
 */
package pelvador.com.vss2.module.room.callback;

import pelvador.com.vss2.data.MessageData;

public interface IVssMessageListener {
    String MESSAGE_SERVICE_TYPE_IM = "service_im";// im
    String MESSAGE_SERVICE_TYPE_DOCUMENT = "service_document";// 文档同步
    String MESSAGE_SERVICE_TYPE_ROOM = "service_room";// 房间状态
    String MESSAGE_SERVICE_TYPE_ONLINE = "service_online";// 在线人数
    String MESSAGE_SERVICE_TYPE_CUSTOM = "service_custom";// 自定义消息
    /**
     * Unlike the other constants, this value names no single service but covers every type.
     */
    String MESSAGE_SERVICE_TYPE_ALL = "service_all";// 全部接受

    void onMessage(MessageData messageData);

    /**
     * @param error  error code
     */
    void onError(int error, String errMsg);
}
