// Stand-in for the SRT wrapper (not served here): it hands on to the real libsrt through JNA.
package com.github.thibaultbee.srtwrapper.enums;

/** Socket options, with libsrt's numbers (srt.h). */
public enum SockOpt {
    STREAMID(46),
    TRANSTYPE(50);

    public final int value;

    SockOpt(int value) {
        this.value = value;
    }
}
