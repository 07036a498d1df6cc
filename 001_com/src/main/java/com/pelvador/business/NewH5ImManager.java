package com.pelvador.business;

import com.pelvador.business.module.message.IMessageCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the callbacks of the modules (exam, lottery, card, goods, ...) by the keys of
 * IMessageCallBack.
 */
public class NewH5ImManager {
    private static volatile NewH5ImManager instance = null;
    private final Map<String, IMessageCallBack> messageCallBackMap = new HashMap<>();

    private NewH5ImManager() {
    }

    public static NewH5ImManager getInstance() {
        if (instance == null) {
            synchronized (NewH5ImManager.class) {
                if (instance == null) {
                    instance = new NewH5ImManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the callback under its key; a later one under the same key replaces it.
     */
    public void setMessageCallBackMap(String key, IMessageCallBack callBack) {
        synchronized (messageCallBackMap) {
            messageCallBackMap.put(key, callBack);
        }
    }
}
