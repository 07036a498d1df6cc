/*
 * Serves a record's document and whiteboard events by asking the local cache first and falling
 * back to the remote source only on a miss. A remote hit is written into the local cache before
 * the caller is told, so the next request for the same webinar is answered locally. The caller's
 * callback gets either onLoaded or onDataNotAvailable.
 */
package com.pelvador.business.data.source;

import com.pelvador.business.MessageServer;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.local.PlaybackDocumentLocalDataSource;

import java.util.List;

/**
 * The document and whiteboard events of a webinar's record: those the local source keeps, else
 * those the remote source fetches, which the local source then keeps.
 */
public class PlaybackDocumentRepository implements PlaybackDocumentDataSource {
    /**
     * Lazily created by getInstance and never replaced afterwards.
     */
    private static PlaybackDocumentRepository INSTANCE = null;

    private final PlaybackDocumentLocalDataSource localDataSource;

    private final PlaybackDocumentDataSource remoteDataSource;

    private PlaybackDocumentRepository(PlaybackDocumentLocalDataSource localDataSource,
                                       PlaybackDocumentDataSource remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * 返回单例对象; later calls return the first instance, with the sources passed first.
     */
    public static PlaybackDocumentRepository getInstance(PlaybackDocumentLocalDataSource localDataSource,
                                                         PlaybackDocumentDataSource remoteDataSource) {
        // Sources passed on later calls are ignored once the first instance exists.
        if (INSTANCE == null) {
            INSTANCE = new PlaybackDocumentRepository(localDataSource, remoteDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void getDocumentList(final WebinarInfo webinarInfo, final LoadDocumentCallback callback) {
        localDataSource.getDocumentList(webinarInfo, new LoadDocumentCallback() {
            @Override
            public void onLoaded(WebinarInfo info, List<MessageServer.MsgInfo> msgInfos) {
                callback.onLoaded(info, msgInfos);
            }

            @Override
            public void onDataNotAvailable(String msg) {
                remoteDataSource.getDocumentList(webinarInfo, new LoadDocumentCallback() {
                    @Override
                    public void onLoaded(WebinarInfo info, List<MessageServer.MsgInfo> msgInfos) {
                        // Saved before the callback runs, so a callback that asks again already
                        // finds the events locally.
                        localDataSource.saveDocumentList(info, msgInfos);
                        callback.onLoaded(info, msgInfos);
                    }

                    @Override
                    public void onDataNotAvailable(String msg) {
                        // Only the remote message reaches the caller; the local miss message is
                        // dropped.
                        callback.onDataNotAvailable(msg);
                    }
                });
            }
        });
    }
}
