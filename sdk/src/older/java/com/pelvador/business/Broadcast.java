/*
 * Drives one outgoing live stream from a camera view, a native push object and an audio recorder,
 * with a chat connection alongside. The constructor builds push parameters from the Builder and
 * camera view, and registers an observer for native events. start() checks state, applies the
 * parameters and only requests publishing, marking the request as pending. The native connected
 * event, posted to the main thread, then starts camera push and audio capture. Failure events and
 * stop() tear both down. isConnecting and isPublishing together gate start, stop, destory and the
 * connected event.
 */
package com.pelvador.business;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.utils.LogManager;
import com.vinny.vinnylive.AudioRecordThread;
import com.vinny.vinnylive.LiveObs;
import com.vinny.vinnylive.LiveParam;
import com.vinny.vinnylive.NativeLive;
import com.vinny.vinnylive.NativeLiveHelper;

/**
 * 直播控制包括:音频采集,数据推流等操作
 *
 */
public class Broadcast {

    private static final String TAG = "Broadcast";

    /**
     * Codes 201xx are only passed to onError, and codes 2015x only to onStateChanged.
     */
    public static final int ERROR_PLAYING = 20101;
    public static final int ERROR_NOT_INIT = 20102;
    public static final int ERROR_PREVIEWING = 20103;
    public static final int ERROR_PARAM = 20107;
    public static final int ERROR_URL = 20104;
    public static final int ERROR_CONNECTE = 20105;
    public static final int ERROR_SENDDATA = 20106;
    public static final int STATE_CONNECTED = 20151;
    public static final int STATE_NETWORK_OK = 20152;
    public static final int STATE_NETWORK_EXCEPTION = 20153;
    public static final int STATE_STOP = 20154;


    /**
     * Never null after construction: build() refuses a missing view, and the constructor
     * dereferences it straight away.
     */
    private final PelvadorCameraView cameraView;
    /**
     * Created in the constructor and nulled by stopAudioCapture, so every publish after a stop
     * gets a new recorder from startAudioCapture.
     */
    private AudioRecordThread audioRecord;//音频录制纯java实现
    private final BroadcastEventCallback callback;//播放器回调
    private WebinarInfo webinarInfo;//推流连接的信息
    private LiveParam.PushParam liveParam;//直播推流参数
    /**
     * Bound to the main looper, so native events reach the state flags and the callbacks on the
     * main thread.
     */
    private Handler mDelivery;
    /**
     * True only from the connected event until stop().
     */
    private boolean isPublishing = false;
    /** A publish request that start() made and no connected event, stop() or failure has ended yet. */
    private boolean isConnecting = false;
    private ChatServer chatServer;//聊天服务

    public int changeCamera() {
        if (cameraView != null) {
            cameraView.changeCamera();
        }
        return cameraView.getmCameraId();

    }

    public void changeFlash() {
        if (cameraView != null) {
            cameraView.changeFlash();
        }
    }

    /**
     * 获取音频采集是否开启
     *
     * @return
     */
    public boolean isAudioing() {
        // The flag is static on AudioRecordThread, so it is shared by every Broadcast rather than
        // kept per instance.
        return AudioRecordThread.isAudioRecording();
    }

    public void setAudioing(boolean audioing) {
        AudioRecordThread.setAudioRecording(audioing);
    }

    /**
     * Setting this is what makes isAvaliable true, which start and the chat connect and disconnect
     * calls all require.
     */
    protected void setWebinarInfo(WebinarInfo webinarInfo) {
        this.webinarInfo = webinarInfo;
        chatServer.setWebinarInfo(webinarInfo);
    }

    /**
     * 获取liveParam，this.liveParam为null时，自动new一个
     *
     * @return
     */
    private LiveParam.PushParam getLiveParam() {
        if (liveParam == null) liveParam = new LiveParam.PushParam();
        return liveParam;
    }

    /**
     * 根据Builder初始化推流参数、音频采集和聊天服务
     */
    public Broadcast(Builder builder) {

        // Field initializers run before this body, so mNativeLive's null initializer cannot
        // overwrite this assignment, and mLiveCallBack is already set when AddObs receives it.
        mNativeLive = NativeLiveHelper.getNativeLivePush();
        NativeLive.EnableDebug(LogManager.isDebug);
        mNativeLive.AddObs(new LiveObs(mLiveCallBack));
        cameraView = builder.cameraView;
        // The camera view is given the same native object that this class publishes through.
        cameraView.setmNativeLive(mNativeLive);
        audioRecord = new AudioRecordThread(mNativeLive);
        callback = builder.callback;
        getLiveParam().setPixel_type(cameraView.getmPixelType());
        // Only exact SCREEN_ORIENTATION_LANDSCAPE maps to 0; every other requested orientation,
        // including unspecified, maps to 1.
        if (cameraView.getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getLiveParam().orientation = 0;
        } else {
            getLiveParam().orientation = 1;
        }
        // Zero or negative values keep the PushParam defaults for bitrate and frame rate.
        if (builder.video_bitrate > 0) {
            getLiveParam().video_bitrate = builder.video_bitrate;
        }
        if (builder.frame_rate > 0) {
            getLiveParam().setFrame_rate(builder.frame_rate);
        }
        getLiveParam().encode_pix_fmt = LiveParam.EncodePixFmt.kEncodePixFmtNV21.getValue();
        mDelivery = new Handler(Looper.getMainLooper());
        chatServer = new ChatServer(cameraView.getActivity());
        chatServer.setCallback(builder.chatCallback);
    }


    private NativeLive mNativeLive = null;


    public static class Builder {
        private PelvadorCameraView cameraView;
        private BroadcastEventCallback callback;
        private int video_bitrate = 0;
        private int frame_rate = 0;
        private ChatServer.Callback chatCallback;

        public Builder cameraView(PelvadorCameraView cameraView) {
            this.cameraView = cameraView;
            return this;
        }

        public Builder callback(BroadcastEventCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置直播的码率
         *
         * @param video_bitrate
         * @return
         */
        public Builder videoBitrate(int video_bitrate) {
            this.video_bitrate = video_bitrate;
            return this;
        }

        /**
         * 设置直播的帧率
         *
         * @param frame_rate
         * @return
         */
        public Builder frameRate(int frame_rate) {
            this.frame_rate = frame_rate;
            return this;
        }

        public Builder chatCallback(ChatServer.Callback chatCallback) {
            this.chatCallback = chatCallback;
            return this;
        }

        public Broadcast build() {
            // Returns null instead of throwing, so callers must check the result.
            if (cameraView == null) return null;
            return new Broadcast(this);
        }
    }


    /**
     * 是否已获取直播信息
     *
     * @return WebinarInfo已设置时为true
     */
    public boolean isAvaliable() {
        if (webinarInfo != null) return true;
        return false;
    }

    /**
     * Stops publishing only if it is active or requested, and always disconnects chat, even before
     * any WebinarInfo is set.
     */
    public void destory() {
        // Calls stop only when publishing is active or requested, so no STATE_STOP is reported for
        // an idle instance.
        if (isPublishing || isConnecting) stop();
        chatServer.disconnect();
    }

    /**
     * 开始直播
     */
    public void start() {
        // The checks run in order and only the first failure is reported; for example, a call
        // while connecting without WebinarInfo reports ERROR_PLAYING, not ERROR_NOT_INIT.
        if (isPublishing || isConnecting) {
            callback.onError(ERROR_PLAYING, "正在直播!");
            return;
        }
        if (webinarInfo == null) {
            callback.onError(ERROR_NOT_INIT, "未初始化视频信息!");
            return;
        }
        if (!cameraView.mIsPreviewing) {
            callback.onError(ERROR_PREVIEWING, "预览失败,无法直播!");
            return;
        }
        // liveParam is non-null here because the constructor always creates it through
        // getLiveParam.
        String param = liveParam.getParamStr(cameraView.getActivity());
        LogManager.e(TAG, param);
        if (mNativeLive.SetParam(param) < 0) {
            callback.onError(ERROR_PARAM, "设置直播参数有误!");
            return;
        }
        String pushUrl = webinarInfo.media_srv + "?token=" + webinarInfo.streamtoken + "/" + webinarInfo.webinar_id;

        // Success here only means the request was accepted. Publishing begins when event 0
        // arrives, so isPublishing stays false until then and isConnecting marks the request.
        if (mNativeLive.StartPublish(pushUrl) < 0) {
            callback.onError(ERROR_URL, "直播地址有误!");
            return;
        }
        isConnecting = true;

    }

    /**
     * 停止直播
     */
    public void stop() {
        // stop runs unconditionally: it tears down camera push and audio, then native publishing,
        // and always reports STATE_STOP, even if nothing was running. Clearing both flags makes a
        // late connected event a no-op.
        cameraView.stopPublish();
        stopAudioCapture();
        mNativeLive.StopPublish();
        isPublishing = false;
        isConnecting = false;
        callback.onStateChanged(STATE_STOP);
    }


    private LiveObs.LiveCallback mLiveCallBack = new LiveObs.LiveCallback() {

        @Override
        public void notifyEvent(final int resultCode, final String content) {
            // resultCode and content are final so the Runnable can capture them. The switch then
            // runs on the main thread, serialized with flag changes made there.
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    switch (resultCode) {
                        case 0:
                            //推流开始,避免重复启动
                            // Without a pending request (stopped or destroyed since) nothing starts.
                            if (isPublishing || !isConnecting) return;
                            isConnecting = false;
                            isPublishing = true;
                            cameraView.startPublish();
                            startAudioCapture();
                            callback.onStateChanged(STATE_CONNECTED);
                            break;
                        case 1:
                            //连接服务器失败
                            stop();
                            callback.onError(ERROR_CONNECTE, "连接服务器失败!");
                            break;
                        case 8:
                            //上传数据失败
                            stop();
                            callback.onError(ERROR_SENDDATA, "上传数据失败!");
                            break;
                        case 9:
                            // The content string is forwarded without parsing.
                            callback.uploadSpeed(content);
                            break;
                        case 14:
                            callback.onStateChanged(STATE_NETWORK_EXCEPTION);
                            break;
                        case 15:
                            callback.onStateChanged(STATE_NETWORK_OK);
                            break;
                        // Any other event code is ignored.
                        default:
                            break;
                    }
                }
            });

        }

        // This observer only reacts to events; the remaining hooks do nothing, and notifyAudioData
        // returns 0.
        @Override
        public void onH264Video(byte[] data, int size, int type) {
        }

        @Override
        public void notifyVideoData(byte[] buffer) {

        }

        @Override
        public int notifyAudioData(final byte[] buffer, final int length) {
            return 0;
        }
    };

    private void startAudioCapture() {
        if (audioRecord == null) {
            audioRecord = new AudioRecordThread(mNativeLive);
        }
        // init is called before every start, including on a recorder reused after construction.
        audioRecord.init();
        audioRecord.start();
    }


    private void stopAudioCapture() {
        if (audioRecord != null) {
            audioRecord.stopThread();
            // Nulling the field makes the next publish build a new recorder instead of restarting
            // this one.
            audioRecord = null;
        }
    }

    /**
     * 发送消息到聊天室
     *
     * @param msg
     * @param callback
     */
    public void sendChat(String msg, final PelvadorSDK.RequestCallback callback) {
        if (chatServer != null) chatServer.sendChat(msg, callback);
    }

    /**
     * 连接聊天室服务器,未拿到WebinarInfo时不做任何操作
     */
    public void connectChatServer() {
        if (chatServer == null) return;
        // Without WebinarInfo the call does nothing, so chat cannot connect before setWebinarInfo.
        if (!isAvaliable()) return;
        chatServer.connect();
    }

    /**
     * 断开与聊天服务器的链接
     */
    public void disconnectChatServer() {
        if (chatServer == null) return;
        // This skips the disconnect without WebinarInfo, whereas destory disconnects chat
        // regardless.
        if (!isAvaliable()) return;
        chatServer.disconnect();
    }

    public void acquireChatRecord(boolean show_all, ChatServer.ChatRecordCallback chatRecordCallback) {
        // Unlike connect and disconnect, this has no WebinarInfo or null check, and it passes the
        // SDK-wide static key, secret, package name and signature.
        chatServer.acquireChatRecord(PelvadorSDK.APP_KEY, PelvadorSDK.APP_SECRET_KEY, PelvadorSDK.packageName, PelvadorSDK.signature, show_all, chatRecordCallback);
    }

    /**
     * Events raised from native notifications arrive on the main thread, while errors from start()
     * arrive on whichever thread called it.
     */
    public interface BroadcastEventCallback {

        /**
         * 初始化时的错误不会停止直播；连接服务器失败或上传数据失败时会先自动调用stop()
         *
         * @param errorCode 错误码具体参照<br> {@link #ERROR_PLAYING} <br>{@link #ERROR_NOT_INIT} <br>
         *                  {@link #ERROR_PREVIEWING} <br>{@link #ERROR_PARAM} <br>{@link #ERROR_URL} <br>
         *                  {@link #ERROR_CONNECTE} <br>{@link #ERROR_SENDDATA}
         */
        void onError(int errorCode, String error);

        /**
         * 上传的视频码率监测
         *
         * @param speed
         */
        void uploadSpeed(String speed);

        /**
         * state参照<br>{@link #STATE_CONNECTED}
         * <br>{@link #STATE_STOP}<br>{@link #STATE_NETWORK_EXCEPTION}<br>{@link #STATE_NETWORK_OK}<br>
         *
         * @param state
         */
        void onStateChanged(int state);
    }

}
