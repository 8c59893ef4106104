// Stand-in for the ijkplayer fork (tv.danmaku.ijk.media.player), which no registry here serves:
// only the members this app calls.
package tv.danmaku.ijk.media.player.interfaces;

public interface IAudiopassCheckListener {
    boolean isAudioPassSupported(String mimeType, int sampleRate, int channels);
}
