/*
 * Stand-in for the outside video player package com.pelvador.player (not served by any
 * registry): a plain player that decodes nothing. It loads a play address through OKHttpUtils
 * (the stand-in server answers a record's address with {"duration": ms}), keeps its state, a
 * play position that advances with the clock (SystemClock) times its speed while it plays,
 * seeks, speed, definition and mute, keeps its display's screen on while it plays, and reports
 * to its listener on the main thread. As with Android's players, a released player may not be
 * used again.
 */
package com.pelvador.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.pelvador.httpclient.utils.OKHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class MPlayer {

    /** Where a play address takes the definition to play. */
    private static final String DEFINITION = "{definition}";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            fold();
            if (position >= duration) setState(Constants.State.END);
            else schedule();
        }
    };
    private PlayerListener listener;
    private View display;
    private Constants.State state = Constants.State.NONE;
    private boolean released;
    private String url = "", defaultUrl = "", playing;
    private String definition = "same";
    private long duration, position, since;
    private float speed = 1;
    private int loads;

    public MPlayer(Context context, int type) {
    }

    public void setLogParam(String param) {
    }

    public void setDrawMode(int mode) {
    }

    public void setStreamType(String type) {
    }

    public void setDisplay(View display) {
        this.display = display;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Plays url with its definition filled in; where that is refused, defaultUrl. */
    public void startPlay(String url, String defaultUrl) {
        check();
        this.url = url;
        this.defaultUrl = defaultUrl;
        position = 0;
        load(url.replace(DEFINITION, definition));
    }

    public void startPlay(String url) {
        startPlay(url, "");
    }

    /** Takes the definition; a loaded player goes on from its position in that definition. */
    public void setDefinition(String definition) {
        check();
        this.definition = definition;
        if (playing != null) {
            fold();
            load(url.replace(DEFINITION, definition));
        }
    }

    public boolean isPlaying() {
        return state == Constants.State.START;
    }

    public void pause() {
        check();
        if (state != Constants.State.START) return;
        fold();
        setState(Constants.State.PAUSE);
    }

    public void resume() {
        check();
        if (state != Constants.State.PAUSE) return;
        since = SystemClock.elapsedRealtime();
        setState(Constants.State.START);
    }

    public void stop() {
        check();
        loads++;
        position = 0;
        setState(Constants.State.STOP);
    }

    public void release() {
        loads++;
        setState(Constants.State.NONE);
        released = true;
    }

    public void seekto(long position) {
        check();
        fold();
        this.position = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        schedule();
    }

    public float setSpeed(float speed) {
        check();
        fold();
        this.speed = speed;
        schedule();
        return speed;
    }

    public void mute() {
        report(Constants.EVENT_MUTE);
    }

    public void unmute() {
        report(Constants.EVENT_UNMUTE);
    }

    public long getPosition() {
        check();
        if (state != Constants.State.START) return position;
        return Math.min(duration, position + (long) ((SystemClock.elapsedRealtime() - since) * speed));
    }

    public long getDuration() {
        return duration;
    }

    public Constants.State getState() {
        return state;
    }

    /** The address being played. */
    public String getOriginalUrl() {
        return playing;
    }

    private void check() {
        if (released) throw new IllegalStateException("the player was released");
    }

    private void fold() {
        position = getPosition();
        since = SystemClock.elapsedRealtime();
    }

    private void load(final String address) {
        final int load = ++loads;
        playing = address;
        setState(Constants.State.BUFFER);
        HttpUrl httpUrl = HttpUrl.parse(address);
        if (httpUrl == null) {
            failed(load, -1, "not a play address: " + address);
            return;
        }
        OKHttpUtils.createOkClient().newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(load, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    if (answer.optInt("code") != 200) {
                        failed(load, answer.optInt("code"), answer.optString("msg"));
                        return;
                    }
                    final long length = answer.getJSONObject("data").getLong("duration");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (load != loads) return;
                            duration = length;
                            position = Math.min(position, duration);
                            since = SystemClock.elapsedRealtime();
                            setState(Constants.State.START);
                        }
                    });
                } catch (Exception e) {
                    failed(load, -1, e.getMessage());
                }
            }
        });
    }

    private void failed(final int load, final int code, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (load != loads) return;
                if (!defaultUrl.isEmpty() && !defaultUrl.equals(playing)) {
                    load(defaultUrl);
                    return;
                }
                setState(Constants.State.STOP);
                if (listener != null) listener.onError(Constants.ERROR_PLAY, code, msg);
            }
        });
    }

    private void schedule() {
        handler.removeCallbacks(end);
        if (state == Constants.State.START) {
            handler.postDelayed(end, (long) Math.ceil((duration - position) / speed));
        }
    }

    private void setState(Constants.State state) {
        this.state = state;
        schedule();
        if (display != null) display.setKeepScreenOn(state == Constants.State.START);
        if (listener != null) listener.onStateChanged(state);
    }

    private void report(int event) {
        check();
        if (listener != null) listener.onEvent(event, "");
    }
}
