// Stand-in for the SRT wrapper (not served here): it hands on to the real libsrt through JNA.
package com.github.thibaultbee.srtwrapper.enums;

/** Socket states, in libsrt's order (srt.h), which starts at 1. */
public enum SockStatus {
    INIT,
    OPENED,
    LISTENING,
    CONNECTING,
    CONNECTED,
    BROKEN,
    CLOSING,
    CLOSED,
    NONEXIST
}
