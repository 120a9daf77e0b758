/*
 * Hosts the app's Flutter UI and bridges it to the native PlayerActivity. onCreate gets or creates
 * a cached Flutter engine, then registers two handlers on that engine's messenger: an
 * Api.AndroidPlayerApi implementation and a method channel. Dart sends JSON to "FromClientToHost"
 * with a stream url and a mode, which are copied into PlayerActivity's static fields before that
 * activity is started. Channel updates from Dart reach the player's info banner through
 * FlutterToAndroidApi.
 */
package com.lanbelix.tv;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FlutterActivity {
    private FlutterEngine flutterEngine;
    static final String CHANNEL = "in.androidgeek.afe/data";
    static PlayerActivity.ServerThread serverTask;
    public static MethodChannel methodChannel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity keeps the cached engine and the FlutterActivity already open on it.
        flutterEngine = savedInstanceState == null ? null : FlutterEngineCache.getInstance().get("my_engine_id");
        // A fresh launch always takes this branch, as does a recreation whose cache no longer
        // holds the engine.
        if (flutterEngine == null) {
            // Instantiate a FlutterEngine.
            flutterEngine = new FlutterEngine(this);
            // Start executing Dart code to pre-warm the FlutterEngine.
            flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
            // Cache the FlutterEngine to be used by FlutterActivity or FlutterFragment.
            FlutterEngineCache.getInstance().put("my_engine_id", flutterEngine);

            // The new FlutterActivity looks the engine up by the same id it was cached under just
            // above.
            this.startActivity(
                    FlutterActivity.withCachedEngine("my_engine_id").build(MainActivity.this));
        }

        // This runs on every onCreate, so a recreated activity registers a new handler on the
        // reused engine.
        Api.AndroidPlayerApi.setup(flutterEngine.getDartExecutor().getBinaryMessenger(), new FlutterToAndroidApi());

        // The static field is replaced on each onCreate, and the channel name must match the one
        // used on the Dart side.
        methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL);
        methodChannel.setMethodCallHandler((call, result) -> {
                    if (call.method.equals("FromClientToHost")) {

                        String jsonFromFlutter = call.arguments.toString();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonFromFlutter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // If the payload is not valid JSON, it is only logged and the call is
                        // dropped.
                        if (jsonObject == null) {
                            return;
                        }
                        // mode stays null when "result" is missing or not an integer, and that
                        // null is still handed to PlayerActivity below.
                        Integer mode = null;
                        try {
                            mode = jsonObject.getInt("result");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only one player runs at a time, so later requests are ignored while
                        // PlayerActivity.player is set.
                        if (PlayerActivity.player != null) {
                            return;
                        }
                        // The statics are assigned before startActivity so that PlayerActivity can
                        // read them when it starts.
                        try {
                            String url = jsonObject.getString("url");
                            PlayerActivity.uri = new URL(url);
                            PlayerActivity.Mode = mode;
                            PlayerActivity.flutterEngine = flutterEngine;
                            startActivity(new Intent(MainActivity.this, PlayerActivity.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                    }


                    if (call.method.equals("Labanakt")) {
                        Log.e("Labanakt", "finishAndRemoveTask");
                        // Closes this activity and removes its task from the recent-apps list.
                        finishAndRemoveTask();
                    }
                }
        );
    }

    private class FlutterToAndroidApi implements Api.AndroidPlayerApi {

        @Override
        public void updateChEvent(Api.ChannelResult chData) {
            // Updates arriving before the player and its UI exist are dropped.
            if(PlayerActivity.player != null && PlayerActivity.userInterface != null){
                PlayerActivity.userInterface.updateInfoBanner(chData);
            }
        }

    }

}
