/*
 * Contract for loading a webinar's playback document messages: the callback gets a WebinarInfo
 * with the message list, or a text reason when data is unavailable.
 */
package com.pelvador.business.data.source;

import com.pelvador.business.MessageServer;
import com.pelvador.business.data.WebinarInfo;

import java.util.List;

public interface PlaybackDocumentDataSource {

    interface LoadDocumentCallback {
        void onLoaded(WebinarInfo webinarInfo, List<MessageServer.MsgInfo> msgInfos);

        void onDataNotAvailable(String msg);
    }

    void getDocumentList(WebinarInfo webinarInfo, LoadDocumentCallback callback);

}
