/*
 * Part of the stand-in server: its websockets. A socket opened on /ws/{webinar_id} joins the
 * chat channel of that webinar; one opened on /msg/{room_id} joins the message channel of that
 * room. A frame that a client sends on a socket, and a frame that a route pushes, reaches every
 * socket of the channel.
 */
package com.pelvador.standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

public class Sockets {

    public static final String CHAT = "/ws/";
    public static final String MESSAGE = "/msg/";

    private final Map<String, List<WebSocket>> channels = new ConcurrentHashMap<>();

    /** The upgrade answer for a socket path, or null when the path is no socket. */
    MockResponse upgrade(String path) {
        if (!path.startsWith(CHAT) && !path.startsWith(MESSAGE)) return null;
        final List<WebSocket> channel = channels.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                channel.add(webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                push(path, text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                channel.remove(webSocket);
                webSocket.close(code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                channel.remove(webSocket);
            }
        });
    }

    /** Sends the frame to every socket open on the path (CHAT or MESSAGE + id); returns how many. */
    public int push(String path, String frame) {
        List<WebSocket> channel = channels.get(path);
        if (channel == null) return 0;
        for (WebSocket socket : channel) socket.send(frame);
        return channel.size();
    }

    void closeAll() {
        for (List<WebSocket> channel : channels.values()) {
            for (WebSocket socket : channel) socket.close(1001, null);
        }
        channels.clear();
    }
}
