// Stand-in for the SRT wrapper (not served here): it hands on to the real libsrt through JNA.
package com.github.thibaultbee.srtwrapper.models;

import android.util.Pair;

import com.github.thibaultbee.srtwrapper.LibSrt;
import com.github.thibaultbee.srtwrapper.enums.SockOpt;
import com.github.thibaultbee.srtwrapper.enums.SockStatus;
import com.github.thibaultbee.srtwrapper.enums.Transtype;

import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class Socket {
    private static final int INVALID = -1;
    private final int socket;

    public Socket() {
        socket = LibSrt.INSTANCE.srt_create_socket();
    }

    public boolean isValid() {
        return socket != INVALID;
    }

    /** A String or Transtype value; 0 on success. */
    public int setSockFlag(SockOpt option, Object value) {
        byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8)
                : ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(((Transtype) value).ordinal()).array();
        return LibSrt.INSTANCE.srt_setsockflag(socket, option.value, bytes, bytes.length);
    }

    /** Connects to an IPv4 address of host; 0 on success. */
    public int connect(String host, int port) {
        try {
            return LibSrt.INSTANCE.srt_connect(socket, LibSrt.address(host, port), 16);
        } catch (UnknownHostException e) {
            return INVALID;
        }
    }

    /** The length received and the buffer, or null when the socket failed. */
    public Pair<Integer, byte[]> recv(int size) {
        byte[] buffer = new byte[size];
        int length = LibSrt.INSTANCE.srt_recvmsg(socket, buffer, size);
        return length < 0 ? null : new Pair<>(length, buffer);
    }

    public SockStatus getSockState() {
        return SockStatus.values()[LibSrt.INSTANCE.srt_getsockstate(socket) - 1];
    }

    public int close() {
        return LibSrt.INSTANCE.srt_close(socket);
    }
}
