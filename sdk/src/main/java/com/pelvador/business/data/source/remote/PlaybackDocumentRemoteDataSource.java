/*
 * Downloads a webinar's document and whiteboard events with one GET to its docurl, parses the JSON
 * answer into MsgInfo objects, sorts them and hands the outcome to the caller. The OkHttp callback
 * runs off the main thread, so results are posted through a main-looper Handler created together
 * with the singleton. A non-200 code, an unreadable body and a failed request each end in
 * onDataNotAvailable with a message.
 */
package com.pelvador.business.data.source.remote;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.business.HttpDataSource;
import com.pelvador.business.MessageServer;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.PlaybackDocumentDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a webinar's document and whiteboard events from its document address (docurl): the
 * answer's data is the list of events, which is handed on in time order (created_at, seconds),
 * on the main thread.
 */
public class PlaybackDocumentRemoteDataSource implements PlaybackDocumentDataSource {

    private static PlaybackDocumentRemoteDataSource INSTANCE;

    /**
     * Set once, alongside INSTANCE; deliver posts every network outcome through it.
     */
    private static Handler mDelivery;

    private PlaybackDocumentRemoteDataSource() {
    }

    public static PlaybackDocumentRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PlaybackDocumentRemoteDataSource();
            mDelivery = new Handler(Looper.getMainLooper());
        }
        return INSTANCE;
    }

    @Override
    public void getDocumentList(final WebinarInfo webinarInfo, final LoadDocumentCallback callback) {
        if (TextUtils.isEmpty(webinarInfo.docurl)) {
            // This early failure is reported directly on the calling thread, not through the
            // Handler.
            callback.onDataNotAvailable("no document address");
            return;
        }
        HttpDataSource.get(webinarInfo.docurl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(webinarInfo, null, e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    // A missing code reads as 0 and is treated as a failure, like any code other
                    // than 200.
                    if (result.optInt("code") != 200) {
                        deliver(webinarInfo, null, result.optString("msg"), callback);
                        return;
                    }
                    // getJSONArray throws when data is absent or not an array; the catch below
                    // turns that into a failure message.
                    deliver(webinarInfo, parse(result.getJSONArray("data")), null, callback);
                } catch (Exception e) {
                    deliver(webinarInfo, null, e.getMessage(), callback);
                }
            }
        });
    }

    private static List<MessageServer.MsgInfo> parse(JSONArray events) {
        List<MessageServer.MsgInfo> msgInfos = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            // A non-object entry gives null here, and the optInt that follows throws, so one bad
            // entry fails the whole answer through the catch in onResponse.
            JSONObject event = events.optJSONObject(i);
            MessageServer.MsgInfo msgInfo = new MessageServer.MsgInfo();
            // Missing numbers read as 0 and a missing doc as an empty string.
            msgInfo.event = event.optInt("event");
            msgInfo.created_at = event.optInt("created_at");
            msgInfo.doc = event.optString("doc");
            msgInfo.page = event.optInt("page");
            msgInfo.showType = event.optInt("showType");
            JSONObject step = event.optJSONObject("step");
            if (step != null) {
                msgInfo.step = new MessageServer.Step();
                msgInfo.step.pageID = step.optString("pageID");
            }
            msgInfos.add(msgInfo);
        }
        // Collections.sort is stable, so events with equal created_at keep their answer order: 30,
        // 10a, 10b becomes 10a, 10b, 30.
        Collections.sort(msgInfos, new Comparator<MessageServer.MsgInfo>() {
            @Override
            public int compare(MessageServer.MsgInfo a, MessageServer.MsgInfo b) {
                return Integer.compare(a.created_at, b.created_at);
            }
        });
        return msgInfos;
    }

    private static void deliver(final WebinarInfo webinarInfo, final List<MessageServer.MsgInfo> msgInfos,
                                final String msg, final LoadDocumentCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // A non-null list means success even when it is empty, so an empty data array
                // reaches onLoaded, not onDataNotAvailable.
                if (msgInfos != null) {
                    callback.onLoaded(webinarInfo, msgInfos);
                } else {
                    callback.onDataNotAvailable(msg);
                }
            }
        });
    }
}
