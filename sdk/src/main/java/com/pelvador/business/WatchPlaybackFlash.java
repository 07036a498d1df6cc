/*
 * Plays on-demand video through MPlayer and keeps document and whiteboard views in step with the
 * playback clock. start lazily builds the player using the webinar info stored by setWebinarInfo,
 * picks an mp4 or HLS stream type from the URL, and downloads a watermark image on a background
 * thread. When a document callback was given, the inner Document thread loads the recorded
 * document events and splits them into per-page lists, a whiteboard list and a show/hide list. It
 * then polls the player every 500 ms and posts each due event to the main thread. seekTo moves the
 * player and has Document replay the state up to the new position, while background colour,
 * background image, screenshots and the anchored comment history are reported as unsupported.
 */
package com.pelvador.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.business.data.source.PlaybackDocumentDataSource;
import com.pelvador.business.data.source.PlaybackDocumentRepository;
import com.pelvador.business.data.source.UserInfoRepository;
import com.pelvador.business.data.source.WebinarInfoRepository;
import com.pelvador.business.data.source.local.PlaybackDocumentLocalDataSource;
import com.pelvador.business.data.source.local.UserInfoLocalDataSource;
import com.pelvador.business.data.source.remote.PlaybackDocumentRemoteDataSource;
import com.pelvador.business.data.source.remote.UserInfoRemoteDataSource;
import com.pelvador.business.utils.LogManager;
import com.pelvador.player.Constants;
import com.pelvador.player.MPlayer;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WatchPlaybackFlash类，继承自Playback，使用Flash方案播放点播视频。
 */
public class WatchPlaybackFlash extends Playback {
    private static final String TAG = "WatchPlaybackFlash";
    /**
     * Created lazily by start and startPlay and cleared by destroy and releasePlayer; the methods
     * that touch it check it for null first.
     */
    private MPlayer mPlayer; // 播放器Flash
    /**
     * Created only in setWebinarInfo and only when docEventCallback is set; while it is null,
     * seekTo skips the document replay.
     */
    Document document;

    /**
     * WatchPlaybackFlash构造函数
     *
     * @param builder Playback.Builder对象
     */
    WatchPlaybackFlash(Playback.Builder builder) {
        this.context = builder.context;
        // vodPlayerView is kept only when no surface view is supplied, and the watermark is
        // applied only to vodPlayerView.
        if (builder.surfaceView != null) {
            this.surfaceView = builder.surfaceView;
        } else if (builder.vodPlayerView != null) {
            this.vodPlayerView = builder.vodPlayerView;
        }

        this.listener = builder.listener;
        this.docEventCallback = builder.docCallback;
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * 设置WebinarInfo对象，并初始化qualities、文档处理及水印参数。
     *
     * @param webinarInfo 包含Webinar信息的WebinarInfo对象
     */
    @Override
    public void setWebinarInfo(WebinarInfo webinarInfo) {
        super.setWebinarInfo(webinarInfo);
        // webinarInfo and its watermark are dereferenced directly, so both must be non-null here.
        qualities = webinarInfo.qualities;

        // Each call builds a new Document, which requests the document events through the
        // repository as soon as it is constructed.
        if (this.docEventCallback != null) { // 文档操作
            document = new Document();
        }
        waterMarkUrl = webinarInfo.watermark.imgUrl;
        waterMarkGravity = webinarInfo.watermark.imgPosition;
        waterMarkAlpha = webinarInfo.watermark.imgAlpha;
    }


    /**
     * 设置scaleType并在播放器上应用。
     *
     * @param scaleType 缩放类型
     */
    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        // The scale type maps straight to the player's draw mode; without a player, start applies
        // the stored scaleType later.
        if (mPlayer != null) {
            mPlayer.setDrawMode(scaleType);
        }
    }

    /**
     * 判断播放器是否正在播放。
     *
     * @return 是否正在播放
     */
    @Override
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 静音播放器。
     */
    @Override
    public void mute() {
        if (null != mPlayer) {
            mPlayer.mute();
        }
    }

    /**
     * 取消播放器静音。
     */
    @Override
    public void unMute() {
        if (null != mPlayer) mPlayer.unmute();
    }

    /**
     * 设置播放器的dpi
     *
     * @param dpi dpi字符串
     */
    @Override
    public void setDefinition(String dpi) {
        mCurrentDpi = dpi;
        // start reads mCurrentDpi while building the player, so storing it first makes the new
        // definition take effect on either branch.
        if (mPlayer == null) { // 播放器未初始化 触发播放器初始化
            start();
        } else {
            mPlayer.setDefinition(mCurrentDpi);
        }
    }

    /**
     * 开始播放。
     */
    @Override
    public void start() {
        if (mPlayer == null) {
            // Built once and reused by later start calls; it takes the statistics JSON, the
            // display, the listener, the current definition and the draw mode.
            mPlayer = new MPlayer(context, 2);
            mPlayer.setLogParam(getDataCollectionStr());
            if (surfaceView != null) {
                mPlayer.setDisplay(surfaceView);
            } else {
                mPlayer.setDisplay(vodPlayerView);
            }
            mPlayer.setListener(listener);
            mPlayer.setDefinition(mCurrentDpi);
            mPlayer.setDrawMode(scaleType);
        }
        String defaultUrl = setRefreshURL();
        // The stream type comes from a substring test: a URL containing ".mp4" anywhere uses the
        // mp4 type, and every other URL uses the HLS type.
        if (defaultUrl.contains(".mp4")) {
            mPlayer.setStreamType("mp4_domainname");
        } else {
            mPlayer.setStreamType("hls_domainname");
        }
        // After playback is requested, each start call launches another watermark download; the
        // download applies the image only if vodPlayerView has no watermark yet.
        mPlayer.startPlay(defaultUrl, setDefaultURL());
        // 设置水印
        setWaterMark();
    }

    /**
     * 暂停播放器。
     */
    @Override
    public void onPause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    /**
     * 继续播放。
     */
    @Override
    public void onResume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    /**
     * 停止播放器。
     */
    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * 销毁播放器。
     */
    @Override
    public void destroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Clearing flag ends the Document polling loop after its current sleep; flag is set true
        // again only when a Document finishes loading a non-empty list.
        flag = false;
    }

    /**
     * 设置播放器的速度。
     *
     * @param speed 播放速度
     * @return 设置结果
     */
    @Override
    public float setSpeed(float speed) {
        if (mPlayer != null) {
            return mPlayer.setSpeed(speed);
        }
        // 0.0f signals that there was no player to take the speed.
        return 0.0f;
    }

    /**
     * 设置视频背景颜色。
     *
     * @param color 背景颜色
     * @return 设置结果 flash 播放器不支持
     */
    @Override
    public boolean setVideoBackgroundColor(int color) {
        // The Flash player cannot do this: the listener gets ERROR_NO_SUPPORT with a zero second
        // argument, and false is returned; a null listener just gets false.
        if (listener != null) {
            listener.onError(ErrorCode.ERROR_NO_SUPPORT,0,PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
        return false;
    }

    /**
     * 设置视频背景图片。
     *
     * @param bitmap 背景图片
     * @return 是否设置成功 flash 播放器不支持
     */
    @Override
    public boolean setVideoBackgroundImage(Bitmap bitmap) {
        if (listener != null) {
            listener.onError(ErrorCode.ERROR_NO_SUPPORT,0,PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
        return false;
    }

    /**
     * 截取视频的当前帧作为截图。
     *
     * @param callback 截图回调接口
     * @return 是否截图成功 flash 播放器不支持
     */
    @Override
    public boolean takeVideoScreenshot(VHVideoPlayerView.ScreenShotCallback callback) {
        if (listener != null) {
            listener.onError(ErrorCode.ERROR_NO_SUPPORT,0,PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
        return false;
    }

    /**
     * 播放视频 ，此方法可以重复调用完成不同url视频切换播放
     *
     * @param videoPath 视频地址
     */
    @Override
    public void startPlay(String videoPath) {
        // releasePlayer saves the current position and drops the player, so a fresh player is
        // always built here.
        releasePlayer();
        if (mPlayer == null) {
            mPlayer = new MPlayer(context, 2);
            mPlayer.setLogParam(getDataCollectionStr());
            mPlayer.setListener(listener);
            mPlayer.setDisplay(surfaceView != null ? surfaceView : vodPlayerView);
        }
        mPlayer.startPlay(videoPath);
        // A zero saved position starts from the beginning; otherwise the new URL resumes where the
        // old one stopped, e.g. 42000 ms saved before a switch is sought to on the new stream.
        if (mSavePlayerPoint != 0) {
            mPlayer.seekto(mSavePlayerPoint);
        }
    }

    /**
     * 释放Player，并记录当前播放位置.
     */
    @Override
    public void releasePlayer() {
        try {
            if (mPlayer != null) {
                // The position is read before release so that startPlay can resume there; any
                // exception is printed and swallowed.
                mSavePlayerPoint = mPlayer.getPosition();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取视频当前播放的位置。
     *
     * @return 视频播放位置
     */
    @Override
    public long getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getPosition();
        }
        return 0;
    }

    /**
     * 获取视频时长。
     *
     * @return 视频时长
     */
    @Override
    public long getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    /**
     * 跳转到指定位置
     *
     * @param position 指定位置
     */
    @Override
    public void seekTo(long position) {
        // The document replay runs even without a player, so the document views still follow the
        // requested position.
        if (mPlayer != null) {
            mPlayer.seekto(position);
        }
        if (document != null) { // 跳转时将之前的事件发送到文档显示层
            document.seek(position);
        }
    }

    /**
     * 获取当前播放器的状态。
     *
     * @return 播放器的状态
     */
    @Override
    public Constants.State getPlayerState() {
        if (mPlayer != null) {
            return mPlayer.getState();
        }
        return Constants.State.NONE;
    }

    /**
     * 初始化宽和高。flash不需要。
     */
    @Override
    public void initWH(int width, int height) {

    }

    @Override
    public String getOriginalUrl() {
        // The original URL is returned only when webinarInfo's cast_screen equals 1 and a player
        // exists; otherwise the result is null.
        if (webinarInfo.getCast_screen() == 1) {
            if (mPlayer != null) {
                return mPlayer.getOriginalUrl();
            }
        }
        return null;
    }

    /**
     * 发送弹幕
     *
     * @param content  弹幕
     * @param callback 结果回调
     */
    @Override
    public void sendComment(String content, final RequestCallback callback) {
        // The comment is sent for the current webinar under the SDK user's id, and the result goes
        // straight to the caller's callback.
        UserInfoRepository userRepository = UserInfoRepository.getInstance(UserInfoRemoteDataSource.getInstance(), UserInfoLocalDataSource.getInstance());
        userRepository.sendComment(webinarInfo.webinar_id, content, PelvadorSDK.user.user_id, callback);
    }

    @Override
    public void requestCommentHistory(String webinar_id, int limit, final int pos, final ChatServer.ChatRecordCallback callback) {
        WebinarInfoRepository repository = WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance());
        // The limit and offset are sent as strings along with the webinar's join_id; the wrapper
        // forwards success and failure unchanged, so callback must be non-null.
        repository.getCommentHistory(webinarInfo.join_id, webinar_id, String.valueOf(limit), String.valueOf(pos), new ChatServer.ChatRecordCallback() {
            @Override
            public void onDataLoaded(List<ChatServer.ChatInfo> result) {
                callback.onDataLoaded(result);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                callback.onFailed(errorCode, message);
            }
        });
    }

    @Override
    public void requestCommentHistory(String webinar_id, int limit, int page, String msgId, String anchor_path, String is_role, ChatServer.ChatRecordCallback chatRecordCallback) {
        // Unsupported for Flash playback: a non-null callback gets ERROR_NO_SUPPORT through
        // onFailed, and a null callback is ignored.
        if (chatRecordCallback != null) {
            chatRecordCallback.onFailed(ErrorCode.ERROR_NO_SUPPORT, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
    }

    /**
     * 获取统计服务信息
     *
     * @return String 收集信息
     */
    private String getDataCollectionStr() {
        // Returns an empty string when no webinar info is set or the JSON cannot be built, so
        // calling start before setWebinarInfo gives the player empty log parameters.
        String data = "";
        if (webinarInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("aid", webinarInfo.webinar_id);
                jsonObject.put("s", webinarInfo.session_id);
                jsonObject.put("bu", PelvadorSDK.BU);
                jsonObject.put("uid", webinarInfo.join_id);
                jsonObject.put("guid", webinarInfo.data_report.guid);
                jsonObject.put("pf", 5);
                jsonObject.put("topic", webinarInfo.data_report.topic);
                jsonObject.put("vfid", webinarInfo.data_report.vfid);
                jsonObject.put("vid", webinarInfo.data_report.vid);
                jsonObject.put("vtype", webinarInfo.data_report.vtype);
                jsonObject.put("app_id", PelvadorSDK.APP_KEY);
                jsonObject.put("host", webinarInfo.data_report.host);
                // The device identifier is added only when a context is present.
                if (context != null)
                    jsonObject.put("ndi", PelvadorSDK.getmIMEI());
                data = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    private void setWaterMark() {
        // The download runs off the main thread; only the view update is posted back through
        // mDelivery.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //建立请求
                URL imageUrl = null;
                try {
                    imageUrl = new URL(waterMarkUrl);
                    HttpURLConnection conn = null;
                    // A URL containing "https" anywhere is opened as an HttpsURLConnection;
                    // connecting and reading each time out after 5 seconds.
                    if (waterMarkUrl.contains("https")) {
                        conn = (HttpsURLConnection) imageUrl.openConnection();
                    } else {
                        conn = (HttpURLConnection) imageUrl.openConnection();
                    }
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(5 * 1000);
                    Bitmap bm;
                    // try-with-resources closes the stream, and finally disconnects even when
                    // decoding fails.
                    try (InputStream in = conn.getInputStream()) {
                        bm = BitmapFactory.decodeStream(in);
                    } finally {
                        conn.disconnect();
                    }
                    Drawable drawable = new BitmapDrawable(context.getResources(), bm);
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // Applies only when vodPlayerView exists and has no watermark yet, so
                            // repeated start calls keep the first image.
                            if (vodPlayerView != null && vodPlayerView.getWaterMark() == null) {
                                vodPlayerView.setWaterMark(drawable);
                                vodPlayerView.setWaterMarkAlpha(waterMarkAlpha);
                                // Positions 1 to 4 map to left, right, bottom-right and
                                // bottom-left; any other value leaves the view's gravity
                                // unchanged.
                                switch (waterMarkGravity) {
                                    case 1:
                                        vodPlayerView.setWaterMarkGravity(Gravity.LEFT);
                                        break;
                                    case 2:
                                        vodPlayerView.setWaterMarkGravity(Gravity.RIGHT);
                                        break;
                                    case 3:
                                        vodPlayerView.setWaterMarkGravity(Gravity.RIGHT | Gravity.BOTTOM);
                                        break;
                                    case 4:
                                        vodPlayerView.setWaterMarkGravity(Gravity.LEFT | Gravity.BOTTOM);
                                        break;

                                }
                            }
                        }
                    });
                } catch (MalformedURLException e) {
                    // On a malformed URL or a network failure the error is printed and no
                    // watermark is set.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Replays recorded document and whiteboard events against the player clock; it is created only
     * when docEventCallback is set, so its callback calls need no null check.
     */
    class Document extends Thread {
        /**
         * All events in playback order; run and seek walk it by index and stop at the first later
         * created_at, so they rely on ascending created_at order.
         */
        private List<MessageServer.MsgInfo> documentList; // 文档数据

        /**
         * Whiteboard events 19 to 23 in list order; prefixes of this list are sent to rebuild the
         * board.
         */
        private CopyOnWriteArrayList<MessageServer.MsgInfo> boardList = new CopyOnWriteArrayList<>();
        /**
         * Each page list begins with the first event 6 seen for that page, and the SHOW_DOC_KEY
         * list holds the event 26 entries.
         */
        private HashMap<String, ArrayList<MessageServer.MsgInfo>> docMap = new HashMap<>(); // 存储所有的文档操作信息 文档key  +  操作
        /**
         * Index of the next event that run will post; seek resets it to the count of events at or
         * before the new position.
         */
        private int currentPosition = 0;
        private boolean seeking = false;

        public Document() {
            // With no webinar info nothing is loaded and the thread never starts.
            if (webinarInfo != null) {
                PlaybackDocumentRepository repository = PlaybackDocumentRepository.getInstance(PlaybackDocumentLocalDataSource.getInstance(), PlaybackDocumentRemoteDataSource.getInstance());
                repository.getDocumentList(webinarInfo, new PlaybackDocumentDataSource.LoadDocumentCallback() {
                    @Override
                    public void onLoaded(WebinarInfo webinarInfo, List<MessageServer.MsgInfo> msgInfos) {
                        documentList = msgInfos;
                        // Only a non-empty list gets indexed and starts the polling thread; an
                        // empty list clears flag and onDataNotAvailable does nothing, so the
                        // thread stays unstarted in both cases.
                        if (documentList != null && documentList.size() > 0) {
                            flag = true;
                            separateData();
                            start();
                        } else {
                            flag = false;
                        }
                    }

                    @Override
                    public void onDataNotAvailable(String msg) {

                    }
                });
            }
        }

        @Override
        public void run() {
            super.run();
            // Polls every 500 ms for as long as flag stays true.
            while (flag) {
                try {
                    // 监听文档播放位置
                    // seek holds the same lock, so it never falls between the read and the step.
                    synchronized (this) {
                        if (mPlayer != null) {
                            Constants.State state = mPlayer.getState();
                            // Only one event is posted per tick: if playback is three events ahead
                            // without a seek, they fire over three ticks, about 1.5 seconds.
                            if (state == Constants.State.START
                                    && currentPosition < documentList.size() && !seeking) {
                                final MessageServer.MsgInfo msgInfo = documentList.get(currentPosition);
                                // Milliseconds are truncated to seconds to compare with
                                // created_at; with the strict greater-than, an event at second 10
                                // fires once the position reaches 11000 ms.
                                long position = mPlayer.getPosition() / 1000;
                                if (position > msgInfo.created_at) {
                                    mDelivery.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dealNewPosition(msgInfo);
                                        }
                                    });
                                    currentPosition++;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception is printed and polling continues.
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public synchronized void seek(final long position) {
            LogManager.innerLog(TAG, "seek-->position:" + position);
            // Nothing is replayed before the list has loaded or after destroy has cleared flag.
            if (documentList == null || documentList.size() <= 0 || boardList == null || docMap == null) {
                return;
            }
            if (!flag) {
                return;
            }
            // Scans all events up to the target second: currentPosition becomes the count of such
            // events, board events are counted while the last clear (event 23) is remembered, and
            // key and docposition track the latest page or document event.
            seeking = true;
            int boardlist_lastposition = 0;
            int boardlist_lastclearposition = 0;
            String key = "";
            int docposition = 0;
            currentPosition = 0;
            for (int i = 0; i < documentList.size(); i++) {
                MessageServer.MsgInfo msgInfo = documentList.get(i);
                // position is in milliseconds; e.g. seeking to 65500 ms includes events with
                // created_at up to 65.
                if (msgInfo.created_at > position / 1000) {
                    break;
                }
                currentPosition = i + 1;
                switch (msgInfo.event) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                        boardlist_lastposition++;
                        break;
                    case 23: // 白板清空
                        boardlist_lastposition++;
                        boardlist_lastclearposition = boardlist_lastposition;
                        break;
                    case 24:
                    case 25:
                    case 32:
                        docposition = i;
                        break;
                    case 6:
                    case 26:
                        key = msgInfo.doc + "/" + msgInfo.page;
                        docposition = i;
                        break;


                }
            }
            // 先发送显示文档或者隐藏文档事件
            ArrayList<MessageServer.MsgInfo> docSwitch = docMap.get(SHOW_DOC_KEY);
            // Sends the show/hide events that are not later than the latest document event;
            // docposition stays 0 when none was passed, so the first event's time is used.
            if (docSwitch != null && docSwitch.size() > 0) {
                int pos = 0;
                MessageServer.MsgInfo msg = documentList.get(docposition);
                for (int j = 0; j < docSwitch.size(); j++) {
                    if (docSwitch.get(j).created_at > msg.created_at) { // 寻找到最后位置的隐藏或者显示文档
                        break;
                    }
                    pos++;
                }
                docEventCallback.onEvent(SHOW_DOC_KEY, docSwitch.subList(0, pos));
            }
            // 处理完所有白板事件后发送一个白板事件
            if (boardList != null && boardList.size() > 0 && (boardlist_lastposition - boardlist_lastclearposition) > 0
                    && boardlist_lastposition <= boardList.size()) {
                // Sent only when board events follow the last clear: e.g. 19, 20, 23, 21 gives
                // last 4 and clear 3, so the first four are replayed; ending on a 23 gives a
                // difference of 0 and nothing is sent.
                docEventCallback.onEvent(Playback.BOARD_KEY, boardList.subList(0, boardlist_lastposition));
            }
            // 最后一个点播文档的滚动或者更新事件
            ArrayList<MessageServer.MsgInfo> doc = docMap.get(key);
            // When no page has been reached, or the key has no list, a synthetic event 6 is sent
            // under "empty".
            if (doc == null || doc.size() <= 0) {
                doc = new ArrayList<>();
                MessageServer.MsgInfo msgInfo = new MessageServer.MsgInfo();
                msgInfo.event = 6;
                doc.add(msgInfo);
                docEventCallback.onEvent("empty", doc);
            } else {
                // When the latest document event is the last in the whole list, the page's full
                // list is sent; otherwise only the entries not later than that event are sent.
                if (docposition >= documentList.size() - 1) {
                    docEventCallback.onEvent(key, doc);
                } else {
                    int pos = 0;
                    MessageServer.MsgInfo msg = documentList.get(docposition);
                    if (doc != null && doc.size() > 0) {
                        for (int j = 0; j < doc.size(); j++) {
                            if (doc.get(j).created_at > msg.created_at) { // 寻找到最后位置的更新或者滚动
                                break;
                            }
                            pos++;
                        }
                        docEventCallback.onEvent(key, doc.subList(0, pos));
                    }
                }
            }
            // seeking is cleared only here, once the replay has been sent.
            seeking = false;
        }

        private void dealNewPosition(final MessageServer.MsgInfo msgInfo) {
            // Runs on the main thread via mDelivery. For a page event it sends the page's entries
            // up to this event's time; pos 0 means even the first entry is later, so the event is
            // sent alone, and a missing or empty page list sends nothing.
            if (msgInfo.event == 6) {
                String key = msgInfo.doc + "/" + msgInfo.page;
                ArrayList<MessageServer.MsgInfo> doc = docMap.get(key);
                int pos = 0;
                if (doc != null && doc.size() > 0) {
                    for (int j = 0; j < doc.size(); j++) {
                        if (doc.get(j).created_at > msgInfo.created_at) { // 寻找到最后位置的更新或者滚动
                            break;
                        }
                        pos = j + 1;
                    }
                    if (pos == 0) {
                        docEventCallback.onEvent(msgInfo);
                    } else {
                        docEventCallback.onEvent(key, doc.subList(0, pos));
                    }
                }
            } else if (msgInfo.event == 19 && msgInfo.showType == 1) {
                // Finds the first board event with the same created_at; a match at index 3 sends
                // the first four board events, while index 0 or no match sends the event alone.
                int kpos = 0;
                for (int k = 0; k < boardList.size(); k++) {
                    if (boardList.get(k).created_at == msgInfo.created_at) {
                        kpos = k;
                        break;
                    }
                }
                if (kpos == 0) {
                    docEventCallback.onEvent(msgInfo);
                } else {
                    docEventCallback.onEvent(Playback.BOARD_KEY, boardList.subList(0, kpos + 1));
                }

            } else {
                // All other events go to the callback one at a time.
                docEventCallback.onEvent(msgInfo);
            }
        }

        private void separateData() {
            // lastKey lets scroll and update events without a step pageID attach to the page
            // opened most recently.
            String lastKey = ""; // 上一个文档的key
            for (int i = 0; i < documentList.size(); i++) {
                String key = "";
                MessageServer.MsgInfo msgInfo = documentList.get(i);
                switch (msgInfo.event) {
                    case 6: // 文档页，key为 文档/页码
                        key = msgInfo.doc + "/" + msgInfo.page;
                        // Only the first event 6 for a page starts its list; revisiting the page
                        // just moves lastKey.
                        if (!docMap.keySet().contains(key)) {
                            ArrayList<MessageServer.MsgInfo> list = new ArrayList<>();
                            list.add(msgInfo);
                            docMap.put(key, list);
                        }
                        lastKey = key;
                        break;
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        boardList.add(msgInfo);
                        break;
                    case 24:
                    case 25:
                    case 32:
                        ArrayList<MessageServer.MsgInfo> list;
                        MessageServer.Step step = msgInfo.step;
                        if (step != null && !TextUtils.isEmpty(step.pageID)) {
                            key = step.pageID;
                        } else {
                            key = lastKey;
                        }
                        // Events whose key is empty or has no page list are left out of docMap but
                        // stay in documentList.
                        if (!TextUtils.isEmpty(key)) {
                            list = docMap.get(key);
                            if (list != null) {
                                list.add(msgInfo);
                            }
                        }
                        break;

                    case 26: // 显示或隐藏文档
                        key = SHOW_DOC_KEY;
                        if (!docMap.keySet().contains(key)) {
                            list = new ArrayList<>();
                            list.add(msgInfo);
                            docMap.put(key, list);
                        } else {
                            list = docMap.get(key);
                            if (list != null) {
                                list.add(msgInfo);
                            }
                        }
                        break;
                    // Other events are not indexed, but run still posts them in order.
                    default:
                        break;
                }

            }
        }

    }
}
