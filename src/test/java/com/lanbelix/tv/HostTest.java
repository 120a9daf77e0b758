/*
 * Sets up each Robolectric test. It fixes the time zone to UTC and gives Picasso its context. It
 * then launches MainActivity through its whole lifecycle and attaches a FlutterUi to the engine
 * that MainActivity cached, answering getCurrentRecord with a fixed record. Subclasses call play
 * to get a PlayerActivity controller, and text and languages to read its views. close tears the
 * player down after each test that left one running.
 */
package com.lanbelix.tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import stubs.FlutterUi;

/** Starts MainActivity as Android does, with FlutterUi playing the Dart side on its engine. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    /**
     * Static, so one local HTTP server serves the sample to every test in the same JVM.
     */
    private static String recordingUrl;

    MainActivity main;
    FlutterUi ui;
    ActivityController<PlayerActivity> player;

    @Before
    public void launch() throws Exception {
        // With UTC, the record's start time of 1765800000 always shows as 12/15/2025, 12:00,
        // whatever the zone of the machine running the tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Picasso takes its context from this provider, so the provider is set up before any
        // activity starts.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() runs create, start, resume and visible, so MainActivity has already cached its
        // engine and started FlutterActivity before FlutterUi attaches.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ui = new FlutterUi(messenger(), FlutterUi.readChannels());
        HashMap<String, Object> record = new HashMap<>();
        record.put("title", "Concert");
        record.put("description", "Live from the hall.");
        record.put("serviceTitle", "Channel One");
        record.put("unixStartTime", 1765800000);
        // Every call gets this same map object.
        ui.answer("getCurrentRecord", message -> record);
    }

    @After
    public void close() {
        // PlayerActivity.player is non-null only between start and stop, so tests that already
        // stopped their player, or never started one, are skipped here.
        if (PlayerActivity.player != null) {
            player.pause().stop().destroy();
        }
    }

    /**
     * Requires that MainActivity has put its engine in FlutterEngineCache under my_engine_id.
     */
    static BinaryMessenger messenger() {
        return FlutterEngineCache.getInstance().get("my_engine_id").getDartExecutor().getBinaryMessenger();
    }

    /** Asks MainActivity to play and starts the PlayerActivity that it asks for, if any. */
    ActivityController<PlayerActivity> play(String url, int mode) {
        // Drains any intent started earlier, such as the FlutterActivity launch, so the next read
        // sees only what ui.play caused.
        shadowOf(main).getNextStartedActivity();
        ui.play(url, mode);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Null means MainActivity refused the request; the player field then keeps its previous
        // controller.
        if (intent == null) {
            return null;
        }
        // The intent MainActivity built becomes the PlayerActivity's own, as Android would deliver
        // it; the controller is kept for close and text.
        return player = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    String text(int id) {
        return ((TextView) player.get().findViewById(id)).getText().toString();
    }

    /**
     * Items print through toString, so LanguageAudioTrack items give their languages, for example
     * [eng, lit].
     */
    static String languages(Spinner audio) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < audio.getCount(); i++) {
            items.add(audio.getItemAtPosition(i));
        }
        return items.toString();
    }

    /** A recording served over HTTP on this machine: the sample stream. */
    static synchronized String recordingUrl() throws Exception {
        // Synchronized so that concurrent first calls start only one server. Binding port 0 lets
        // the OS choose a free port, and later calls reuse the url.
        if (recordingUrl == null) {
            byte[] sample = Files.readAllBytes(FlutterUi.SAMPLE.toPath());
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // The one context at / answers every path, recording.ts included, with the whole
                // sample and its exact length.
                exchange.sendResponseHeaders(200, sample.length);
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(sample);
                }
            });
            server.start();
            recordingUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/recording.ts";
        }
        return recordingUrl;
    }
}
