/*
 * Robolectric tests for the single-video player. The player's VideoView plays through
 * android.media.MediaPlayer, so each test registers a ShadowMediaPlayer MediaInfo for its link to
 * set the duration, the preparation delay and any error. Time moves only when idleFor advances the
 * main looper, which makes every delay exact: 500 ms to prepare and 1500 ms before the controls
 * hide. The controller is kept in a field so that tests can rotate the screen and take the
 * activity through pause, stop, start and resume, and the download test serves real bytes from a
 * local HTTP server.
 */
package com.drarorix.fbvideos;

import static com.drarorix.fbvideos.TestSupport.context;
import static com.drarorix.fbvideos.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.DataManager;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final String LINK = "https://example.com/clip.mp4";

    private ActivityController<FBSingleVideoActivity> controller;
    private FBSingleVideoActivity player;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
    }

    /**
     * The media info must be registered before setup, because the activity sets the path while it
     * starts up. The second MediaInfo argument is the preparation delay, so playback begins 500 ms
     * of looper time after setup.
     */
    private FBSingleVideoActivity start(String link, int durationMs, boolean offline) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(durationMs, 500));
        Intent intent = new Intent(context(), FBSingleVideoActivity.class).putExtra("KEY_VIDEO_ID", "clip")
                .putExtra("KEY_LINK_STREAM", link).putExtra("KEY_OFFLINE", offline);
        // setup takes the activity through create, start and resume, up to the point where it is
        // visible.
        controller = Robolectric.buildActivity(FBSingleVideoActivity.class, intent).setup();
        return player = controller.get();
    }

    /**
     * Advances the shadow clock and runs every main-looper task that falls due in that span.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        return player.<android.widget.TextView>findViewById(id).getText().toString();
    }

    /**
     * The controls count as shown only when both the bottom bar and the header are visible.
     */
    private boolean controlsShown() {
        return player.mLayoutBottom.getVisibility() == View.VISIBLE && player.mLayoutHeader.getVisibility() == View.VISIBLE;
    }

    @Test
    public void streamPlaysWithProgressControlsAndEnd() {
        start(LINK, 120000, false);
        assertEquals(View.VISIBLE, player.mCircularProgressBar.getVisibility());
        assertFalse(controlsShown());
        assertEquals(View.VISIBLE, player.mBtnDownload.getVisibility());
        // After the 500 ms preparation the spinner goes away, playback starts and the controls
        // appear.
        idleFor(500);
        assertEquals(View.GONE, player.mCircularProgressBar.getVisibility());
        assertTrue(player.mVideoView.isPlaying());
        assertEquals("Pause", text(R.id.btn_play));
        assertTrue(controlsShown());
        idleFor(1500);
        assertFalse(controlsShown());

        // Looper time since setup is now 500 + 1500 + 28500 = 30500 ms, and playback began at 500,
        // so the position is 30000 ms. That reads as "00:30", and 30000 / 120000 puts the slider
        // at 25 percent.
        idleFor(28500);
        assertEquals("00:30", text(R.id.tv_current_time));
        assertEquals("02:00", text(R.id.tv_duration));
        assertEquals(25, player.mSeekBar.getValue());
        // A tap on the overlay brings the controls back, and they hide again after the same 1500
        // ms.
        player.mImgFake.performClick();
        assertTrue(controlsShown());
        idleFor(1500);
        assertFalse(controlsShown());

        // 90000 ms more carries the position past the 120000 ms end, so completion sets Play,
        // moves the slider to 100 and keeps the controls up.
        idleFor(90000);
        assertEquals("Play", text(R.id.btn_play));
        assertEquals(100, player.mSeekBar.getValue());
        assertTrue(controlsShown());
        // Rotated after the end, the controls stay so play and back can still be reached.
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        idleFor(1500);
        assertTrue(controlsShown());
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertTrue(controlsShown());
    }

    /**
     * Copies the current configuration, changes only its orientation and hands it to the
     * controller. The tests keep using the same player afterwards, which holds only while the
     * activity handles the change itself instead of being recreated.
     */
    private void rotate(int orientation) {
        Configuration config = new Configuration(player.getResources().getConfiguration());
        config.orientation = orientation;
        controller.configurationChange(config);
    }

    @Test
    public void playButtonPausesResumesAndReloadsAfterTheEnd() {
        start(LINK, 60000, false);
        idleFor(500);
        // Pausing with the button also shows the controls.
        player.togglePlayback();
        assertFalse(player.mVideoView.isPlaying());
        assertEquals("Play", text(R.id.btn_play));
        assertTrue(controlsShown());
        player.togglePlayback();
        assertTrue(player.mVideoView.isPlaying());
        assertEquals("Pause", text(R.id.btn_play));

        // Playback began at 500 ms, so after 60000 ms more the 60000 ms clip has ended.
        idleFor(60000);
        // After the end, the button loads the media again: the spinner shows, and playing resumes
        // only after another 500 ms preparation.
        player.togglePlayback();
        assertEquals(View.VISIBLE, player.mCircularProgressBar.getVisibility());
        idleFor(500);
        assertTrue(player.mVideoView.isPlaying());
    }

    /**
     * A press and release at the same x with no move between them; the slider takes its value from
     * where it is released.
     */
    private void drag(float x) {
        long now = SystemClock.uptimeMillis();
        player.mSeekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        player.mSeekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sliderSeeksByPercentAndSnapsBackWithoutDuration() {
        start(LINK, 200000, false);
        idleFor(500);
        // A quarter of the slider's width is 25 percent of 200000 ms, so the player seeks to 50000
        // ms.
        drag(player.mSeekBar.getWidth() / 4f);
        assertEquals(50000, player.mVideoView.getCurrentPosition());

        // The duration becomes unknown while playing, as with a live stream.
        ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(LINK)).duration = -1;
        drag(player.mSeekBar.getWidth() / 2f);
        // With no duration, the slider returns to 0 instead of keeping the dragged value.
        assertEquals(0, player.mSeekBar.getValue());
    }

    @Test
    public void errorsShowAMessageAndLeave() {
        // A delay of 0 prepares at once, and the error (what 1, extra 0) fires 1000 ms into
        // playback.
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(60000, 0);
        broken.scheduleErrorAtOffset(1000, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LINK), broken);
        player = Robolectric.buildActivity(FBSingleVideoActivity.class, new Intent(context(), FBSingleVideoActivity.class)
                .putExtra("KEY_VIDEO_ID", "clip").putExtra("KEY_LINK_STREAM", LINK)).setup().get();
        // The activity reports the error with a toast and finishes; no KEY_OFFLINE extra is
        // passed, so the default applies.
        idleFor(1000);
        assertEquals("This video can't be played", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());

        ShadowToast.reset();
        // Without KEY_VIDEO_ID the activity gives up during setup, before any looper time passes.
        player = Robolectric.buildActivity(FBSingleVideoActivity.class, new Intent(context(), FBSingleVideoActivity.class)
                .putExtra("KEY_LINK_STREAM", LINK)).setup().get();
        assertEquals("This video can't be played", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void withoutNetworkAStreamLeavesAndAFilePlays() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        start(LINK, 60000, false);
        // A stream needs the network, so the player leaves right away.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());

        // The offline path needs no real file, only its registered media info. It plays with no
        // network, and an offline file offers no download button.
        start("/data/clip.mp4", 60000, true);
        idleFor(500);
        assertTrue(player.mVideoView.isPlaying());
        assertEquals(View.GONE, player.mBtnDownload.getVisibility());
        assertFalse(player.isFinishing());
    }

    @Test
    public void fullScreenRotatesAndBackReturnsToPortraitFirst() {
        start(LINK, 60000, false);
        // The button only requests landscape; the rotate call that follows stands in for the
        // device turning.
        player.mBtnExpand.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals("Exit full screen", text(R.id.btn_expand));

        // Back in full screen first asks for portrait and keeps the activity open.
        player.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertEquals("Full screen", text(R.id.btn_expand));
        // 3000 ms after returning to portrait, the orientation lock is released to the sensor
        // again.
        idleFor(3000);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.getRequestedOrientation());

        // A second back, out of full screen, finishes the activity.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void leavingPausesAndReturningResumesUnlessPausedByTheButton() {
        start(LINK, 60000, false);
        idleFor(500);
        // Leaving pauses playback, and coming back resumes it by itself.
        controller.pause().stop();
        assertFalse(player.mVideoView.isPlaying());
        controller.start().resume();
        assertTrue(player.mVideoView.isPlaying());

        // Once the user has paused with the button, a full leave-and-return cycle leaves the video
        // paused.
        player.togglePlayback();
        controller.pause().stop().start().resume();
        assertFalse(player.mVideoView.isPlaying());
    }

    @Test
    public void downloadFetchesTheStreamIntoTheListOfTheRunningApp() throws Exception {
        // The single non-zero byte makes the comparison notice content that is shifted or left all
        // zeros.
        byte[] body = new byte[20000];
        body[123] = 7;
        // Port 0 lets the system choose a free port, which is read back below when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The main activity starts first so that the test can see the finished download appear
            // in its already running list.
            FBVideoMainActivity main = TestSupport.startMain();
            RecyclerView list = main.findViewById(R.id.list_datas);
            waitFor(() -> main.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);

            start(base + "/clip.mp4", 60000, false);
            // Download finishes the player at once and fetches the file in the background, saving
            // it in the download folder as clip.mp4, from the video id "clip".
            player.mBtnDownload.performClick();
            assertTrue(player.isFinishing());
            File file = new File(DataManager.getDownloadFolder(context()), "clip.mp4");
            waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));

            start(base + "/missing.mp4", 60000, false);
            // The server has no /missing.mp4 context, so this request fails.
            player.openDownloadVideo(base + "/missing.mp4", "missing");
            waitFor(() -> "The download failed".equals(ShadowToast.getTextOfLatestToast()));
            // The failed download leaves no partial file behind; only the earlier clip.mp4
            // remains.
            assertArrayEquals(new String[]{"clip.mp4"}, DataManager.getDownloadFolder(context()).list());
        } finally {
            // Stops the server with no delay, even when an assertion has failed.
            server.stop(0);
        }
    }
}
