// Plays the part of the Flutter UI (a Dart program that is not in this repository) on the Flutter
// stand-in's messenger: it answers the player's requests from a channel list, and asks the app to
// play. Used by the start (LaunchApp) and by the tests.
package stubs;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class FlutterUi {
    public static final File CHANNELS = new File("stubs/channels.json");
    public static final File SAMPLE = new File("stubs/sample.ts");
    private static TunerServer tuner;

    public final List<Map<String, Object>> channels;
    public int current;
    public int firstChannelResets;
    private final BinaryMessenger messenger;

    public FlutterUi(BinaryMessenger messenger, List<Map<String, Object>> channels) {
        this.messenger = messenger;
        this.channels = channels;
        answer("getCurrentCh", message -> channels.get(current));
        answer("getNextCh", message -> channels.get(current = (current + 1) % channels.size()));
        answer("getPreviousCh", message -> channels.get(current = (current + channels.size() - 1) % channels.size()));
        answer("setFirstChannel", message -> {
            current = 0;
            firstChannelResets++;
            return null;
        });
        answer("getCh", message -> channels.stream()
                .filter(channel -> ((Number) channel.get("uniqueID")).longValue() == ((Number) ((Map<?, ?>) message).get("uniqueID")).longValue())
                .findFirst().orElse(null));
    }

    /** Answers the player's request of that name on FlutterPlayerApi's channel. */
    public void answer(String method, Function<Object, Object> answer) {
        new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.FlutterPlayerApi." + method, new StandardMessageCodec())
                .setMessageHandler((message, reply) -> reply.reply(answer.apply(message)));
    }

    /** Asks the app to play a url: mode 1 for a live channel, 0 for a recording. */
    public void play(String url, int mode) {
        new MethodChannel(messenger, "in.androidgeek.afe/data")
                .invokeMethod("FromClientToHost", "{\"url\": \"" + url + "\", \"result\": " + mode + "}");
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> readChannels() throws IOException, JSONException {
        return (List<Map<String, Object>>) fromJson(new JSONArray(new String(Files.readAllBytes(CHANNELS.toPath()), StandardCharsets.UTF_8)));
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).get(i)));
            }
            return list;
        }
        if (json instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        return json == JSONObject.NULL ? null : json;
    }

    /** Starts the tuner stand-in once, on the channels' port, serving the sample under each stream id. */
    public static synchronized void startTuner(List<Map<String, Object>> channels) throws IOException {
        if (tuner == null) {
            File folder = Files.createTempDirectory("streams").toFile();
            for (Map<String, Object> channel : channels) {
                Files.copy(SAMPLE.toPath(), new File(folder, new URL((String) channel.get("url")).getQuery()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            tuner = new TunerServer(new URL((String) channels.get(0).get("url")).getPort(), folder).start();
        }
    }
}
