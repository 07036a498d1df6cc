/*
 * In-memory cache of document events keyed by a webinar's docurl. saveDocumentList fills it and
 * getDocumentList reads it, and it answers synchronously on the caller's thread.
 */
package com.pelvador.business.data.source.local;

import com.pelvador.business.MessageServer;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.PlaybackDocumentDataSource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, for this run of the app, the document events fetched from each document address.
 */
public class PlaybackDocumentLocalDataSource implements PlaybackDocumentDataSource {

    private static PlaybackDocumentLocalDataSource INSTANCE;

    /**
     * Lives only as long as the process; nothing here writes it to disk.
     */
    private final Map<String, List<MessageServer.MsgInfo>> kept = new ConcurrentHashMap<>();

    private PlaybackDocumentLocalDataSource() {
    }

    public static PlaybackDocumentLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PlaybackDocumentLocalDataSource();
        }
        return INSTANCE;
    }

    @Override
    public void getDocumentList(WebinarInfo webinarInfo, LoadDocumentCallback callback) {
        // ConcurrentHashMap throws on a null key, so a null docurl is treated as a miss instead of
        // being looked up.
        List<MessageServer.MsgInfo> msgInfos = webinarInfo.docurl == null ? null : kept.get(webinarInfo.docurl);
        if (msgInfos != null) {
            callback.onLoaded(webinarInfo, msgInfos);
        } else {
            callback.onDataNotAvailable("no document events kept for " + webinarInfo.docurl);
        }
    }

    public void saveDocumentList(WebinarInfo webinarInfo, List<MessageServer.MsgInfo> msgInfos) {
        // A webinar without a docurl is not cached, for the same null-key reason, and is fetched
        // again the next time.
        if (webinarInfo.docurl != null) {
            kept.put(webinarInfo.docurl, msgInfos);
        }
    }
}
