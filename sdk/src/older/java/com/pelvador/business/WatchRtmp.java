/*
 * Plays a live RTMP stream through the native vinnylive library and shows it in a caller-supplied
 * RelativeLayout. A Builder supplies the context, container, callback and an optional buffer
 * delay. watch() configures the native player, builds a three-URL list for the chosen definition
 * from the WebinarInfo and starts receiving; stop() ends reception. Native callbacks pass video
 * frames straight to the PlayView and audio to AudioPlay, while events go to a Handler that
 * creates the surface when the video size arrives, starts audio when its format arrives and relays
 * connection and buffering state to WatchEventCallback. setWebinarInfo and setDefinition must be
 * called before watch().
 */
package com.pelvador.business;

import android.content.Context;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.utils.LogManager;
import com.vinny.vinnylive.AudioPlay;
import com.vinny.vinnylive.ConnectionChangeReceiver;
import com.vinny.vinnylive.LiveObs;
import com.vinny.vinnylive.LiveParam;
import com.vinny.vinnylive.NativeLive;
import com.vinny.vinnylive.PlayView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchRtmp {
    private static final String TAG = "WatchRtmp";
    /**
     * Definition codes read by watch(); only 0 to 3 pass its range check.
     */
    public static final int SWITCH_PIXEL_DEFAULT = 0;  //默认画质
    public static final int SWITCH_PIXEL_SD = 1; //标清
    public static final int SWITCH_PIXEL_HD = 2; //高清
    public static final int SWITCH_PIXEL_UHD = 3;  //超清
    /**
     * Scale modes applied by handleScaleType; the chosen mode is kept in scaleType and reapplied
     * whenever initWH gets a new video size.
     */
    public static final int DEFAULT = 0;          /** 显示控件填充，画面显示不全 */
    public static final int CENTER_INSIDE = 1; /** 上下左右留黑边，画面显示完整 */
    public static final int FIT_X = 2; /** 宽度铺满，上下留黑边，画面显示不全 */
    public static final int FIT_Y = 3; /** 高度铺满，左右留黑边，画面显示不全 */
    public static final int FIT_XY = 4; /** 上下 左右都紧贴控件边沿 ，画面显示不全或者上下左右留黑边*/
    private final Context context;
    private PlayView playView;
    private WatchEventCallback watchEventCallback;
    private LiveParam.WatchParam liveParam;
    private GLSurfaceView glSurfaceView;
    //清晰度
    private int definition;
    public int getDefinition(){
        return definition;
    }
    /**
     * Takes effect only at the next watch() call; a value outside 0..3 makes watch() return after
     * SetParam without starting reception or calling any callback.
     */
    public void setDefinition(int definition){
        this.definition=definition;
    }
    //显示模式
    private int scaleType = 0;
    public int getScaleType() {
        return scaleType;
    }

    /**
     * @param scaleType 宽高比控制方案，如果想让 view 主动适应不同分辨率的视频
     *                  提供了如下几种选择：
     *                  DEFAULT,
     *                  CENTER_INSIDE 上下左右留黑边
     *                  FIT_X 宽度铺满，上下留黑边
     *                  FIT_Y 高度铺满，左右留黑边
     *                  FIT_XY 上下 左右都紧贴控件边沿
     */
    public void setScaleType(int scaleType) {
        // The mode is stored first so initWH can reuse it; applying it now changes nothing until
        // initWH has created the surface.
        this.scaleType = scaleType;
        handleScaleType(scaleType);
    }
    //直播间信息
    private WebinarInfo webinarInfo;

    public WebinarInfo getWebinarInfo() {
        return webinarInfo;
    }
    /**
     * True only between the connect-success event and a successful stop(); audio arriving outside
     * that window is discarded.
     */
    public boolean isWatching = false;

    public void setWebinarInfo(WebinarInfo webinarInfo) {
        this.webinarInfo = webinarInfo;
    }

    private String strUrl;
    private final RelativeLayout frameLayout;
    /**
     * Pixel tolerance for the DEFAULT scale mode: if container and video differ by less than this
     * in both dimensions, the container size is used unchanged.
     */
    private int deviation = 10;
    public int getDeviation() {
        return deviation;
    }
    private AudioPlay mAudioPlay;
    /**
     * Creates and initialises the player only once, so later audio-format events are ignored while
     * mAudioPlay exists and the first settings stay in use.
     */
    private void startAudioPlay(int sampleRate,int channelConfig, int format){
        if (mAudioPlay == null){
            mAudioPlay = new AudioPlay();
            mAudioPlay.init(sampleRate,channelConfig,format);
        }
    }
    /**
     * Lazily creates the parameter object so the constructor and watch() share one instance;
     * watch() relies on this call having run before it reads liveParam directly.
     */
    public LiveParam.WatchParam getLiveParam(){
        if (liveParam == null) {
            liveParam = new LiveParam.WatchParam();
        }
        return liveParam;
    }
    /**
     * watch() and stop() call these on the caller's thread, while connection, speed and buffering
     * events arrive through the Handler. watchSwitchPixelSuccess is also reported for the first
     * successful watch(), not only for a definition change.
     */
    public interface WatchEventCallback {
        /**
         * 离开直播间成功
         * @param s 提示内容
         */
        void watchStopVideoSuccess(String s);

        /**
         * 观看失败
         * @param s 错误内容
         */
        void watchFailed(String s);

        /**
         * 观看连接失败
         * @param s 错误内容
         */
        void watchConnectFailed(String s);

        /**
         * 观看连接成功
         */
        void watchConnectSuccess();

        /**
         * 离开直播间失败
         * @param s 错误内容
         */
        void watchStopVideoFailed(String s);

        /**
         * 直播速度
         * @param s 当前直播速度
         */
        void watchLoadingSpeed(String s);
        /**
         * 开始缓冲
         */
        void watchStartBuffering();

        /**
         * 停止缓冲
         */
        void watchStopBuffering();

        /**
         * 切换清晰度成功
         */
        void watchSwitchPixelSuccess();

        /**
         * 切换清晰度失败
         * @param s 错误内容
         */
        void watchSwitchPixelFailed(String s);
    }
    //构造方法
    public WatchRtmp(Builder builder){
        // The callback is invoked without null checks throughout, so build() must be given one.
        this.context = builder.context;
        this.frameLayout = builder.frameLayout;
        this.watchEventCallback = builder.watchEventCallback;
        // A delay of 0 or less leaves LiveParam's own buffer_time default in place.
        if (builder.bufferDelay > 0) {
            getLiveParam().buffer_time=builder.bufferDelay;
        }
    }
    /**
     * 链式调用
     */
    public static class Builder {
        private Context context;
        private RelativeLayout frameLayout;
        private WatchEventCallback watchEventCallback;
        private int bufferDelay;
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder containerLayout(RelativeLayout frameLayout) {
            this.frameLayout = frameLayout;
            return this;
        }

        public Builder callback(WatchEventCallback watchEventCallback) {
            this.watchEventCallback = watchEventCallback;
            return this;
        }

        public Builder bufferDelay(int sec) {
            this.bufferDelay = sec;
            return this;
        }

        public WatchRtmp build() {
            return new WatchRtmp(this);
        }
    }
    /*****************
     * *接口方法封装
     * rtmp请求
     ***************/
    /*开始观看直播*/
    public void watch() {
        // The native instance, observer callback and parameters are set up on every call before
        // reception starts; if SetParam fails, the call ends with watchFailed before any URL is
        // built.
        NativeLive.CreateVinnyLive(1);
        LiveObs.setCallback(mLiveCallBack);//监听事件
        NativeLive.EnableDebug(false);
        NativeLive.AddObs();
        // Allows one reconnect attempt; it is set before SetParam so it is part of the serialised
        // parameter string.
        getLiveParam().watch_reconnect_times=1;
        int nRet = NativeLive.SetParam(liveParam.getParamStr(context));
        if (nRet < 0) {
            watchEventCallback.watchFailed("观看参数错误");
            return;
        }
        List<String> listSD= new ArrayList<String>();
        List<String> listHD= new ArrayList<String>();
        List<String> listUHD= new ArrayList<String>();
        String streamUrl;
        if (definition<0||definition>3){
            return;
        }
        //原画选择处理放在加入背后的{之前
        switch (definition){
            case SWITCH_PIXEL_DEFAULT:
                // The default definition passes the single rtmp_video URL three times, so the
                // native side receives the same list shape as for the other qualities.
                strUrl = "["+"\""+webinarInfo.rtmp_video+"\","+"\""+webinarInfo.rtmp_video+"\","+"\""+webinarInfo.rtmp_video+"\""+"]";
                break;
            case SWITCH_PIXEL_SD:
                if (webinarInfo.SD.valid==1 && !webinarInfo.streams.isEmpty()){
                    for (int i = 0; i <webinarInfo.streams.size() ; i++) {
                        String src = webinarInfo.streams.get(i).src;
                        // Keeps only the text before the first '{' of each stream source and
                        // appends the SD value; for a source "abc{x}" and value "v" the URL
                        // becomes "abcv".
                        streamUrl=src.split("\\{")[0]+webinarInfo.SD.value;
                        listSD.add(streamUrl);}
                    // Fewer than three streams repeat the last one, so the list keeps its three
                    // entries; no stream at all counts as an unsupported quality.
                    strUrl = "["+"\""+listSD.get(0)+"\","+"\""+listSD.get(Math.min(1, listSD.size()-1))+"\","+"\""+listSD.get(Math.min(2, listSD.size()-1))+"\""+"]";
                    } else {
                    watchEventCallback.watchSwitchPixelFailed("当前分辨率暂不支持");
                    return;
                }
                break;

            case SWITCH_PIXEL_HD:
                // Same construction as SD, using HD.value and padding the list to three entries in
                // the same way.
                if (webinarInfo.HD.valid==1 && !webinarInfo.streams.isEmpty()){
                    for (int i = 0; i <webinarInfo.streams.size() ; i++) {
                        String src = webinarInfo.streams.get(i).src;
                        streamUrl=src.split("\\{")[0]+webinarInfo.HD.value;
                        listHD.add(streamUrl);}
                        strUrl = "["+"\""+listHD.get(0)+"\","+"\""+listHD.get(Math.min(1, listHD.size()-1))+"\","+"\""+listHD.get(Math.min(2, listHD.size()-1))+"\""+"]";
                    } else {
                    watchEventCallback.watchSwitchPixelFailed("当前分辨率暂不支持");
                    return;
                }
                break;

            case SWITCH_PIXEL_UHD:
                // Same construction again with UHD.value.
                if (webinarInfo.UHD.valid==1 && !webinarInfo.streams.isEmpty()){
                    for (int i = 0; i <webinarInfo.streams.size() ; i++) {
                        String src = webinarInfo.streams.get(i).src;
                        streamUrl=src.split("\\{")[0]+webinarInfo.UHD.value;
                        listUHD.add(streamUrl);}
                        strUrl = "["+"\""+listUHD.get(0)+"\","+"\""+listUHD.get(Math.min(1, listUHD.size()-1))+"\","+"\""+listUHD.get(Math.min(2, listUHD.size()-1))+"\""+"]";
                    } else {
                    watchEventCallback.watchSwitchPixelFailed("当前分辨率暂不支持");
                    return;
                } break;
        }
        LogManager.v(TAG," strUrl ==== "+strUrl);
        // strUrl is a JSON-style array of three quoted URLs, e.g. ["a","b","b"] when exactly two
        // streams exist.
        int result = NativeLive.StartRecv(strUrl);
        if (result < 0) {
            watchEventCallback.watchFailed("观看失败");
            return;
        }
        // Cleared only after a successful start; on failure it keeps the last URL list.
        strUrl = "";
        watchEventCallback.watchSwitchPixelSuccess();
    }
    /**
     * 关闭直播
     */
    public void stop() {
        // isWatching is reset only when the native call returns 0; any other result leaves it
        // unchanged and reports failure.
        int nRet = NativeLive.StopRecv();
        if (nRet == 0) {
            isWatching = false;
            watchEventCallback.watchStopVideoSuccess("停止成功");
        } else {
            watchEventCallback.watchStopVideoFailed("停止失败");
        }
    }

    /**
     * Called by the native library; video and audio are handled directly here, while events are
     * reposted to the Handler so view work runs on its looper thread.
     */
    private LiveObs.LiveCallback mLiveCallBack = new LiveObs.LiveCallback() {
        @Override
        public void notifyVideoData(byte[] videoData) {
            // Frames arriving before initWH has created the PlayView, or before it reports ready,
            // are dropped.
            if (playView != null && playView.isReady()) {
                playView.UpdateScreenAll(videoData);
            }
        }

        @Override
        public int notifyAudioData(byte[] PCMData, int datasize) {

            // Returns 1 whether the data is played or discarded; audio is also dropped while no
            // format event has yet created mAudioPlay.
            if (!isWatching) {
                return 1;
            }

            if(mAudioPlay!=null){
                mAudioPlay.play(PCMData,datasize);
            }
            return 1;
        }

        @Override
        public void notifyEvent(final int nEventID, final String message) {
            // The event ID becomes msg.what and the text payload msg.obj, matching the cases in
            // handleMessage; failures to send are swallowed.
            if (handler != null) {
                try {
                    Message msg = new Message();
                    msg.what = nEventID;
                    msg.obj = message;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onH264Video(byte[] videoData, int datasize, int pts) {

        }
    };

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that constructed this WatchRtmp, and initWH's view changes run there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12: // 视频宽高
                    String content = (String) msg.obj;
                    try {
                        // The payload is JSON; optInt yields 0 for a missing key, and initWH
                        // ignores a zero size.
                        JSONObject obj = new JSONObject(content);
                        int width = obj.optInt("width");
                        int height = obj.optInt("height");
                        initWH(width,height);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 2: // 连接服务器成功
                     watchEventCallback.watchConnectSuccess();
                    isWatching = true;
                    break;
                case 3: // 连接服务器失败

                    // Stops native reception first, which itself reports watchStopVideoSuccess or
                    // watchStopVideoFailed, then reports the connect failure; a network check
                    // result of 0 selects the no-network message.
                    stop();
                    int netState = ConnectionChangeReceiver.ConnectionDetect(context);
                    switch (netState) {
                       case 0:
                           watchEventCallback.watchConnectFailed("没有可以使用的网络");
                           break;
                       default:
                           watchEventCallback.watchConnectFailed("连接服务器失败");
                           break;
                   }
                    break;
                case 10: // 下载速度
                    watchEventCallback.watchLoadingSpeed((String) msg.obj);
                    break;
                case 13: // 音频参数
                    String contentAudio = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(contentAudio);
                        int bitsPerSample = obj.optInt("bitsPerSample");
                        int numOfChannels = obj.optInt("numOfChannels");
                        int samplesPerSecond = obj.optInt("samplesPerSecond");
                        // Maps the reported format to AudioFormat constants, e.g. 16 bits, 1
                        // channel and 44100 Hz become init(44100, CHANNEL_OUT_MONO,
                        // ENCODING_PCM_16BIT); unknown bit depths fall back to 8-bit and unknown
                        // channel counts to stereo.
                        switch (bitsPerSample) {
                            case 8:
                                bitsPerSample = AudioFormat.ENCODING_PCM_8BIT;
                                break;
                            case 16:
                                bitsPerSample = AudioFormat.ENCODING_PCM_16BIT;
                                break;
                            default:
                                bitsPerSample = AudioFormat.ENCODING_PCM_8BIT;
                                break;
                        }
                        switch (numOfChannels) {
                            case 1:
                                numOfChannels = AudioFormat.CHANNEL_OUT_MONO;
                                break;
                            case 2:
                                numOfChannels = AudioFormat.CHANNEL_OUT_STEREO;
                                break;
                            default:
                                numOfChannels = AudioFormat.CHANNEL_OUT_STEREO;
                                break;
                        }
                        startAudioPlay(samplesPerSecond,numOfChannels,bitsPerSample);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 4: // 开始缓冲
                    watchEventCallback.watchStartBuffering();
                    break;
                case 5: // 停止缓冲
                    watchEventCallback.watchStopBuffering();
                    break;
                case 16:
                    String message = (String) msg.obj;
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Last size from the video-size event; both stay 0 until the first one arrives, which keeps
     * every scale mode except FIT_XY from computing a size.
     */
    int videoWidth = 0;
    int videoHeight = 0;
    /**
     * The first nonzero size replaces all container children with a new GLSurfaceView and
     * PlayView; a later size change removes and re-adds the same surface, and an unchanged size
     * only reapplies scaling. The fields are updated before handleScaleType because it reads them,
     * and playView.init receives the size each time.
     */
    public void initWH(int width, int height){
        if (width == 0 || height == 0) {
            return;
        }
        if (glSurfaceView == null){
            glSurfaceView = new GLSurfaceView(context);
            frameLayout.removeAllViews();
            frameLayout.addView(glSurfaceView);
            playView = new PlayView(glSurfaceView);
        }else if (width != videoWidth || height != videoHeight){
            frameLayout.removeView(glSurfaceView);
            frameLayout.addView(glSurfaceView);
        }
        videoWidth = width;
        videoHeight = height;
        handleScaleType(scaleType);
        playView.init(videoWidth,videoHeight);
    }

    /**
     * Computes a surface buffer size for the mode, centres the surface in the container and fixes
     * its holder to that size; a result of 0 in either dimension leaves the surface untouched.
     */
    private void handleScaleType(int scaleType) {
        int fitWidth = 0;
        int fitHeight = 0;
        switch (scaleType) {
            case DEFAULT:
                if (frameLayout != null && videoWidth > 0 && videoHeight > 0) {
                    frameLayout.invalidate();
                    int frameWidth = frameLayout.getWidth();
                    int frameHeight = frameLayout.getHeight();
                    // e.g. a container of 1275x718 and a video of 1280x720 differ by 5 and 2, both
                    // under deviation, so the container size is used.
                    if (Math.abs(frameWidth - videoWidth) < deviation && Math.abs(frameHeight - videoHeight) < deviation) {
                        fitWidth = frameWidth;
                        fitHeight = frameHeight;
                    } else {
                        // Otherwise the aspect ratios decide: a 1080x600 container (1.8) and
                        // 1280x720 video (1.78) take the height branch, giving 600 high and
                        // 600*1280/720 = 1066 wide after integer division.
                        float framePercent = frameWidth * 1.0f / frameHeight;
                        float videoPercent = videoWidth * 1.0f / videoHeight;
                        LogManager.e("WatchRtmp", "framePercent:" + framePercent + "videoPercent:" + videoPercent);
                        if (framePercent < videoPercent) {
                            fitWidth = frameWidth;
                            fitHeight = fitWidth * videoHeight / videoWidth;

                        } else {
                            fitHeight = frameHeight;
                            fitWidth = fitHeight * videoWidth / videoHeight;
                        }
                    }
                }
                break;
            case FIT_X:
                if (frameLayout != null && videoWidth > 0 && videoHeight > 0) {
                    fitWidth = frameLayout.getWidth();
                    // e.g. a container width of 1080 with 1280x720 video gives height
                    // 1080*720/1280 = 607.
                    fitHeight = fitWidth * videoHeight / videoWidth;
                }
                break;
            case FIT_Y:
                if (frameLayout != null && videoHeight > 0 && videoWidth > 0) {
                    fitHeight = frameLayout.getHeight();
                    // Height comes from the container and width follows the video ratio, e.g.
                    // height 600 with 1280x720 video gives width 1066.
                    fitWidth = fitHeight * videoWidth / videoHeight;
                }
                break;
            case FIT_XY:
                if (frameLayout != null) {
                    // Uses the container's size directly and is the only mode that needs no video
                    // size.
                    fitWidth = frameLayout.getWidth();
                    fitHeight = frameLayout.getHeight();
                }
                break;
            case CENTER_INSIDE:
                if (videoWidth > 0 && videoHeight > 0) {
                    // Uses the video's own resolution as the buffer size.
                    fitWidth = videoWidth;
                    fitHeight = videoHeight;
                }
                break;
        }
        if (glSurfaceView != null && fitWidth > 0 && fitHeight > 0) {
            // The cast holds because initWH added the surface to a RelativeLayout, which gives it
            // RelativeLayout parameters.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) glSurfaceView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            glSurfaceView.getHolder().setFixedSize(fitWidth, fitHeight);
        }
        LogManager.v(TAG,"videowidth:"+videoWidth+"videoheight:"+videoHeight+"fixwidth:"+fitWidth+"fixheight:"+fitHeight+" frameWidth："+frameLayout.getWidth()+" frameHeight:" + frameLayout.getHeight());
    }

}
