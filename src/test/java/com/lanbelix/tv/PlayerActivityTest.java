/*
 * Exercises PlayerActivity through the input a viewer uses: button clicks, key codes sent to
 * onKeyDown or dispatched in full, and touches on the control view, each after HostTest.play has
 * opened the player. Recordings (mode 0) come from HostTest's HTTP server and live channels (mode
 * 1) from the tuner. LaunchApp.awaitReady waits for the tracks, and idling the main looper runs
 * the work the activity posts. FlutterUi's current and firstChannelResets fields show what the
 * activity asked of the Dart side.
 */
package com.lanbelix.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.FlutterUi;
import stubs.LaunchApp;

public class PlayerActivityTest extends HostTest {

    @Test
    public void recordingPlaysOverHttpWithItsBannerAndNoChannelSwitching() throws Exception {
        play(recordingUrl(), 0);
        // The recording's banner comes from HostTest's getCurrentRecord answer, with serviceTitle
        // as the channel name.
        assertEquals("[eng, lit]", languages(LaunchApp.awaitReady(activity(), 20000)));
        assertEquals("Concert", text(R.id.header_tv));
        assertEquals("Channel One", text(R.id.channel_tv));
        assertEquals("Live from the hall.", text(R.id.description_tv));
        // A recording shows its date and time, with 1765800000 read in UTC.
        assertEquals("12/15/2025, 12:00", text(R.id.Event_timeline));
        for (int id : new int[] {R.id.player_next, R.id.player_prev}) {
            ImageButton button = activity().findViewById(id);
            assertFalse(button.isEnabled());
            // The buttons are disabled and dimmed: an image alpha of 63 is about a quarter of 255.
            assertEquals(63, button.getImageAlpha());
        }
        assertEquals(View.VISIBLE, activity().findViewById(R.id.videoTimeContainer).getVisibility());
        // Media-next on a recording leaves the channel index at 0, because switching is off.
        key(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(0, ui.current);
    }

    @Test
    public void liveChannelSwitchesByButtonsKeysAndSwipes() throws Exception {
        FlutterUi.startTuner(ui.channels);
        Map<String, Object> second = ui.channels.get(1);
        // The second channel gets the first one's url, so switching between them keeps the same
        // stream.
        second.put("url", ui.channels.get(0).get("url"));
        play((String) ui.channels.get(0).get("url"), 1);
        PlayerActivity first = activity();

        // The same url only refreshes the banner.
        first.findViewById(R.id.player_next).performClick();
        assertEquals("Channel Two", text(R.id.channel_tv));
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Channel One", text(R.id.channel_tv));
        // Still the first activity: no new one is built for the same url.
        assertSame(first, activity());

        // While the controls show, the D-pad moves focus instead.
        key(KeyEvent.KEYCODE_ENTER);
        // onKeyDown returns false, so the key goes on to focus handling, and the channel index is
        // unchanged.
        assertFalse(activity().onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertEquals(0, ui.current);

        // A new url recreates the activity on the new stream.
        second.put("url", "http://127.0.0.1:9710?two");
        // A 500-pixel fling to the left, from x 600 to 100 in 60 ms, is a swipe left, which moves
        // to the next channel.
        swipe(600, 100);
        // The switch to a new url completes only after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ui.current);
        assertNotSame(first, activity());
        assertEquals("two", PlayerActivity.uri.getQuery());
        assertEquals("Channel Two", text(R.id.channel_tv));
        // This raw key code switches back to channel 0, whose url has the query one.
        key(260);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ui.current);
        assertEquals("one", PlayerActivity.uri.getQuery());
    }

    @Test
    public void enterCentreAndTapToggleTheControlsAndZoomTogglesTheResizeMode() throws Exception {
        play(recordingUrl(), 0);
        PlayerView video = activity().findViewById(R.id.video_view);
        View controls = activity().findViewById(R.id.layout_controls);
        key(KeyEvent.KEYCODE_ENTER);
        assertTrue(video.isControllerVisible());
        // The centre key hides the controller again, together with the controls layout.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(video.isControllerVisible());
        assertEquals(View.GONE, controls.getVisibility());
        // A tap, with the same start and end point, shows both again.
        swipe(300, 300);
        assertTrue(video.isControllerVisible());
        assertEquals(View.VISIBLE, controls.getVisibility());

        // Each zoom click flips between zoom and fit, starting from fit.
        activity().findViewById(R.id.player_zoom).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, video.getResizeMode());
        activity().findViewById(R.id.player_zoom).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, video.getResizeMode());
    }

    @Test
    public void choosingAnAudioLanguageSetsItKeepingTheSdCap() throws Exception {
        play(recordingUrl(), 0);
        LaunchApp.awaitReady(activity(), 20000);
        // The audio button opens a list dialog of the track languages, where item 1 is lit.
        activity().findViewById(R.id.player_audio).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(choices.isShowing());
        shadowOf(choices).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        DefaultTrackSelector.Parameters parameters = activity().trackSelector.getParameters();
        assertEquals("lit", parameters.preferredAudioLanguage);
        // Choosing a language replaces only that preference; the size caps of 1279 by 719, just
        // below 1280 by 720, survive.
        assertEquals(1279, parameters.maxVideoWidth);
        assertEquals(719, parameters.maxVideoHeight);
    }

    @Test
    public void backResetsToTheFirstChannelAndGuideDoesNot() throws Exception {
        play(recordingUrl(), 0);
        // A full back press, key down then key up, goes through dispatch as the system delivers
        // it, rather than a direct onKeyDown call.
        activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back asks the Dart side once to reset to the first channel, then finishes the activity.
        assertEquals(1, ui.firstChannelResets);
        assertTrue(activity().isFinishing());
        player.pause().stop().destroy();

        play(recordingUrl(), 0);
        // The on-screen back button does the same and raises the count to 2.
        activity().findViewById(R.id.player_back).performClick();
        assertEquals(2, ui.firstChannelResets);
        assertTrue(activity().isFinishing());
        player.pause().stop().destroy();

        play(recordingUrl(), 0);
        // The guide key also finishes the activity but leaves the reset count at 2.
        key(KeyEvent.KEYCODE_GUIDE);
        assertEquals(2, ui.firstChannelResets);
        assertTrue(activity().isFinishing());
    }

    @Test
    public void playerLivesFromStartToStopWithTheSystemBarsHidden() throws Exception {
        play(recordingUrl(), 0);
        assertNotNull(PlayerActivity.player);
        int flags = activity().findViewById(R.id.video_view).getSystemUiVisibility();
        // Only the two bits are compared, so other system-UI flags the activity sets do not
        // matter.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                flags & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        // Stopping clears the static player, and a restart followed by resume builds a new one.
        player.pause().stop();
        assertNull(PlayerActivity.player);
        player.restart().resume();
        assertNotNull(PlayerActivity.player);
    }

    @Test
    public void mainFragmentShowsThePlayerLayout() {
        // A plain Activity hosts the fragment, so the controls layout can only come from
        // MainFragment; commitNow adds it at once.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commitNow();
        assertNotNull(host.findViewById(R.id.layout_controls));
    }

    private PlayerActivity activity() {
        return player.get();
    }

    private void key(int keyCode) {
        // Calls onKeyDown directly, with no dispatch and no key-up, so only the activity's own
        // handler sees the key.
        activity().onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** A touch on the control view from x = from to x = to: a swipe, or a tap where both are one. */
    private void swipe(float from, float to) {
        View view = activity().findViewById(R.id.control_view);
        // All three events share one downTime, as a real gesture does. The 60 ms span keeps swipes
        // fast: 500 pixels in 60 ms is over 8000 pixels per second, and y stays fixed at 300.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, to, 300, 0));
    }
}
