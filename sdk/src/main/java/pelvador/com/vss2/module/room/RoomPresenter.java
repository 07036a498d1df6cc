/*
 * Every request except enterRoom builds its form from the vssToken and roomId that only a
 * successful enterRoom stores in the shared BasePresenter fields, so enterRoom must succeed first.
 * Before that, requests go out with whatever values those fields hold. Each request is a form POST
 * through VHNetApi to createVssUrl(path), and VssNetCallback turns its answer into the given type.
 * This class owns the ConnectServer: connect replaces any earlier one and leaveRoom drops it, so
 * at most one is held at a time.
 */
package pelvador.com.vss2.module.room;

import android.os.Handler;
import android.os.Looper;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.message.ConnectServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pelvador.com.vss2.CallBack;
import pelvador.com.vss2.api.VssApiConstant;
import pelvador.com.vss2.data.MessageData;
import pelvador.com.vss2.data.ResponseAttributes;
import pelvador.com.vss2.data.ResponseRoomInfo;
import pelvador.com.vss2.data.ResponseScrollingInfo;
import pelvador.com.vss2.data.ResponseUserStatus;
import pelvador.com.vss2.module.room.callback.IVssCallBackListener;
import pelvador.com.vss2.module.room.callback.IVssMessageListener;
import pelvador.com.vss2.net.VssNetCallback;
import pelvador.com.vss2.utils.rxutils.BasePresenter;

/**
 * The room session behind VssRoomManager. Entering a room keeps its token, id and info for the
 * other presenters and opens the room's message channel; the channel's state changes go to the
 * IVssCallBackListener and its messages to every IVssMessageListener, on the main thread.
 */
public class RoomPresenter extends BasePresenter implements IRoomPresenter {
    /**
     * All channel callbacks are posted through this one main-looper handler, so listeners run in
     * the order the channel reported them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Iteration works on a snapshot, so a listener may add or remove listeners while deliver
     * loops; one removed mid-delivery still gets the current message.
     */
    private final List<IVssMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    /**
     * A single listener: each set replaces the last, and null stops state and error reports,
     * because every post checks it.
     */
    private IVssCallBackListener callBackListener;
    private ConnectServer connectServer;

    @Override
    public void enterRoom(final String vssToken, final String roomId, final CallBack<ResponseRoomInfo> callBack) {
        // Uses the passed token and room id, not the shared fields, because those are only set on
        // success below.
        send(VssApiConstant.VSS_ROOM_GET, getDefaultParam(vssToken, roomId, 2), new CallBack<ResponseRoomInfo>() {
            @Override
            public void onSuccess(ResponseRoomInfo info) {
                // Stored before connect and the caller's onSuccess, so requests made from inside
                // onSuccess already target this room.
                BasePresenter.vssToken = vssToken;
                BasePresenter.roomId = roomId;
                roomInfo = info;
                // connect first disconnects any channel of a previously entered room.
                connect(info.getMsg_url());
                callBack.onSuccess(info);
            }

            @Override
            public void onError(int code, String msg) {
                // Nothing is stored on failure, so the previous room's token, id and channel
                // remain in use.
                callBack.onError(code, msg);
            }
        }, ResponseRoomInfo.class);
    }

    public ResponseRoomInfo getInfo() {
        return roomInfo;
    }

    @Override
    public void leaveRoom() {
        // Only a held channel is disconnected. Token, room id and roomInfo stay set, so later
        // requests still go to the last room.
        if (connectServer != null) {
            connectServer.disconnect();
            connectServer = null;
        }
    }

    @Override
    public void setVssCallBackLister(IVssCallBackListener listener) {
        callBackListener = listener;
    }

    @Override
    public void setVssMessageListener(IVssMessageListener vssMessageListener) {
        // contains uses equals, so adding the same listener twice delivers each message to it
        // once.
        if (!messageListeners.contains(vssMessageListener)) {
            messageListeners.add(vssMessageListener);
        }
    }

    public void removeVssMessageListener(IVssMessageListener vssMessageListener) {
        messageListeners.remove(vssMessageListener);
    }

    @Override
    public void getScrollingInfo(CallBack<ResponseScrollingInfo> callBack) {
        request(VssApiConstant.VSS_SCROLLING_INFO, callBack, ResponseScrollingInfo.class);
    }

    @Override
    public void roomSwitchDoc(String status, CallBack callBack) {
        // The server keeps this status; getAttributes later reports it back as doc_status.
        request(VssApiConstant.VSS_ROOM_SWITCH_DOC, callBack, Object.class, VssApiConstant.KEY_STATUS, status);
    }

    @Override
    public void sendMsg(String content, String msgType, CallBack callBack) {
        request(VssApiConstant.VSS_CHAT_CUSTOM_SEND, callBack, Object.class,
                VssApiConstant.KEY_CONTENT, content, VssApiConstant.KEY_TYPE, msgType);
    }

    @Override
    public void sendImageMsg(String content, List<String> imageUrls, CallBack callBack) {
        // The image URLs travel in one form field as JSON array text, for example
        // ["a.png","b.png"], and the type is always MESSAGE_SERVICE_IM_IMAGE.
        request(VssApiConstant.VSS_CHAT_CUSTOM_SEND, callBack, Object.class, VssApiConstant.KEY_CONTENT, content,
                VssApiConstant.KEY_TYPE, MessageTypeData.MESSAGE_SERVICE_IM_IMAGE, "image_urls", new JSONArray(imageUrls).toString());
    }

    @Override
    public void roomStartLive(CallBack<String> callBack) {
        // The answer is read as a String; roomEndLive reads its answer the same way.
        request(VssApiConstant.VSS_ROOM_START_LIVE, callBack, String.class);
    }

    @Override
    public void roomEndLive(CallBack<String> callBack) {
        request(VssApiConstant.VSS_ROOM_END_LIVE, callBack, String.class);
    }

    @Override
    public void getAttributes(CallBack<ResponseAttributes> callBack) {
        request(VssApiConstant.VSS_ROOM_GET_ATTRIBUTES, callBack, ResponseAttributes.class);
    }

    @Override
    public void getUserStatus(CallBack<ResponseUserStatus> callBack) {
        request(VssApiConstant.VSS_GET_USER_STATUS, callBack, ResponseUserStatus.class);
    }

    @Override
    public void setKicked(String receiveJoinId, String status, CallBack callBack) {
        request(VssApiConstant.VSS_SET_KICKED, callBack, Object.class,
                VssApiConstant.KEY_RECEIVE_JOIN_ID, receiveJoinId, VssApiConstant.KEY_STATUS, status);
    }

    @Override
    public void setMainScreen(String receiveJoinId, String joinId, CallBack callBack) {
        request(VssApiConstant.VSS_SET_MAIN_SCREEN, callBack, Object.class,
                VssApiConstant.KEY_RECEIVE_JOIN_ID, receiveJoinId, VssApiConstant.KEY_JOIN_ID, joinId);
    }

    @Override
    public void setDocPermission(String receiveJoinId, String joinId, CallBack callBack) {
        request(VssApiConstant.VSS_SET_DOC_PERMISSION, callBack, Object.class,
                VssApiConstant.KEY_RECEIVE_JOIN_ID, receiveJoinId, VssApiConstant.KEY_JOIN_ID, joinId);
    }

    @Override
    public void sendNotice(String content, CallBack callBack) {
        // Notices are sent with the fixed room-announcement type, whatever the caller intends.
        request(VssApiConstant.VSS_SEND_NOTICE, callBack, Object.class,
                VssApiConstant.KEY_CONTENT, content, VssApiConstant.KEY_TYPE, MessageTypeData.MESSAGE_ROOM_ANNOUNCEMENT);
    }

    /**
     * A request of the entered room, with the parameters given as key, value, key, value...
     */
    private void request(String path, CallBack callBack, Class<?> type, String... pairs) {
        // The third argument grows by one per key-value pair: setKicked passes four strings, so
        // two pairs and a value of 2 + 2 = 4.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 2 + pairs.length / 2);
        // pairs must hold an even number of strings; an odd count makes pairs[i + 1] throw
        // ArrayIndexOutOfBoundsException. A key that matches a default is overwritten by put.
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        send(path, params, callBack, type);
    }

    private void send(String path, HashMap<String, String> params, CallBack callBack, Class<?> type) {
        IVHRequest request = new IVHRequest.Builder()
                .addFormParas(params)
                .setUrl(createVssUrl(path))
                .build();
        // Each request gets its own VssNetCallback, which parses the answer into type before
        // calling callBack.
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(callBack, type));
    }

    private void connect(String url) {
        // Disconnects and clears the old channel before the field is reassigned, so the previous
        // connection's reference is not lost while it is still connected.
        leaveRoom();
        connectServer = new ConnectServer(url, new ConnectServer.Listener() {
            @Override
            public void onStateChanged(final ConnectServer.State state, final int step) {
                // The listener is read when the post runs, not when it is queued, so a listener
                // set in between receives the state.
                handler.post(() -> {
                    if (callBackListener != null) {
                        callBackListener.onStateChanged(state, step);
                    }
                });
            }

            @Override
            public void onMessage(final String text) {
                // Parsing happens on the main thread too, inside deliver.
                handler.post(() -> deliver(text));
            }

            @Override
            public void onError(final String msg) {
                handler.post(() -> {
                    if (callBackListener != null) {
                        // Channel errors reach the callback listener as ERROR_NETWORK with the
                        // channel's own text; message listeners are not told.
                        callBackListener.onError(VssNetCallback.ERROR_NETWORK, msg);
                    }
                });
            }
        });
        // Started only after the field holds the new ConnectServer, so a leaveRoom call can reach
        // it as soon as it runs.
        connectServer.connect();
    }

    private void deliver(String text) {
        MessageData messageData;
        try {
            // MessageData fills in missing fields itself, so only text that is not a JSON object
            // reaches the catch.
            messageData = new MessageData(new JSONObject(text));
        } catch (JSONException e) {
            for (IVssMessageListener listener : messageListeners) {
                // Each message listener gets ERROR_DATA with the unparsed text, and no onMessage
                // follows for that text.
                listener.onError(VssNetCallback.ERROR_DATA, text);
            }
            return;
        }
        for (IVssMessageListener listener : messageListeners) {
            // All listeners receive the same MessageData instance, including its mutable getData()
            // object, so a change made by one listener is seen by the ones after it.
            listener.onMessage(messageData);
        }
    }
}
