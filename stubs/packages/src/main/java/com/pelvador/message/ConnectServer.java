/*
 * Stand-in for the outside package com.pelvador.message (not served by any registry): the room's
 * message channel, a websocket client (through OKHttpUtils.createOkClient()) to the message
 * socket that the room service names. It reports its state changes and hands on each frame, on
 * the network thread.
 */
package com.pelvador.message;

import com.pelvador.httpclient.utils.OKHttpUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class ConnectServer {

    public enum State { CONNECTING, CONNECTED, DISCONNECTED }

    public interface Listener {
        /** step counts the state changes since connect(). */
        void onStateChanged(State state, int step);

        void onMessage(String text);

        void onError(String msg);
    }

    private final String url;
    private final Listener listener;
    private WebSocket socket;
    private int step;

    public ConnectServer(String url, Listener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void connect() {
        change(State.CONNECTING);
        socket = OKHttpUtils.createOkClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                change(State.CONNECTED);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                listener.onMessage(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                change(State.DISCONNECTED);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                listener.onError(String.valueOf(t));
                change(State.DISCONNECTED);
            }
        });
    }

    public void disconnect() {
        if (socket != null) socket.close(1000, null);
    }

    private synchronized void change(State state) {
        listener.onStateChanged(state, ++step);
    }
}
