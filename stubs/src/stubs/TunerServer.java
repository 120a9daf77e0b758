// Stand-in for the tuner's SRT server (a device, not this app), on the real libsrt through the
// SRT wrapper stand-in's binding. It listens on a port of 127.0.0.1; for each caller it reads the
// stream id (SRTO_STREAMID) and sends the MPEG-TS file of that name from its folder as live
// messages of at most 1316 bytes, a little at a time and from the start again at the end, until
// the caller goes. A caller whose stream id names no file is closed.
// On its own (README): PORT FOLDER as arguments.
package stubs;

import com.github.thibaultbee.srtwrapper.LibSrt;
import com.github.thibaultbee.srtwrapper.enums.SockOpt;
import com.sun.jna.ptr.IntByReference;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class TunerServer implements Runnable {
    private static final int MESSAGE_SIZE = 1316;
    private static final int SRTO_RCVSYN = 2;
    private static final int LOG_CRIT = 2;
    private static final LibSrt srt = LibSrt.INSTANCE;

    private final File folder;
    private final int listener;

    public TunerServer(int port, File folder) throws IOException {
        this.folder = folder;
        srt.srt_startup();
        listener = srt.srt_create_socket();
        // The listener does not block: accept is polled, so no thread waits inside libsrt, whose
        // clean-up at the process's exit would wait for it.
        srt.srt_setsockflag(listener, SRTO_RCVSYN, new byte[4], 4);
        srt.srt_setloglevel(LOG_CRIT);
        if (srt.srt_bind(listener, LibSrt.address("127.0.0.1", port), 16) != 0 || srt.srt_listen(listener, 5) != 0) {
            throw new IOException("SRT cannot listen on port " + port);
        }
    }

    public static void main(String[] args) throws IOException {
        new TunerServer(Integer.parseInt(args[0]), new File(args[1])).run();
    }

    /** Serves callers on a thread of its own. */
    public TunerServer start() {
        Thread thread = new Thread(this, "TunerServer");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    @Override
    public void run() {
        while (true) {
            int caller = srt.srt_accept(listener, new byte[16], new IntByReference(16));
            if (caller == -1) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            } else {
                Thread thread = new Thread(() -> serve(caller), "TunerServer caller");
                thread.setDaemon(true);
                thread.start();
            }
        }
    }

    private void serve(int caller) {
        byte[] streamId = new byte[512];
        IntByReference length = new IntByReference(streamId.length);
        srt.srt_getsockflag(caller, SockOpt.STREAMID.value, streamId, length);
        File file = new File(folder, new String(streamId, 0, length.getValue(), StandardCharsets.UTF_8));
        try {
            byte[] stream = Files.readAllBytes(file.toPath());
            for (int offset = 0, size; ; offset = (offset + size) % stream.length) {
                size = Math.min(MESSAGE_SIZE, stream.length - offset);
                if (srt.srt_sendmsg(caller, Arrays.copyOfRange(stream, offset, offset + size), size, -1, 1) < 0) {
                    break;
                }
                Thread.sleep(1);
            }
        } catch (IOException | InterruptedException e) {
            System.err.println("TunerServer: no stream " + file.getName() + ": " + e);
        }
        srt.srt_close(caller);
    }
}
