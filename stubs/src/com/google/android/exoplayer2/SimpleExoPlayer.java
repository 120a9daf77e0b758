// Stand-in for ExoPlayer 2 (not served here). It renders nothing, but it reads: prepare() opens
// the media source's uri over HTTP on a thread of its own (retrying a refused connection a few
// times, as ExoPlayer retries a load) and reads the MPEG-TS program map, the PAT then the PMT: one
// track group per elementary stream, with the mime type of its stream type and the language of its
// ISO 639 descriptor. With the PMT read, the player is ready and tells its listeners so on the
// main looper. It goes on reading until the stream ends or release() stops it.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private static final int PACKET_SIZE = 188;
    private static final int CONNECT_ATTEMPTS = 10;

    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile TrackGroupArray trackGroups = new TrackGroupArray();
    private volatile boolean released;
    private volatile HttpURLConnection connection;
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;

    private SimpleExoPlayer() { }

    /**
     * Ignores resetPosition and resetState, and accepts only a ProgressiveMediaSource, since
     * others fail the cast; ExoPlayer accepts any MediaSource.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        Uri uri = ((ProgressiveMediaSource) mediaSource).uri;
        Thread loader = new Thread(() -> load(uri), "ExoPlayer:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    private void load(Uri uri) {
        for (int attempt = 1; !released; attempt++) {
            try {
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                read(new DataInputStream(new BufferedInputStream(connection.getInputStream())));
                return;
            } catch (ConnectException e) {
                if (attempt == CONNECT_ATTEMPTS) {
                    return;
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException interrupted) {
                    return;
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(DataInputStream in) throws IOException {
        byte[] packet = new byte[PACKET_SIZE];
        int pmtPid = -1;
        while (!released) {
            in.readFully(packet);
            while (packet[0] != 0x47) {
                System.arraycopy(packet, 1, packet, 0, PACKET_SIZE - 1);
                packet[PACKET_SIZE - 1] = in.readByte();
            }
            int pid = field(packet, 1, 0x1F);
            int section = sectionStart(packet);
            if (section < 0 || (pid != 0 && pid != pmtPid)) {
                continue;
            }
            int end = Math.min(PACKET_SIZE, section + 3 + field(packet, section + 1, 0x0F) - 4);
            if (pid == 0 && packet[section] == 0x00) {
                for (int i = section + 8; i + 4 <= end; i += 4) {
                    if (field(packet, i, 0xFF) != 0) {
                        pmtPid = field(packet, i + 2, 0x1F);
                    }
                }
            } else if (pid == pmtPid && packet[section] == 0x02 && trackGroups.length == 0) {
                trackGroups = readProgramMap(packet, section, end);
                // Posts READY once, when the first PMT is read; ExoPlayer also reports buffering,
                // ended and playWhenReady changes.
                mainHandler.post(() -> {
                    for (Player.EventListener listener : listeners) {
                        if (!released) {
                            listener.onPlayerStateChanged(playWhenReady, STATE_READY);
                        }
                    }
                });
            }
        }
    }

    /** A 16-bit big-endian field at index, its high byte masked: a PID (0x1F) or a length (0x0F). */
    private static int field(byte[] packet, int index, int highMask) {
        return ((packet[index] & highMask) << 8) | (packet[index + 1] & 0xFF);
    }

    /** Where a section starts in a packet that begins one, after the pointer field; else -1. */
    private static int sectionStart(byte[] packet) {
        int adaptation = (packet[3] >> 4) & 3;
        if ((packet[1] & 0x40) == 0 || adaptation == 0 || adaptation == 2) {
            return -1;
        }
        int offset = adaptation == 3 ? 5 + (packet[4] & 0xFF) : 4;
        offset += 1 + (packet[offset] & 0xFF);
        return offset + 3 < PACKET_SIZE ? offset : -1;
    }

    private static TrackGroupArray readProgramMap(byte[] packet, int section, int end) {
        List<TrackGroup> groups = new ArrayList<>();
        int i = section + 12 + field(packet, section + 10, 0x0F);
        while (i + 5 <= end) {
            int streamType = packet[i] & 0xFF;
            int infoEnd = Math.min(end, i + 5 + field(packet, i + 3, 0x0F));
            String language = null;
            for (int d = i + 5; d + 2 <= infoEnd; d += 2 + (packet[d + 1] & 0xFF)) {
                if (packet[d] == 0x0A && d + 5 <= infoEnd) {
                    language = new String(packet, d + 2, 3, StandardCharsets.US_ASCII);
                }
            }
            String mimeType = mimeType(streamType);
            if (mimeType != null) {
                groups.add(new TrackGroup(new Format(mimeType, language)));
            }
            i = infoEnd;
        }
        return new TrackGroupArray(groups.toArray(new TrackGroup[0]));
    }

    private static String mimeType(int streamType) {
        switch (streamType) {
            case 0x01: return "video/mpeg";
            case 0x02: return "video/mpeg2";
            case 0x1B: return "video/avc";
            case 0x24: return "video/hevc";
            case 0x03:
            case 0x04: return "audio/mpeg";
            case 0x0F: return "audio/mp4a-latm";
            case 0x81: return "audio/ac3";
            case 0x87: return "audio/eac3";
            default: return null;
        }
    }

    public TrackGroupArray getCurrentTrackGroups() {
        return trackGroups;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void release() {
        released = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // Only stores the flag: nothing starts or pauses and listeners hear nothing, unlike
        // ExoPlayer.
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Only records the values, so the position never advances, whereas ExoPlayer's moves on while
     * playing.
     */
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public static final class Builder {
        /**
         * Ignores the context and renderers factory, and the setters below ignore their arguments,
         * so track selector parameters never change which tracks are read; ExoPlayer applies all
         * of them.
         */
        public Builder(Context context, DefaultRenderersFactory renderersFactory) { }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            return this;
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
