// Stand-in for the ijkplayer fork (tv.danmaku.ijk.media.player), which no registry here serves:
// only the members this app calls. No media engine is rebuilt here.
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    public IjkMediaMeta mMeta;
}
