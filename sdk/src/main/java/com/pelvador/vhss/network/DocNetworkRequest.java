/*
 * Two document requests go through OpenApi.post: one lists a webinar's documents page by page, the
 * other grants a user the document permission and hands the answer on as text.
 */
package com.pelvador.vhss.network;

import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.DocListInfoData;

/**
 * Requests about the documents of a webinar.
 */
public class DocNetworkRequest {

    /**
     * Pages by page number rather than a pos offset, and keyword is always sent alongside.
     */
    public static void getDocList(String webinar_id, String room_id, int page, int limit, String keyword, CallBack<DocListInfoData> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_DOC_LIST, OpenApi.data(DocListInfoData::new), callBack,
                "webinar_id", webinar_id, "room_id", room_id, "page", page, "limit", limit, "keyword", keyword);
    }

    /** Lets the user operate the documents. */
    public static void setDocPermission(String room_id, String receive_account_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_SET_DOC_PERMISSION, OpenApi.TEXT, callBack,
                "room_id", room_id, "receive_account_id", receive_account_id);
    }
}
