package com.pelvador.business.core;

import com.pelvador.logmanager.VLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK events that arrive outside any request's callback, such as the error of an asynchronous
 * start. Each event is logged and handed to every registered listener.
 */
public class VHEventManager {

    public interface EventListener {
        void onEvent(int code, String msg, String extra, Object data);
    }

    private static final VHEventManager INSTANCE = new VHEventManager();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static VHEventManager share() {
        return INSTANCE;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void notifyEvent(int code, String msg, String extra, Object data) {
        VLog.e("VHEventManager", code + " " + msg);
        for (EventListener listener : listeners) {
            listener.onEvent(code, msg, extra, data);
        }
    }
}
