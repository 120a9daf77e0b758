// The start (not part of the app): Robolectric hosts MainActivity as Android would launch it, the
// tuner stand-in serves the sample stream under the stream ids of stubs/channels.json, and
// FlutterUi plays the Flutter UI's part, asking for the first channel. The PlayerActivity that
// MainActivity starts runs until playback is ready; then its banner and audio languages are printed.
// mvn -q test -Dtest=LaunchApp
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanbelix.tv.MainActivity;
import com.lanbelix.tv.PlayerActivity;
import com.lanbelix.tv.R;
import com.squareup.picasso.PicassoProvider;

import io.flutter.embedding.engine.FlutterEngineCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        List<Map<String, Object>> channels = FlutterUi.readChannels();
        FlutterUi.startTuner(channels);
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterUi ui = new FlutterUi(FlutterEngineCache.getInstance().get("my_engine_id").getDartExecutor().getBinaryMessenger(), channels);
        shadowOf(main).getNextStartedActivity();
        ui.play((String) channels.get(0).get("url"), 1);
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Spinner audio = awaitReady(player.get(), 20000);
        for (int id : new int[] {R.id.channel_tv, R.id.header_tv, R.id.Event_timeline, R.id.description_tv}) {
            System.out.println(((TextView) player.get().findViewById(id)).getText());
        }
        for (int i = 0; i < audio.getCount(); i++) {
            System.out.println("audio: " + audio.getItemAtPosition(i));
        }
        player.pause().stop().destroy();
    }

    /** Runs the main looper until the player lists its audio tracks (ready), or for millis at most. */
    public static Spinner awaitReady(PlayerActivity activity, long millis) throws InterruptedException {
        Spinner audio = activity.findViewById(R.id.audioTrackList);
        for (long end = System.currentTimeMillis() + millis; audio.getCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return audio;
    }
}
