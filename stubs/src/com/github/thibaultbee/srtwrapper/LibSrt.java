// Stand-in for the SRT wrapper (not served here): it hands on to the real libsrt through JNA.
package com.github.thibaultbee.srtwrapper;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.ptr.IntByReference;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The functions of libsrt (srt.h) that the wrapper and the tuner stand-in use. */
public interface LibSrt extends Library {
    LibSrt INSTANCE = Native.load("srt", LibSrt.class);

    int srt_startup();

    int srt_cleanup();

    int srt_create_socket();

    int srt_bind(int socket, byte[] address, int addressLength);

    int srt_listen(int socket, int backlog);

    int srt_accept(int socket, byte[] address, IntByReference addressLength);

    int srt_connect(int socket, byte[] address, int addressLength);

    int srt_close(int socket);

    int srt_setsockflag(int socket, int option, byte[] value, int length);

    int srt_getsockflag(int socket, int option, byte[] value, IntByReference length);

    int srt_sendmsg(int socket, byte[] buffer, int length, int ttl, int inOrder);

    int srt_recvmsg(int socket, byte[] buffer, int length);

    int srt_getsockstate(int socket);

    void srt_setloglevel(int level);

    /** A sockaddr_in of host's first IPv4 address and the port. */
    static byte[] address(String host, int port) throws UnknownHostException {
        for (InetAddress address : InetAddress.getAllByName(host)) {
            if (address instanceof Inet4Address) {
                return ByteBuffer.allocate(16).order(ByteOrder.nativeOrder()).putShort((short) 2)
                        .order(ByteOrder.BIG_ENDIAN).putShort((short) port).put(address.getAddress()).array();
            }
        }
        throw new UnknownHostException(host);
    }
}
