// Stand-in for Flutter's engine (not served here): it runs no Dart, and its messenger is an
// in-process loopback (see DartExecutor).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    /**
     * Starts nothing; Flutter's engine starts its native runtime here.
     */
    public FlutterEngine(Context context) { }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
