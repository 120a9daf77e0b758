/*
 * Drives MainActivity from the Dart side. Method calls on the in.androidgeek.afe/data channel ask
 * it to play, send it malformed requests and tell it to quit; messages on the AndroidPlayerApi
 * updateChEvent channel update an open player's banner. Results are read from the intents
 * MainActivity starts, PlayerActivity's static fields and views, and the replies decoded by the
 * standard message codec. The live test also relies on the tuner that FlutterUi.startTuner runs
 * and on the relay that PlayerActivity listens with on SERVERPORT.
 */
package com.lanbelix.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.FlutterUi;
import stubs.LaunchApp;

public class MainActivityTest extends HostTest {

    @Test
    public void startCachesTheEngineOpensFlutterAndRegistersBothHandlers() {
        // This is the intent started during HostTest's setup: FlutterActivity, told by the
        // cached_engine_id extra which cached engine to use.
        Intent flutter = shadowOf(main).getNextStartedActivity();
        assertEquals(FlutterActivity.class.getName(), flutter.getComponent().getClassName());
        assertEquals("my_engine_id", flutter.getStringExtra("cached_engine_id"));
        assertNotNull(FlutterEngineCache.getInstance().get("my_engine_id"));

        List<Object> replies = new ArrayList<>();
        // Only the number of replies is checked here; their content is checked in the banner test.
        updateChEvent(ui.channels.get(0), replies);
        assertEquals(1, replies.size());
        // A one-element array, because the anonymous Result may only change the contents of an
        // effectively final variable.
        boolean[] notImplemented = {false};
        new MethodChannel(messenger(), "in.androidgeek.afe/data").invokeMethod("unknown", null, new MethodChannel.Result() {
            public void success(Object result) { }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { notImplemented[0] = true; }
        });
        // notImplemented is where a reply from a channel with no handler would land, so it staying
        // false shows that a handler answers here.
        assertFalse(notImplemented[0]);

        // Recreated, as on a configuration change, it keeps its engine and opens nothing more.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        FlutterEngine engine = FlutterEngineCache.getInstance().get("my_engine_id");
        // Clears the queue of started intents, so the assertion below sees only what the recreate
        // starts.
        shadowOf(main).getNextStartedActivity();
        again.recreate();
        assertSame(engine, FlutterEngineCache.getInstance().get("my_engine_id"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void liveChannelPlaysFromTheTunerThroughTheRelay() throws Exception {
        // Serves the channels' streams from FlutterUi's tuner. In mode 1 the player reaches them
        // through PlayerActivity's relay.
        FlutterUi.startTuner(ui.channels);
        String url = (String) ui.channels.get(0).get("url");
        play(url, 1);
        // PlayerActivity keeps the played url in its static uri, unchanged.
        assertEquals(url, PlayerActivity.uri.toString());
        // Waits up to 20 s for the audio spinner to fill; the two languages are those of the
        // stream's audio tracks.
        assertEquals("[eng, lit]", languages(LaunchApp.awaitReady(player.get(), 20000)));
        assertEquals("Channel One", text(R.id.channel_tv));
        assertEquals("Morning News", text(R.id.header_tv));
        // The description is two texts joined by the platform's line separator, the second being
        // the event's extended content.
        assertEquals("Headlines of the day." + System.lineSeparator() + "Weather at the end.", text(R.id.description_tv));
        // A live channel shows the event's start and end as HH:mm-HH:mm in UTC, without the date
        // that a recording's banner has.
        assertEquals("12:00-13:30", text(R.id.Event_timeline));

        // A relay that finds the port taken keeps trying it.
        Thread second = new Thread(new PlayerActivity.ServerThread());
        PrintStream err = System.err;
        // The second relay's retries would print to System.err, so that output is discarded while
        // it runs and the stream is restored before the assert.
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        second.start();
        // Still alive after 200 ms counts as still trying. It is then interrupted and joined, so
        // no second relay outlives this part.
        second.join(200);
        boolean trying = second.isAlive();
        second.interrupt();
        second.join();
        System.setErr(err);
        assertTrue(trying);
        player.pause().stop().destroy();

        // A stream id that the tuner has no file for plays nothing; the relay takes the next request.
        Map<String, Object> missing = new HashMap<>(ui.channels.get(0));
        missing.put("url", "http://127.0.0.1:9710?missing");
        ui.channels.set(0, missing);
        play("http://127.0.0.1:9710?missing", 1);
        // No tracks ever arrive for this stream, so the audio spinner stays empty.
        assertEquals(0, LaunchApp.awaitReady(player.get(), 3000).getCount());
        // Connecting straight to the relay shows it still answers after the failed stream. Its
        // reply ends with the blank line after Connection: close, readAllBytes returns once the
        // relay closes, and the 20 s timeout fails the test rather than hanging it.
        try (Socket relay = new Socket("127.0.0.1", PlayerActivity.SERVERPORT)) {
            relay.setSoTimeout(20000);
            assertTrue(new String(relay.getInputStream().readAllBytes()).endsWith("Connection: close\r\n\r\n"));
        }
        player.pause().stop().destroy();
        // Moves FlutterUi's current index to the second channel, whose url names a stream the
        // tuner has.
        ui.current = 1;
        play((String) ui.channels.get(1).get("url"), 1);
        assertEquals("[eng, lit]", languages(LaunchApp.awaitReady(player.get(), 20000)));
    }

    @Test
    public void refusedRequestsStartNothing() throws Exception {
        shadowOf(main).getNextStartedActivity();
        // These are text that is not JSON, JSON without a url, and a url without a scheme; none of
        // them may start an activity.
        for (String request : new String[] {"not json", "{\"result\": 0}", "{\"url\": \"no scheme\", \"result\": 0}"}) {
            new MethodChannel(messenger(), "in.androidgeek.afe/data").invokeMethod("FromClientToHost", request);
            assertNull(request, shadowOf(main).getNextStartedActivity());
        }
        // A well-formed mode-0 request is accepted and opens a PlayerActivity.
        assertNotNull(play(recordingUrl(), 0));
        // While that player is open, a further live request starts nothing and leaves Mode at the
        // recording's 0.
        assertNull(play("http://127.0.0.1:9710?two", 1));
        assertEquals(0, PlayerActivity.Mode);
    }

    @Test
    public void labanaktClosesTheApp() {
        new MethodChannel(messenger(), "in.androidgeek.afe/data").invokeMethod("Labanakt", null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void channelEventUpdatesTheOpenPlayersBannerAndReportsDecodeErrors() throws Exception {
        play(recordingUrl(), 0);
        List<Object> replies = new ArrayList<>();
        // Channel 1's data replaces the banner of the open recording player.
        updateChEvent(ui.channels.get(1), replies);
        assertEquals("Channel Two", text(R.id.channel_tv));
        assertEquals("Second half.", text(R.id.description_tv));
        HashMap<String, Object> success = new HashMap<>();
        // A successful call with no value replies with a map whose result is null.
        success.put("result", null);
        assertEquals(success, replies.get(0));

        // Without nowRunning the handler throws. The exception comes back as an error map holding
        // its simple class name as code, its toString as message, and details, while the banner
        // keeps its previous text.
        Map<String, Object> noEvent = new HashMap<>(ui.channels.get(1));
        noEvent.remove("nowRunning");
        updateChEvent(noEvent, replies);
        Map<?, ?> error = (Map<?, ?>) ((Map<?, ?>) replies.get(1)).get("error");
        assertEquals("NullPointerException", error.get("code"));
        assertTrue(((String) error.get("message")).startsWith("java.lang.NullPointerException"));
        assertTrue(error.containsKey("details"));
        assertEquals("Channel Two", text(R.id.channel_tv));
    }

    @Test
    public void apiMessagesConvertAndGetChAsksDartForOneChannel() {
        HashMap<String, Object> map = new HashMap<>(ui.channels.get(0));
        // fromMap reads the map as the codec decodes it, and getUniqueID returns a Long.
        Api.ChannelResult channel = Api.ChannelResult.fromMap(map);
        assertEquals(Long.valueOf(101), channel.getUniqueID());
        HashMap<?, ?> back = channel.toMap();
        // toMap nests nowRunning, its content and device as maps again, with the start time as a
        // long.
        assertEquals(1765800000L, ((Map<?, ?>) back.get("nowRunning")).get("startTime"));
        assertEquals("Weather at the end.", ((Map<?, ?>) ((Map<?, ?>) back.get("nowRunning")).get("content")).get("extended"));
        assertEquals(true, ((Map<?, ?>) back.get("device")).get("loggedIn"));
        // Feeding toMap's output back to fromMap gives the same id, so the two round-trip these
        // fields.
        assertEquals(Long.valueOf(101), Api.ChannelResult.fromMap(back).getUniqueID());

        HashMap<String, Object> record = new HashMap<>();
        record.put("recordID", 7);
        // 4102444800 is beyond the int range, so it is stored as a long and must come back
        // unchanged.
        record.put("unixStartTime", 4102444800L);
        record.put("startTime", "12:00");
        Api.RecordResult recording = Api.RecordResult.fromMap(record);
        // recordID went in as the int 7 and comes out as Long 7.
        assertEquals(Long.valueOf(7), recording.getRecordID());
        assertEquals(record.get("unixStartTime"), recording.toMap().get("unixStartTime"));
        assertEquals("12:00", recording.toMap().get("startTime"));

        Api.ChannelQuery query = new Api.ChannelQuery();
        query.setUniqueID(Api.ChannelResult.fromMap(new HashMap<>(ui.channels.get(1))).getUniqueID());
        List<Api.ChannelResult> got = new ArrayList<>();
        // getCh asks the Dart side, which FlutterUi answers from ui.channels; the assertion relies
        // on the reply having arrived by the time getCh returns.
        new Api.FlutterPlayerApi(messenger()).getCh(query, got::add);
        assertEquals("Channel Two", got.get(0).getTitle());
    }

    /**
     * Sends a channel map, encoded with the standard codec, to the handler MainActivity registered
     * for updateChEvent, and collects each decoded reply.
     */
    private void updateChEvent(Map<String, Object> channel, List<Object> replies) {
        new BasicMessageChannel<>(messenger(), "dev.flutter.pigeon.AndroidPlayerApi.updateChEvent", new StandardMessageCodec())
                .send(channel, replies::add);
    }
}
