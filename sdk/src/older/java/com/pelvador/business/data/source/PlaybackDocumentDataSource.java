package com.pelvador.business.data.source;

import com.pelvador.business.data.PlaybackDocument;

import java.util.List;

/**
 * Main entry point for accessing document data.
 * <p>
 * 文档数据模块
 */
public interface PlaybackDocumentDataSource {

    /**
     * 文档数据模块请求回调接口
     */
    interface LoadDocumentCallback {

        void onLoaded(String key, List<PlaybackDocument> documents);

        void onDataNotAvailable(String msg);
    }

    /**
     * The outcome arrives through the callback, either as a document list or as a failure message.
     */
    void getDocumentList(String id, LoadDocumentCallback callback);
}
