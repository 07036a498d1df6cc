/*
 * Abstract base for on-demand playback built on Watch. It declares the player controls, comment
 * sending and comment-history requests that each implementation supplies. It also holds state
 * shared by implementations, such as display targets, the saved position, the definition and
 * watermark settings. The doc and whiteboard switches read and write webinarInfo, with fixed
 * defaults when no webinar info is set. The nested Builder picks the concrete implementation from
 * a player flag string.
 */
package com.pelvador.business;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.player.Constants;
import com.pelvador.player.vod.VodPlayerView;

import java.util.List;

/**
 * 点播抽象类，继承自Watch，用于处理点播相关的逻辑
 */
abstract class Playback extends Watch {
    /**
     * Rendering targets; in WatchPlaybackFlash, surfaceView takes precedence over vodPlayerView.
     */
    protected Context context;
    protected SurfaceView surfaceView;
    protected VodPlayerView vodPlayerView;

    /**
     * Event keys passed to the document callback; SHOW_DOC_KEY also names the docMap list of
     * show/hide-document events in WatchPlaybackFlash.
     */
    public static final String BOARD_KEY = "board";
    public static final String SHOW_DOC_KEY = "showDoc";

    /**
     * Set true once a non-empty document event list is loaded; it keeps the document polling
     * thread running, and destroy clears it to end that loop.
     */
    protected boolean flag = false;
    /**
     * Position in milliseconds, recorded by releasePlayer and reapplied by startPlay when
     * non-zero.
     */
    protected long mSavePlayerPoint = 0;
    protected List<String> qualities;
    /**
     * Definition passed to the player; "same" is the value used until setDefinition is called.
     */
    protected String mCurrentDpi = "same";
    protected String waterMarkUrl = "";
    protected int waterMarkGravity = 0;
    protected float waterMarkAlpha = 0.0f;

    protected WatchPlayback.DocumentEventCallback docEventCallback;
    protected ChatServer.Callback chatCallback;
    /**
     * Handler on the main looper, used to post document events and watermark updates back to the
     * UI thread.
     */
    protected Handler mDelivery;

    /**
     * 播放器onPause回调，子类实现
     */
    protected abstract void onPause();

    /**
     * 播放器onResume回调，子类实现
     */
    protected abstract void onResume();

    /**
     * 获取视频时长，子类实现
     * @return 视频时长，单位毫秒
     */
    protected abstract long getDuration();

    /**
     * 获取当前播放的位置，子类实现
     * @return 当前位置，单位毫秒
     */
    protected abstract long getCurrentPosition();

    /**
     * 抽象类方法，发送评论，子类实现
     *
     * @param content  评论内容
     * @param callback 回调函数
     */
    protected abstract void sendComment(String content, RequestCallback callback);

    /**
     * 抽象方法，请求评论历史记录
     *
     * @param webinar_id 讲座ID
     * @param limit      每页条目数
     * @param pos        偏移量
     * @param callback   回调函数
     */
    protected abstract void requestCommentHistory(String webinar_id, int limit, int pos, ChatServer.ChatRecordCallback callback);

    /**
     * Paged variant with message id, anchor path and role filters; the Flash implementation
     * reports it as unsupported.
     */
    protected abstract void requestCommentHistory(String webinar_id, int limit, int page, String msgId, String anchor_path, String is_role, ChatServer.ChatRecordCallback chatRecordCallback);

    /**
     * 抽象方法，跳转到指定位置
     *
     * @param position 跳转位置
     */
    protected abstract void seekTo(long position);

    /**
     * 抽象方法，获取播放器状态
     *
     * @return 播放器状态
     */
    protected abstract Constants.State getPlayerState();

    /**
     * 抽象方法，设置倍速
     *
     * @param speed 倍速
     * @return 设置结果
     */
    protected abstract float setSpeed(float speed);
    /**
     * 是否为使用 点播文档
     *
     * @return boolean 是否使用点播文档
     */
    public boolean isUseDoc() {
        // Without webinar info the document is treated as enabled, while the whiteboard is treated
        // as disabled.
        if (webinarInfo == null) return true;
        return webinarInfo.use_doc == 1;
    }

    /**
     * 是否为使用 白板功能
     *
     * @return boolean 是否使用白板功能
     */
    public boolean isUseBoard() {
        if (webinarInfo == null) return false;
        return webinarInfo.use_white_board == 1;
    }

    public void setIsUseBoard(int state) {
        // Both setters do nothing until webinar info is set, so values given earlier are lost.
        if (webinarInfo == null) return ;
        webinarInfo.use_white_board = state;
    }

    public void setIsUseDoc(int state) {
        if (webinarInfo == null) return ;
        webinarInfo.use_doc = state;
    }

    /**
     * 获取清晰度
     *
     * @return List<String> 清晰度列表
     */
    public List<String> getQualities() {
        // Reads the webinar's list, not the qualities field, and returns null before
        // setWebinarInfo.
        if (webinarInfo == null) return null;
        return webinarInfo.qualities;
    }

    static class Builder extends WatchPlayback.Builder {
        /**
         * Any flag other than "h5" or "flash", including null, yields WatchPlaybackH5New; equals
         * is called on the literal, so a null flag does not throw.
         */
        public Playback build(String playerFlag) {
            if ("h5".equals(playerFlag)) {  // H5兼容方案
                return new WatchPlaybackH5(this);
            } else if ("flash".equals(playerFlag)) { // flash 点播
                return new WatchPlaybackFlash(this);
            } else {
                return new WatchPlaybackH5New(this);
            }
        }
    }

}
