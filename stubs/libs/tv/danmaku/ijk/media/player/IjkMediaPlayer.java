// Stand-in for the ijkplayer fork (tv.danmaku.ijk.media.player), which no registry here serves:
// only the members this app calls. No media engine is rebuilt here: this player decodes nothing.
// prepareAsync reports onPrepared on the main thread; start, pause and seekTo move a clock that
// gives the position; the duration is the option "duration" (milliseconds, any category), else
// what prepareAsync reads from the source's head, as the engine probes it: a WAV (RIFF) file's
// data size over its byte rate (fetched over HTTP with the source's headers, a "fncache:" link at
// the address it wraps, or read from a file or data source); else 0 (unknown, as for a live stream or a source that can't be read). With a
// known duration, onCompletion comes when the clock reaches it. The clock starts
// at the option "seek-at-start" (milliseconds), as the engine seeks there when prepared, or at a
// transcoded stream's "arg_start_time" (seconds), where its timestamps begin. Without a
// data source, prepareAsync reports an error instead.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.util.Map;

import tv.danmaku.ijk.media.player.interfaces.IASSSubTitleListener;
import tv.danmaku.ijk.media.player.interfaces.IAudiopassCheckListener;
import tv.danmaku.ijk.media.player.interfaces.IMediaCodecErrorListener;
import tv.danmaku.ijk.media.player.interfaces.ISubtitleState;
import tv.danmaku.ijk.media.player.misc.IFNCacheBridge;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public final class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int IJK_LOG_SILENT = 8;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** The RV32 pixel format code. */
    public static final int SDL_FCC_RV32 = 0x32335652;

    public static final int FFP_PROPV_DECODER_AVCODEC = 1;
    public static final int FFP_PROPV_DECODER_MEDIACODEC = 2;

    private static IFNCacheBridge fnCacheBridge;
    private static int logLevel;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private long durationMs;
    private boolean prepared;
    private boolean playing;
    private boolean renderedFirstFrame;
    private boolean looping;
    private float speed = 1f;
    /** The position when the clock last started or stopped. */
    private long basePositionMs;
    /** The uptime when the clock last started. */
    private long baseUptimeMs;

    private final Runnable completion = this::onClockEnd;
    /** The headers given with the data source, sent when its head is read. */
    private Map<String, String> sourceHeaders;
    private IMediaDataSource mediaDataSource;
    /** Bumped by reset, so a probe of an earlier source is dropped. */
    private int generation;

    public IjkMediaPlayer() {
    }

    public static void setFNCacheBridge(IFNCacheBridge bridge) {
        fnCacheBridge = bridge;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    // ---- options ----

    public void setOption(int category, String name, String value) {
    }

    public void setOption(int category, String name, long value) {
        if ("duration".equals(name)) {
            durationMs = Math.max(0L, value);
        } else if ("seek-at-start".equals(name)) {
            basePositionMs = Math.max(0L, value);
        } else if ("arg_start_time".equals(name)) {
            basePositionMs = Math.max(0L, value * 1000L);
        } else if ("mediacodec-all-videos".equals(name)) {
            mediaCodec = value != 0;
        }
    }

    public void setOption(int category, String name, int value) {
        setOption(category, name, (long) value);
    }

    /** The engine's probe size for a file; 0 keeps the engine's default. */
    public long calculateProbeSize(long fileSize, long bitRate) {
        return 0L;
    }

    /** The engine's buffer size for a bit rate; 0 keeps the engine's default. */
    public long calculateMaxBufferSizeBy(long bitRate) {
        return 0L;
    }

    // ---- data source and preparing ----

    @Override
    public void setDataSource(Context context, Uri uri) {
        dataSource = uri.toString();
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        dataSource = uri.toString();
        sourceHeaders = headers;
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        dataSource = String.valueOf(fd);
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        dataSource = String.valueOf(mediaDataSource);
        this.mediaDataSource = mediaDataSource;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() {
        if (dataSource == null) {
            // 1 is the unknown-error code of android.media.MediaPlayer.
            handler.post(() -> notifyOnError(1, 0));
            return;
        }
        if (durationMs > 0) {
            handler.post(() -> {
                prepared = true;
                notifyOnPrepared();
            });
            return;
        }
        int gen = generation;
        String source = dataSource;
        Map<String, String> headers = sourceHeaders;
        IMediaDataSource media = mediaDataSource;
        Thread probe = new Thread(() -> {
            long duration = probeDuration(source, headers, media);
            handler.post(() -> {
                if (gen != generation) {
                    return;
                }
                durationMs = duration;
                prepared = true;
                notifyOnPrepared();
            });
        }, "ijk-probe");
        probe.setDaemon(true);
        probe.start();
    }

    /** The length in milliseconds of the source's head as a WAV file, or 0 when it is not one or can't be read. */
    private static long probeDuration(String source, Map<String, String> headers, IMediaDataSource media) {
        byte[] head = new byte[4096];
        int n = 0;
        if (source.startsWith("fncache:")) { // the app's cache layer serves the bytes of the link it wraps
            source = source.substring("fncache:".length()).split("#", 2)[0];
        }
        try {
            if (media != null) {
                n = Math.max(0, media.readAt(0, head, 0, head.length));
            } else if (source.startsWith("http://") || source.startsWith("https://")) {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(source).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                if (headers != null) {
                    headers.forEach(c::setRequestProperty);
                }
                c.setRequestProperty("Range", "bytes=0-" + (head.length - 1));
                try (java.io.InputStream in = c.getInputStream()) {
                    n = in.readNBytes(head, 0, head.length);
                } finally {
                    c.disconnect();
                }
            } else {
                String path = source.startsWith("file://") ? Uri.parse(source).getPath() : source;
                try (java.io.InputStream in = new java.io.FileInputStream(path)) {
                    n = in.readNBytes(head, 0, head.length);
                }
            }
        } catch (Exception unreadable) {
            return 0L;
        }
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(head, 0, n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        if (n < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) { // "RIFF", "WAVE"
            return 0L;
        }
        long byteRate = 0;
        for (long at = 12; at + 8 <= n; at += 8 + size(b, at) + (size(b, at) & 1)) {
            long size = size(b, at);
            int id = b.getInt((int) at);
            if (id == 0x20746d66 && at + 20 <= n) { // "fmt "
                byteRate = b.getInt((int) at + 16) & 0xffffffffL;
            } else if (id == 0x61746164) { // "data"
                return byteRate > 0 ? size * 1000 / byteRate : 0L;
            }
        }
        return 0L;
    }

    private static long size(java.nio.ByteBuffer b, long chunkAt) {
        return b.getInt((int) chunkAt + 4) & 0xffffffffL;
    }

    // ---- the clock ----

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (durationMs > 0 && basePositionMs >= durationMs) {
            basePositionMs = 0;
        }
        baseUptimeMs = SystemClock.uptimeMillis();
        playing = true;
        scheduleCompletion();
        if (!renderedFirstFrame) {
            renderedFirstFrame = true;
            handler.post(() -> notifyOnInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0));
        }
    }

    @Override
    public void pause() {
        if (playing) {
            basePositionMs = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long msec) {
        long target = Math.max(0L, msec);
        if (durationMs > 0) {
            target = Math.min(target, durationMs);
        }
        basePositionMs = target;
        baseUptimeMs = SystemClock.uptimeMillis();
        if (playing) {
            scheduleCompletion();
        }
        handler.post(this::notifyOnSeekComplete);
    }

    public void accurateSeek(long msec) {
        seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        long position = basePositionMs;
        if (playing) {
            position += (long) ((SystemClock.uptimeMillis() - baseUptimeMs) * speed);
        }
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    public void setSpeed(float speed) {
        if (speed <= 0f) {
            return;
        }
        basePositionMs = getCurrentPosition();
        baseUptimeMs = SystemClock.uptimeMillis();
        this.speed = speed;
        if (playing) {
            scheduleCompletion();
        }
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (durationMs > 0) {
            long remaining = (long) ((durationMs - basePositionMs) / speed);
            handler.postDelayed(completion, Math.max(0L, remaining));
        }
    }

    private void onClockEnd() {
        basePositionMs = durationMs;
        playing = false;
        if (looping) {
            basePositionMs = 0;
            start();
            return;
        }
        notifyOnCompletion();
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        generation++;
        dataSource = null;
        sourceHeaders = null;
        mediaDataSource = null;
        durationMs = 0;
        prepared = false;
        playing = false;
        renderedFirstFrame = false;
        basePositionMs = 0;
        speed = 1f;
    }

    @Override
    public void release() {
        reset();
        resetListeners();
    }

    // ---- what the engine would read from the stream: nothing is known ----

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.mMeta = new IjkMediaMeta();
        return info;
    }

    @Override
    public IjkTrackInfo[] getTrackInfo() {
        return new IjkTrackInfo[0];
    }

    public int getSelectedTrack(int trackType) {
        return -1;
    }

    /** No tracks are listed (getTrackInfo is empty), so there is nothing to select. */
    public void selectTrack(int track) {
    }

    public void deselectTrack(int track) {
    }

    /** Whether the option "mediacodec-all-videos" asked for the hardware decoder. */
    private boolean mediaCodec;

    public int getVideoDecoder() {
        return mediaCodec ? FFP_PROPV_DECODER_MEDIACODEC : FFP_PROPV_DECODER_AVCODEC;
    }

    public long getVideoCachedDuration() {
        return 0L;
    }

    public long getAudioCachedDuration() {
        return 0L;
    }

    public long getVideoCachedBytes() {
        return 0L;
    }

    public long getAudioCachedBytes() {
        return 0L;
    }

    public long getTcpSpeed() {
        return 0L;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0f;
    }

    public long getLongProperty(int property) {
        return 0L;
    }

    public IjkMediaMeta getLocalSubtitleFileMeta(String path) {
        return null;
    }

    // ---- settings kept by a real engine, with no effect here ----

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void snapShot() {
    }

    public void flush() {
    }

    public void changeUrlFnmov(String routeKey, String url, String headers) {
        dataSource = url;
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }

    public void setOnMediaCodecErrorListener(IMediaCodecErrorListener listener) {
    }

    public void setAudiopassCheckListener(IAudiopassCheckListener listener) {
    }

    public void setASSSubTitleListener(IASSSubTitleListener listener) {
        subtitleListener = listener;
    }

    public void setOnSubtitleState(ISubtitleState listener) {
    }

    public void setLibAssFontPath(String path) {
    }

    public void setLibAssLinePosition(int position) {
    }

    public void setLibAssFontScale(int scale) {
    }

    public void setLibAssFontSize(int size) {
    }

    public void setSubtitleTimeOffset(int offsetMs) {
        subtitleOffsetMs = offsetMs;
        shownCue = -1;
    }

    public void setSubtitleCanvasSize(int width, int height) {
    }

    public void setSubtitleSurface(Surface surface) {
    }

    public void clearSubtitleSurface() {
    }

    /**
     * Reads the SubRip file at path; while a listener is set, each cue is handed to it as a text
     * subtitle (type 3, "text", "duration" in ms) when the clock, less the subtitle time offset,
     * enters it. Throws when the file cannot be read, as the engine reports a failed load.
     */
    public void addExternSubtitle(String path, String key) {
        try {
            cues = parseSrt(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read subtitle " + path, e);
        }
        shownCue = -1;
        handler.removeCallbacks(subtitleTick);
        handler.post(subtitleTick);
    }

    public void closeExternSubtitle() {
        cues = new long[0][];
        cueTexts.clear();
        shownCue = -1;
        handler.removeCallbacks(subtitleTick);
    }

    // ---- external text subtitles: the cue at the clock is handed to the listener ----

    private IASSSubTitleListener subtitleListener;
    private int subtitleOffsetMs;
    private long[][] cues = new long[0][];
    private final java.util.List<String> cueTexts = new java.util.ArrayList<>();
    private int shownCue = -1;
    private final Runnable subtitleTick = this::onSubtitleTick;

    /** The index of the cue shown at position ms with the given offset (later when positive), or -1. */
    public int cueAt(long positionMs) {
        long t = positionMs - subtitleOffsetMs;
        for (int i = 0; i < cues.length; i++) {
            if (t >= cues[i][0] && t < cues[i][1]) return i;
        }
        return -1;
    }

    private void onSubtitleTick() {
        if (cues.length == 0) return;
        int i = playing || prepared ? cueAt(getCurrentPosition()) : -1;
        if (i != -1 && i != shownCue && subtitleListener != null) {
            Bundle b = new Bundle();
            b.putInt("type", 3);
            b.putString("text", cueTexts.get(i));
            b.putLong("duration", cues[i][1] - (getCurrentPosition() - subtitleOffsetMs));
            subtitleListener.onSubTitle(b);
        }
        shownCue = i;
        handler.postDelayed(subtitleTick, 100L);
    }

    private long[][] parseSrt(String text) {
        java.util.List<long[]> out = new java.util.ArrayList<>();
        cueTexts.clear();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)[^\\n]*\\n((?:.+\\n?)*)")
                .matcher(text.replace("\r", ""));
        while (m.find()) {
            out.add(new long[] {ms(m, 1), ms(m, 5)});
            cueTexts.add(m.group(9).trim());
        }
        return out.toArray(new long[0][]);
    }

    private static long ms(java.util.regex.Matcher m, int g) {
        return ((Long.parseLong(m.group(g)) * 60 + Long.parseLong(m.group(g + 1))) * 60 + Long.parseLong(m.group(g + 2))) * 1000
                + Long.parseLong(m.group(g + 3));
    }

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }
}
