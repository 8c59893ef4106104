// Stand-in for the ijkplayer fork (tv.danmaku.ijk.media.player), which no registry here serves:
// only the members this app calls.
package tv.danmaku.ijk.media.player.misc;

import tv.danmaku.ijk.media.player.IjkMediaMeta;

/** One stream of the source, as a track. */
public class IjkTrackInfo implements ITrackInfo {
    private final int mIndex;
    private final int mTrackType;
    private final IjkMediaMeta.IjkStreamMeta mStreamMeta;
    private final String mTitle;
    private final boolean mIsDefault;

    public IjkTrackInfo(int index, int trackType, IjkMediaMeta.IjkStreamMeta streamMeta, String title,
            boolean isDefault) {
        mIndex = index;
        mTrackType = trackType;
        mStreamMeta = streamMeta;
        mTitle = title;
        mIsDefault = isDefault;
    }

    @Override
    public IMediaFormat getFormat() {
        // Answers only codec_name and title, else null; ijkplayer's format also reads other
        // stream-meta keys.
        return name -> {
            if ("codec_name".equals(name)) {
                return getCodecName();
            }
            if ("title".equals(name)) {
                return mTitle;
            }
            return null;
        };
    }

    @Override
    public String getLanguage() {
        // An empty language stays empty here; ijkplayer returns "und".
        return mStreamMeta == null || mStreamMeta.mLanguage == null ? "und" : mStreamMeta.mLanguage;
    }

    @Override
    public int getTrackType() {
        return mTrackType;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCodecName() {
        return mStreamMeta == null ? null : mStreamMeta.mCodecName;
    }

    public boolean getIsDefault() {
        return mIsDefault;
    }
}
