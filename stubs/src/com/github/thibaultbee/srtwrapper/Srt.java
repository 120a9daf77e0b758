// Stand-in for the SRT wrapper (not served here): it hands on to the real libsrt through JNA.
package com.github.thibaultbee.srtwrapper;

public class Srt {
    public int startUp() {
        return LibSrt.INSTANCE.srt_startup();
    }

    public int cleanUp() {
        return LibSrt.INSTANCE.srt_cleanup();
    }
}
