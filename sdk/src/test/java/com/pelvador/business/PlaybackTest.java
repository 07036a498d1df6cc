/*
 * Plays a recorded webinar through WatchPlayback against the test server. Tests post recordings
 * and document events to server routes with host and record, load the webinar's watch info, and
 * build a playback from it. They then drive playback while the Robolectric main looper's clock
 * serves as play time. The listener and document callback append to thread-safe lists that the
 * assertions read. until polls the main looper because callbacks arrive there, and the After
 * method destroys whatever playback the test left in the field.
 */
package com.pelvador.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Gravity;

import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.business.data.source.WebinarInfoRepository;
import com.pelvador.player.Constants;
import com.pelvador.player.PlayerListener;
import com.pelvador.player.vod.VodPlayerView;
import com.pelvador.testing.StandInTest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlaybackTest extends StandInTest {

    /**
     * Webinar id used by every host post and every watch-info request in this class.
     */
    private static final String WEBINAR = "900001";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * CopyOnWriteArrayList lets callbacks add entries from other threads while the test thread
     * reads the list and polls it.
     */
    private final List<Constants.State> states = new CopyOnWriteArrayList<>();
    private final List<String> reports = new CopyOnWriteArrayList<>();
    /**
     * Each entry is one document callback flattened to text: "key:event@time event@time" for a
     * batch, or "event@time" for a single message.
     */
    private final List<String> documents = new CopyOnWriteArrayList<>();
    private VodPlayerView view;
    private UserInfo user;
    /**
     * The last playback built; build overwrites it and destroy releases it after each test.
     */
    private WatchPlaybackFlash playback;

    private final PlayerListener listener = new PlayerListener() {
        @Override
        public void onStateChanged(Constants.State state) {
            states.add(state);
        }

        @Override
        public void onEvent(int event, String msg) {
            reports.add("event " + event);
        }

        @Override
        public void onError(int errorCode, int innerCode, String msg) {
            reports.add(errorCode + " " + innerCode + " " + msg);
        }
    };

    private final WatchPlayback.DocumentEventCallback docCallback = new WatchPlayback.DocumentEventCallback() {
        @Override
        public void onEvent(String key, List<MessageServer.MsgInfo> msgInfos) {
            StringBuilder text = new StringBuilder(key + ":");
            // For example, key "d1/1" with events 6 at 1 and 25 at 2 becomes "d1/1:6@1 25@2", and
            // an empty list gives "showDoc:" once trimmed.
            for (MessageServer.MsgInfo msgInfo : msgInfos) text.append(msgInfo.event).append('@').append(msgInfo.created_at).append(' ');
            documents.add(text.toString().trim());
        }

        @Override
        public void onEvent(MessageServer.MsgInfo msgInfo) {
            documents.add(msgInfo.event + "@" + msgInfo.created_at);
        }
    };

    @Before
    public void login() {
        PelvadorSDK.init(app, "key-1");
        user = PelvadorSDKTest.login("viewer-9", "Cy");
        view = new VodPlayerView(app);
    }

    @After
    public void destroy() {
        if (playback != null) playback.destroy();
    }

    /** The host's part: a form posted to a route of the stand-in server. */
    private void host(String path, String... pairs) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("webinar_id", WEBINAR);
        // Extra arguments are name/value pairs in order; an odd count throws
        // ArrayIndexOutOfBoundsException at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        // The response is closed unread; only the side effect on the server matters.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).post(form.build()).build()).execute().close();
    }

    /** A record of a minute in the definitions "same" and "720p". */
    private void record(String player, String... more) throws IOException {
        // The default fields come first and any extra pairs are appended after them, such as the
        // watermark fields.
        List<String> pairs = new ArrayList<>(Arrays.asList("duration", "60000", "quality", "same,720p", "player", player));
        pairs.addAll(Arrays.asList(more));
        host("/vod/record", pairs.toArray(new String[0]));
    }

    private WebinarInfo watchInfo() {
        Box box = new Box();
        // The user's nick name and user id fill the request, and Box.await blocks until the
        // WebinarInfo arrives.
        WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance())
                .getWatchWebinarInfo(WEBINAR, user.nick_name, "", "", user.user_id, "", box);
        return box.await(WebinarInfo.class);
    }

    private WatchPlaybackFlash build(WebinarInfo info) {
        // Assigning to the field lets destroy release this playback; the class returned depends on
        // the webinar's player type.
        return playback = new WatchPlayback.Builder().context(app).vodPlayerView(view).listener(listener)
                .docCallback(docCallback).build(info);
    }

    /**
     * Checks done repeatedly, idling the main looper between checks so that posted callbacks run.
     * It sleeps 5 ms so background threads can progress, stops after ten seconds of wall time, and
     * fails unless done holds by then.
     */
    private static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("not done within ten seconds", done.getAsBoolean());
    }

    private void awaitState(Constants.State state) {
        // Matches only the latest recorded state; an earlier entry equal to state does not count.
        until(() -> !states.isEmpty() && states.get(states.size() - 1) == state);
    }

    /** Lets the clock run, which moves the play position. */
    private static void play(long millis) {
        // idleFor advances the paused looper's clock and runs the tasks due within that time; play
        // position follows this clock, so play(2000) from 0 gives 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theWebinarsPlayerTypePicksThePlayback() throws IOException {
        // Each record replaces the webinar's player type, so the next watchInfo builds the
        // matching class; destroy between builds releases the previous playback.
        record(com.pelvador.business.common.Constants.TYPE_FLASH);
        assertEquals(WatchPlaybackFlash.class, build(watchInfo()).getClass());
        playback.destroy();
        record(com.pelvador.business.common.Constants.TYPE_H5);
        assertEquals(WatchPlaybackH5.class, build(watchInfo()).getClass());
        playback.destroy();
        record(com.pelvador.business.common.Constants.TYPE_H5_NEW);
        assertEquals(WatchPlaybackH5New.class, build(watchInfo()).getClass());
    }

    @Test
    public void playsPausesSeeksSwitchesAndStops() throws IOException {
        record("flash");
        WebinarInfo info = watchInfo();
        info.setCast_screen(1);
        build(info).start();
        awaitState(Constants.State.START);
        assertTrue(view.getKeepScreenOn());
        assertEquals(60000, playback.getDuration());
        play(2000);
        assertEquals(2000, playback.getCurrentPosition());
        playback.onPause();
        assertEquals(Constants.State.PAUSE, playback.getPlayerState());
        // While paused, the clock runs but the position stays at 2000.
        play(1000);
        assertEquals(2000, playback.getCurrentPosition());
        playback.onResume();
        // setSpeed returns the speed applied. At 2x, one second of clock moves the position by
        // 2000 ms, from 2000 to 4000.
        assertEquals(2f, playback.setSpeed(2f), 0);
        play(1000);
        assertEquals(4000, playback.getCurrentPosition());
        playback.seekTo(30000);
        assertEquals(30000, playback.getCurrentPosition());

        // Switching definition restarts the stream at the 720p address but keeps the position at
        // 30000.
        playback.setDefinition("720p");
        awaitState(Constants.State.START);
        assertTrue(playback.getOriginalUrl(), playback.getOriginalUrl().endsWith("definition=720p"));
        assertEquals(30000, playback.getCurrentPosition());
        playback.setDefinition("1080p"); // not recorded: the default definition plays
        awaitState(Constants.State.START);
        assertTrue(playback.getOriginalUrl(), playback.getOriginalUrl().endsWith("definition=same"));

        playback.mute();
        playback.unMute();
        // By now the reports list holds only the mute and unmute events, with no errors.
        assertEquals(Arrays.asList("event " + Constants.EVENT_MUTE, "event " + Constants.EVENT_UNMUTE), reports);
        // From 30000 at 2x, 15000 ms of clock covers 30000 ms of video and reaches the end, where
        // the position stops at the 60000 duration.
        play(15000);
        assertEquals(Constants.State.END, playback.getPlayerState());
        assertEquals(60000, playback.getCurrentPosition());
        playback.stop();
        assertEquals(Constants.State.STOP, playback.getPlayerState());
        assertFalse(view.getKeepScreenOn());

        playback.destroy();
        assertEquals(Constants.State.NONE, playback.getPlayerState());
        assertFalse(playback.isPlaying());
        // A destroyed playback can start again on the same object.
        playback.start();
        awaitState(Constants.State.START);
        assertTrue(playback.isPlaying());
    }

    @Test
    public void startPlayPlaysOnTheVodPlayerViewFromWhereThePlayerWasReleased() throws IOException {
        record("flash");
        build(watchInfo());
        // A direct address to the server's play route, passed to startPlay without any definition
        // selection.
        String address = server.url() + "/vod/play?webinar_id=" + WEBINAR + "&definition=720p";
        playback.startPlay(address);
        awaitState(Constants.State.START);
        assertTrue(view.getKeepScreenOn());
        play(5000);
        // Releasing keeps the position, so startPlay with the same address resumes at 5000.
        playback.releasePlayer();
        assertEquals(Constants.State.NONE, playback.getPlayerState());
        assertFalse(view.getKeepScreenOn());
        playback.startPlay(address);
        awaitState(Constants.State.START);
        assertEquals(5000, playback.getCurrentPosition());
    }

    @Test
    public void whatTheFlashPlayerLacksReportsError20000() throws IOException {
        // Nothing is recorded here, because none of these calls plays anything.
        build(watchInfo());
        String text = app.getString(R.string.error_no_support);
        assertFalse(playback.setVideoBackgroundColor(0));
        assertFalse(playback.setVideoBackgroundImage(null));
        assertFalse(playback.takeVideoScreenshot(null));
        // Each unsupported call returns false and reports error 20000 with inner code 0 and the
        // no-support text.
        assertEquals(Arrays.asList("20000 0 " + text, "20000 0 " + text, "20000 0 " + text), reports);
        Box box = new Box();
        // This comment-history overload also fails through its callback, with the same code and
        // text.
        playback.requestCommentHistory(WEBINAR, 10, 1, "", "", "", box);
        Box.Failure failure = box.await(Box.Failure.class);
        assertEquals(20000, failure.code);
        assertEquals(text, failure.msg);
    }

    @Test
    public void theWatermarkIsSetOnTheVodPlayerView() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG serves as the watermark image and is sent base64-encoded in the record form.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        record("flash", "watermark", Base64.getEncoder().encodeToString(png.toByteArray()), "img_alpha", "80", "img_position", "3");
        build(watchInfo()).start();
        until(() -> view.getWaterMark() != null);
        // The alpha of 204 is 80 percent of 255, from img_alpha 80.
        assertEquals(204, view.getWaterMark().getAlpha());
        // img_position 3 places the watermark bottom right.
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, view.getForegroundGravity());
    }

    @Test
    public void commentsAreSentAndReadBack() {
        build(watchInfo());
        Box sent = new Box();
        playback.sendComment("great talk", sent);
        assertEquals("ok", sent.await(String.class));
        Box history = new Box();
        playback.requestCommentHistory(WEBINAR, 10, 0, history);
        // The list holds ChatServer.ChatInfo entries; the first is the comment just sent, carrying
        // the logged-in nick name Cy.
        ChatServer.ChatInfo comment = (ChatServer.ChatInfo) history.await(List.class).get(0);
        assertEquals("great talk", comment.msgData.text);
        assertEquals("Cy", comment.user_name);
    }

    @Test
    public void documentEventsFollowThePlayPositionAndSeeks() throws IOException {
        record("flash");
        // kept out of time order: the repository hands them on in time order
        host("/document/event", "event", "25", "created_at", "2", "pageID", "d1/1");
        host("/document/event", "event", "6", "created_at", "1", "doc", "d1", "page", "1");
        host("/document/event", "event", "19", "created_at", "3");
        host("/document/event", "event", "26", "created_at", "4", "doc", "d1", "page", "1");
        host("/document/event", "event", "6", "created_at", "5", "doc", "d1", "page", "2");
        host("/document/event", "event", "6", "created_at", "8", "doc", "d1", "page", "1");
        build(watchInfo());
        until(() -> playback.flag);
        playback.start();
        awaitState(Constants.State.START);

        play(2500); // passes the first page
        until(() -> !documents.isEmpty());
        // Only the first page's event is handed on so far, as a batch under its page key.
        assertEquals(Arrays.asList("d1/1:6@1"), documents);

        documents.clear();
        playback.seekTo(500); // before any page
        // A seek before the first event gives an empty showDoc batch and a page event with time 0
        // under the key "empty".
        assertEquals(Arrays.asList("showDoc:", "empty:6@0"), documents);

        documents.clear();
        playback.seekTo(6500);
        // At 6.5 s the seek hands over the latest of each kind so far: showDoc at 4, board at 3,
        // and the page change to d1/2 at 5.
        assertEquals(Arrays.asList("showDoc:26@4", "board:19@3", "d1/2:6@5"), documents);

        documents.clear();
        play(3000); // back on the first page, with its scroll
        until(() -> !documents.isEmpty());
        // Going from 6.5 s to 9.5 s passes the page event at 8, which returns to d1/1 and brings
        // its scroll, 25 at 2, with it.
        assertEquals(Arrays.asList("d1/1:6@1 25@2"), documents);

        documents.clear();
        playback.seekTo(16500); // past the last page, which the seek hands over once
        // At 16.5 s, past every event, the seek gives the same latest set, ending on d1/1 with its
        // scroll.
        assertEquals(Arrays.asList("showDoc:26@4", "board:19@3", "d1/1:6@1 25@2"), documents);
        documents.clear();
        play(2000);
        try {
            Thread.sleep(1200); // two rounds of the document loop
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Two seconds more of clock and real time for the loop still hand on nothing, so the last
        // page is not repeated.
        assertEquals(Arrays.asList(), documents);
    }
}
