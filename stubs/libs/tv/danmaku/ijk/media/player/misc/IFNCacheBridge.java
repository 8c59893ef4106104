// Stand-in for the ijkplayer fork (tv.danmaku.ijk.media.player), which no registry here serves:
// only the members this app calls.
package tv.danmaku.ijk.media.player.misc;

/** The app's cache layer, which the engine reads a source through. */
public interface IFNCacheBridge {
    int onFnCacheOpen(String url, String cacheDir, String cacheKey, String replacement, String strategy,
            String[] headerNames, String[] headerValues);

    int onFnCacheRead(String cacheKey, byte[] data, int size);

    long onFnCacheSeek(String cacheKey, long offset, int whence);

    void onFnCacheClose(String cacheKey);
}
