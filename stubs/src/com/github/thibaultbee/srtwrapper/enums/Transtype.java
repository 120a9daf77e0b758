// Stand-in for the SRT wrapper (not served here): it hands on to the real libsrt through JNA.
package com.github.thibaultbee.srtwrapper.enums;

/** Transmission types, in libsrt's order (srt.h). */
public enum Transtype {
    LIVE,
    FILE,
    INVALID
}
