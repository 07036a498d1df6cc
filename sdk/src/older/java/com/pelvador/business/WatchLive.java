/*
 * Plays a live webinar stream through a native player, drawing decoded video frames into a
 * GLSurfaceView placed inside a ContainerLayout and sending decoded PCM audio to an AudioPlay. A
 * Builder gathers the context, container, tuning values and callbacks. The constructor applies
 * them to the shared watch parameters, registers a native callback object and creates the message
 * and chat servers. start() sends the parameters, builds a three-entry url for the chosen
 * definition and begins receiving. Native events are posted to a Handler, which reports states and
 * errors, starts audio output and sizes the surface from the reported video resolution.
 */
package com.pelvador.business;

import android.content.Context;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.utils.LogManager;
import com.pelvador.business.widget.ContainerLayout;
import com.vinny.vinnylive.AudioPlay;
import com.vinny.vinnylive.LiveObs;
import com.vinny.vinnylive.LiveParam;
import com.vinny.vinnylive.NativeLive;
import com.vinny.vinnylive.NativeLiveHelper;
import com.vinny.vinnylive.PlayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WatchLive 观看视频
 */
public class WatchLive extends Watch{

    private static final String TAG = "WatchLive";
    private WatchEventCallback watchEventCallback;
    private final Context context;
    private final ContainerLayout frameLayout;
    private LiveParam.WatchParam liveParam;
    private NativeLive mNativeLive = null;
    private AudioPlay mAudioPlay;
    private PlayView playView;
    private MessageServer messageServer;
    private ChatServer chatServer;
    /**
     * These values choose the stream that start() puts into the url. DPI_DEFAULT uses rtmp_video,
     * and DPI_AUDIO also hides the video surface.
     */
    public static final int DPI_DEFAULT = 0;        //默认
    public static final int DPI_SD = 1;             //高清
    public static final int DPI_HD = 2;             //超清
    public static final int DPI_UHD = 3;            //蓝光
    public static final int DPI_AUDIO = 4;
    public int getDefinition() {
        return definition;
    }
    /**
     * Takes effect only on the next start(), since the url is rebuilt there; current playback is
     * not switched.
     */
    public void setDefinition(int definition) {
        this.definition = definition;
    }
    private int definition = DPI_DEFAULT;
    private GLSurfaceView glSurfaceView;
    /**
     * Reapplies the surface size at once, using the scaleType held by the superclass.
     */
    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        handleScaleType();
    }
    /**
     * Created lazily, so the builder's values and the string sent to SetParam in start() come from
     * the same instance.
     */
    public LiveParam.WatchParam getLiveParam() {
        if (liveParam == null)
            liveParam = new LiveParam.WatchParam();
        return liveParam;
    }

    /**
     * The message server gets the info before sendDefaultPPT is called on it.
     */
    @Override
    protected void setWebinarInfo(WebinarInfo webinarInfo) {
        super.setWebinarInfo(webinarInfo);
        messageServer.setWebinarInfo(webinarInfo);
        messageServer.sendDefaultPPT();
        chatServer.setWebinarInfo(webinarInfo);
    }
        /**
         * The values are the same valid flags setCurrentVideoDefinition checks; a definition can
         * only be played when its flag is 1.
         */
        public HashMap<String,Integer> getDefinitionAvailable(){
        if (webinarInfo == null)
            return null;

        HashMap<String,Integer> map = new HashMap<>();
        map.put("SD",webinarInfo.SD.valid);
        map.put("HD",webinarInfo.HD.valid);
        map.put("UHD",webinarInfo.UHD.valid);
        map.put("Audio",webinarInfo.A.valid);
        return map;
    }


    /**
     * build() returns null without a context. A containerLayout must also be given, since the
     * constructor calls methods on it straight away.
     */
    public static class Builder{
        private Context context ;
        private ContainerLayout frameLayout;
        private int bufferDelay;                //延迟
        private int reconnectTimes;             //重连次数
        private int connectTimeout;             //连接超时 单位ms
        private WatchEventCallback watchEventCallback;
        private MessageServer.Callback messageCallback;
        private ChatServer.Callback chatCallback;
        public Builder context(Context context){
            this.context = context;
            return this;
        }
        public Builder containerLayout(ContainerLayout frameLayout){
            this.frameLayout = frameLayout;
            return this;
        }
        public Builder callback(WatchEventCallback watchEventCallback){
             this.watchEventCallback = watchEventCallback;
            return this;
        }
        public Builder messageCallback(MessageServer.Callback callback){
            this.messageCallback = callback;
            return this;
        }
        public Builder chatCallback(ChatServer.Callback callback){
            this.chatCallback = callback;
            return this;
        }
        /**
         * Zero or negative values are ignored, and the field keeps 0, which the constructor also
         * treats as not set, leaving the LiveParam default.
         */
        public Builder bufferDelay(int bufferDelay){
            if (bufferDelay > 0)
                this.bufferDelay = bufferDelay;
            return this;
        }
        public Builder reconnectTimes(int reconnectTimes){
            if (reconnectTimes > 0)
                this.reconnectTimes = reconnectTimes;
            return this;
        }
        public Builder connectTimeoutMils(int connectTimeoutMils){
            if (connectTimeoutMils > 0)
                this.connectTimeout = connectTimeoutMils;
            return this;
        }
        public WatchLive build(){
            if (context == null)
                return null;
            return new WatchLive(this);
        }
    }

    /**
     * onStateChanged gets 20251 on connect, 20254 and 20255 for native events 4 and 5, and 20256
     * from stop(). onError gets an ErrorCode constant with a message.
     */
    public interface WatchEventCallback{
        public void onStateChanged(int state);
        public void onError(int error, String message);
        public void uploadSpeed(String speedText);
    }

    /**
     * Instance field initializers run before this body, so mLiveCallBack and handler already exist
     * when AddObs is called. Because handler is built with no Looper argument, the object must be
     * constructed on a thread that has a Looper.
     */
    public WatchLive(Builder builder) {
        this.context = builder.context;
        this.frameLayout = builder.frameLayout;
        initContainerLayout();

        if (builder.bufferDelay>0)
            getLiveParam().buffer_time = builder.bufferDelay;
        if(builder.reconnectTimes>0)
            getLiveParam().watch_reconnect_times = builder.reconnectTimes;
        if (builder.connectTimeout>0)
            getLiveParam().watch_timeout = builder.connectTimeout;
        this.watchEventCallback = builder.watchEventCallback;
        mNativeLive = NativeLiveHelper.getNativeLivePlayer();
        mNativeLive.AddObs(new LiveObs(mLiveCallBack));
        NativeLive.EnableDebug(LogManager.isDebug);
        this.glSurfaceView = new GLSurfaceView(context);
        // The surface is added to the container before PlayView wraps it, and before any video
        // size is known.
        frameLayout.addView(glSurfaceView);
        playView = new PlayView(glSurfaceView);
        this.messageServer = new MessageServer();
        this.messageServer.setCallback(builder.messageCallback);
        this.messageServer.setmNativeLive(mNativeLive);
        this.chatServer = new ChatServer(context);
        this.chatServer.setCallback(builder.chatCallback);
    }
    private void initContainerLayout(){
        // When the container reports a re-fit, the surface size is recomputed for the new
        // container dimensions.
        frameLayout.setReFix(new ContainerLayout.ReFixListener() {
            @Override
            public void onReFix() {
                handleScaleType();
            }
        });
    }
    @Override
    public void start() {
        // isPlaying() only turns true when native event 2 arrives. Until then, a second start()
        // gets past this check and sends the parameters and url again.
        if (isPlaying())
            return ;
        if(!isAvaliable()){
            watchEventCallback.onError(ErrorCode.ERROR_INIT_W,"未初始化视频信息!");
            return ;
        }
        if (0 > mNativeLive.SetParam(getLiveParam().getParamStr(context))) {
            watchEventCallback.onError(ErrorCode.ERROR_PARAM_W, "设置观看参数有误!");
            return;
        }
        //按清晰度拼接播放地址
        setCurrentVideoDefinition(definition);
        // An unusable definition has reported 20205 and left no url.
        if (url.isEmpty())
            return;
        // INVISIBLE rather than GONE keeps the surface's place in the layout for switching back to
        // video.
        if (definition == DPI_AUDIO)
            glSurfaceView.setVisibility(View.INVISIBLE);
        else
            glSurfaceView.setVisibility(View.VISIBLE);
        // A non-negative result does not mark playback as started; that waits for the connect
        // event handled in handler.
        if (0 > mNativeLive.StartRecv(url) ) {
            watchEventCallback.onError(ErrorCode.ERROR_URL_W, "观看地址有误!");
        }
    }
    /**
     * Holds a bracketed list of three quoted addresses, which StartRecv receives. It stays empty
     * when no usable definition was found.
     */
    private String url = "";
    private String streamUrl ="";
    /**
     * Reused across calls and cleared at the start of each one, so entries from an earlier
     * definition never carry over.
     */
    private List<String> urlList;
    /**
     * The url is rebuilt on every start. For a chosen definition, each stream's src has
     * "{definition}" replaced by that definition's value. An unusable definition reports 20205 and
     * leaves url empty.
     */
    private void setCurrentVideoDefinition(int definition){
        if (null == urlList)
            urlList = new ArrayList<String>();
        urlList.clear();
        url = "";
        if (definition == DPI_DEFAULT){
            // With the default definition the same rtmp_video address fills all three entries,
            // e.g. ["a","a","a"].
            url = "[\"" + webinarInfo.rtmp_video + "\"," + "\"" + webinarInfo.rtmp_video + "\"," + "\"" + webinarInfo.rtmp_video +"\"" +"]";
        }else{
            // If streams is empty the loop adds nothing, and 20205 is reported after it.
            for (int i = 0; i < webinarInfo.streams.size(); i++) {
                // The definition test does not depend on i. So either every stream gets the same
                // replacement, or the first pass reports the error and returns.
                if (definition == DPI_SD && webinarInfo.SD.valid == 1) {
                    streamUrl = webinarInfo.streams.get(i).src.replace("{definition}",webinarInfo.SD.value);
                } else if (definition == DPI_HD && webinarInfo.HD.valid == 1) {
                    streamUrl = webinarInfo.streams.get(i).src.replace("{definition}",webinarInfo.HD.value);
                } else if (definition == DPI_UHD && webinarInfo.UHD.valid == 1) {
                    streamUrl = webinarInfo.streams.get(i).src.replace("{definition}",webinarInfo.UHD.value);
                }  else if (definition == DPI_AUDIO && webinarInfo.A.valid == 1) {
                    streamUrl = webinarInfo.streams.get(i).src.replace("{definition}",webinarInfo.A.value);
                } else {
                    watchEventCallback.onError(ErrorCode.ERROR_SWITCHDPI, "当前分辨率错误!");
                    return;
                }
                urlList.add(streamUrl);
            }
            if (urlList.isEmpty()) {
                watchEventCallback.onError(ErrorCode.ERROR_SWITCHDPI, "当前分辨率错误!");
                return;
            }
            // Fewer than three streams repeat the last one, so the list keeps its three entries.
            // Streams after the third are left out.
            int last = urlList.size() - 1;
            // With one stream s, last is 0 and all three indexes resolve to 0, giving
            // ["s","s","s"]. With two streams a,b the result is ["a","b","b"].
            url = "[\"" + urlList.get(0) + "\"," + "\"" + urlList.get(Math.min(1, last)) + "\"," + "\"" + urlList.get(Math.min(2, last)) +"\"" +"]";
        }
    }


    /**
     * Acts only while playing. A connect failure before event 2 therefore reports no 20256 state.
     */
    @Override
    public void stop() {
        if (isPlaying()) {
            mNativeLive.StopRecv();
            setPlaying(false);
            watchEventCallback.onStateChanged(20256);
        }
    }

    public void sendChat(String content, PelvadorSDK.RequestCallback callback){
        chatServer.sendChat(content,callback);
    }
    /**
     * Passes the SDK-wide static app key, secret key, package name and signature along with the
     * user id.
     */
    public void sendQuestion(String content, String userId, PelvadorSDK.RequestCallback callback){
        chatServer.sendQuestion(PelvadorSDK.APP_KEY,PelvadorSDK.APP_SECRET_KEY,PelvadorSDK.packageName,PelvadorSDK.signature,userId,content,callback);
    }
    @Override
    public void destory() {
        messageServer.disconnect();
        chatServer.disconnect();
    }


    /**
     * Video and audio data are handled on whatever thread the native layer calls from. Control
     * events are forwarded to handler so the callbacks run on its Looper thread.
     */
    private LiveObs.LiveCallback mLiveCallBack = new LiveObs.LiveCallback() {

        @Override
        public void notifyVideoData(final byte[] videoData) {
            // Frames arriving before the first resolution event are dropped, because PlayView is
            // only initialised in initWH.
            if (playView != null && playView.isReady()) {
                playView.UpdateScreenAll(videoData);
            }
        }

        @Override
        public void onH264Video(byte[] data, int len, int is_key) {

        }

        @Override
        public int notifyAudioData(final byte[] audioData, int nSize) {
            // Audio is discarded while not playing; the native layer gets 1 whether or not the
            // data was played.
            if (!isPlaying()) {
                return 1;
            }
            // mAudioPlay is only created by native event 13, and isInitOk guards against playing
            // into a player whose init has not succeeded.
            if (mAudioPlay != null && mAudioPlay.isInitOk.get()) {
                mAudioPlay.play(audioData,nSize);
            }
            return 1;
        }

        @Override
        public void notifyEvent(int nType, String content) {    //控制事件回调
            if(null != handler){
                try {
                    // A fresh Message carries the event code in what and the text in obj.
                    // Exceptions from sending are swallowed, so a failed post loses that event.
                    Message message = new Message();
                    message.what = nType;
                    message.obj = content;
                    handler.sendMessage(message);
                }catch (Exception e){
                }
            }
        }
    };
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The connected state is reported before the playing flag is set, so isPlaying()
                // is still false inside onStateChanged(20251).
                case 2://连接成功
                    watchEventCallback.onStateChanged(20251);
                    setPlaying(true);
                    break;
                case 3:     //连接失败
                    // stop() runs first but only does anything if playing; the connect error is
                    // reported either way.
                    stop();
                    watchEventCallback.onError(ErrorCode.ERROR_CONNECT_W, "连接失败!");
                    break;
                case 4:
                    watchEventCallback.onStateChanged(20254);
                    break;
                case 5:
                    watchEventCallback.onStateChanged(20255);
                    break;
                case 10:      //上传速度
                    watchEventCallback.uploadSpeed((String) msg.obj);
                    break;
                case 12:    //视频分辨率
                    // optInt gives 0 for a missing width or height, and initWH ignores a zero
                    // dimension.
                    String contentVideo = (String) msg.obj;
                    try {
                        JSONObject vlmsVideoInfoMap = new JSONObject(contentVideo);
                        int width = vlmsVideoInfoMap.optInt("width");
                        int height = vlmsVideoInfoMap.optInt("height");
                        initWH(width,height);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 13:         //音频解码信息
                    String contentAudio = (String) msg.obj;
                    try {
                        JSONObject vlmsAudioInfoMap = new JSONObject(contentAudio);
                        int bitsPerSample = vlmsAudioInfoMap.optInt("bitsPerSample");
                        int numOfChannels = vlmsAudioInfoMap.optInt("numOfChannels");
                        int sampleRate = vlmsAudioInfoMap.optInt("samplesPerSecond");
                        // A sample size of 16 maps to PCM_16BIT; any other value, including a
                        // missing one (0), maps to PCM_8BIT.
                        if (bitsPerSample == 16)
                            bitsPerSample = AudioFormat.ENCODING_PCM_16BIT;
                        else
                            bitsPerSample = AudioFormat.ENCODING_PCM_8BIT;
                        if (numOfChannels == 1)
                            numOfChannels = AudioFormat.CHANNEL_OUT_MONO;
                        else
                            numOfChannels = AudioFormat.CHANNEL_IN_STEREO;
                        // startAudioPlay creates the player only once, so later format events with
                        // different values are ignored.
                        startAudioPlay(sampleRate, numOfChannels,bitsPerSample);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 16:
                    String eventContent = (String) msg.obj;
                    break;
                    default:
                        break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The first reported audio format is kept for the life of this object.
     */
    private void startAudioPlay(int sampleRateInHz, int channelConfig, int audioFormat) {
        if (mAudioPlay == null) {
            mAudioPlay = new AudioPlay();
            mAudioPlay.init(sampleRateInHz,channelConfig,audioFormat);
        }
    }


    /**
     * A zero width or height is ignored entirely, without resizing or initialising PlayView. If
     * the size differs from the stored one, the surface is removed and re-added to the container.
     * PlayView is re-initialised even when the size repeats.
     */
    public void initWH(int videoWidth, int videoHeight) {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        } else {
            if (videoWidth != this.videoWidth || videoHeight != this.videoHeight){
                frameLayout.removeView(glSurfaceView);  //清除
                frameLayout.addView(glSurfaceView);     //重新绘制
            }
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
        }

        handleScaleType();
        playView.init(this.videoWidth ,this.videoHeight ) ;
    }
    /**
     * Last video size reported by native event 12; both stay 0 until then, which makes
     * handleScaleType compute nothing.
     */
    int videoWidth = 0;
    int videoHeight =0;
    /**
     * Works out a fixed buffer size for the surface from scaleType. Mode 0 fits the video inside
     * the frame, 1 uses the video's own size, 2 fits the frame width, 3 fits the frame height, and
     * 4 fills the frame. Any other mode leaves width and height at 0, so the surface is left
     * unchanged.
     */
    private void handleScaleType(){
        int width = 0;
        int height = 0;
        switch (scaleType){
            case 0:
                if (frameLayout!=null&&videoWidth>0&&videoHeight>0){
                    int frameWidth = frameLayout.getWidth();
                    int frameHeight = frameLayout.getHeight();
                    if (Math.abs(frameWidth - videoWidth) < getDefinition() && Math.abs(frameHeight - videoHeight) < getDefinition()) {
                        width = frameWidth;
                        height = frameHeight;
                    }else{
                        float framePercent = frameWidth*1.0f/frameHeight;
                        float videoPercent = videoWidth*1.0f/videoHeight;
                        LogManager.e(TAG,"framePercent:"+framePercent+"videoPercent:"+videoPercent);
                        // Example: frame 1080x1920, video 1280x720 gives 0.5625 < 1.78, so width
                        // is 1080 and height is 1080*720/1280 = 607.
                        if (framePercent < videoPercent){
                            width = frameWidth;
                            height = (width*videoHeight)/videoWidth;
                        } else{
                            height = frameHeight;
                            width = (videoWidth*height)/videoHeight;
                        }
                    }

                }
                break;
            case 1:
                if (videoWidth>0&&videoHeight>0){
                    width = videoWidth;
                    height = videoHeight;
                }
                break;
            case 2:
                if (frameLayout!=null&&videoWidth>0&&videoHeight>0){
                    width = frameLayout.getWidth();
                    height = (width*videoHeight)/videoWidth;
                }
                break;
            case 3:
                if (frameLayout!=null&&videoHeight>0&&videoWidth>0){
                    height = frameLayout.getHeight();
                    width = (videoWidth*height)/videoHeight;
                }
                break;
            case 4:
                if (frameLayout!=null&&videoWidth>0&&videoHeight>0){
                    int frameWidth = frameLayout.getWidth();
                    int frameHeight = frameLayout.getHeight();
                    if (Math.abs(frameWidth - videoWidth) < getDefinition() && Math.abs(frameHeight - videoHeight) < getDefinition()) {
                        width = frameWidth;
                        height = frameHeight;
                    }else{
                        float framePercent = frameWidth*1.0f/frameHeight;
                        float videoPercent = videoWidth*1.0f/videoHeight;
                        LogManager.e(TAG,"framePercent:"+framePercent+"videoPercent:"+videoPercent);
                        // Same example in this mode: height becomes 1920 and width becomes
                        // 1280*1920/720 = 3413, wider than the frame.
                        if (framePercent < videoPercent){
                            height = frameHeight;
                            width = (videoWidth*height)/videoHeight;
                        } else{
                            width = frameWidth;
                            height = (width*videoHeight)/videoWidth;
                        }
                    }
                }
                break;
        }
        // The cast requires the container to give its children RelativeLayout.LayoutParams. The
        // centering rule is added to the surface's existing params, and setFixedSize changes only
        // the surface buffer size.
        if (glSurfaceView != null && width > 0 && height > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) glSurfaceView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            glSurfaceView.getHolder().setFixedSize(width, height);
        }
        LogManager.v(TAG,"videowidth:"+videoWidth+"videoheight:"+videoHeight+"fixwidth:"+width+"fixheight:"+height +" frameWidth："+frameLayout.getWidth() +" frameHeight:"+frameLayout.getHeight() );
    }

    /**链接互动聊天
     * */
    public void connectChatServer(){
        // Both connect and disconnect return silently, with no callback, while no webinar info is
        // available.
        if (null == chatServer) {
            return;
        }
        if (!isAvaliable()){
            return;
        }
        chatServer.connect();
    }
    /**断开互动聊天
     * */
    public void disconnectChatServer(){
        if (null == chatServer) {
            return;
        }
        if (!isAvaliable()){
            return;
        }
        chatServer.disconnect();

    }
    /**链接消息通知服务器
     * */
    public void connectMsgServer(){
        // Mirrors the chat connect rules: no server or no webinar info means nothing happens and
        // nothing is reported.
        if (messageServer == null) {
            return;
        }
        if (!isAvaliable()){
            return;
        }
        messageServer.connect();
    }
    /**断开消息通知服务器
     * */
    public void disconnectMsgServer(){
        if (messageServer == null) {
            return;
        }
        if (!isAvaliable()){
            return;
        }
        messageServer.disconnect();

    }

    /**
     * Unlike the connect methods, this does no availability check before asking the chat server
     * for records with the SDK's static credentials.
     */
    public void acquireChatRecord(boolean show_all, final ChatServer.ChatRecordCallback callback){
        chatServer.acquireChatRecord(PelvadorSDK.APP_KEY, PelvadorSDK.APP_SECRET_KEY, PelvadorSDK.packageName, PelvadorSDK.signature, show_all, callback);
    }

}
