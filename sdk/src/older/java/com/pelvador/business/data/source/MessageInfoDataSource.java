/*
 * Defines a per-channel message list lookup whose result comes back through a callback, either as
 * the loaded list or an error string.
 */
package com.pelvador.business.data.source;

import com.pelvador.business.data.MessageInfo;

import java.util.List;

public interface MessageInfoDataSource {

    void getMessageInfoList(String channelId, LoadMessageListCallback callback);

    interface LoadMessageListCallback {

        void onMessageLoaded(String channelId, List<MessageInfo> messageInfoList);

        void onDataNotAvailable(String err);
    }
}
