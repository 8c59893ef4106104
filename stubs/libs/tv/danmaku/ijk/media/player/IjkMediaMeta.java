// Stand-in for the ijkplayer fork (tv.danmaku.ijk.media.player), which no registry here serves:
// only the members this app calls. No media engine is rebuilt here.
package tv.danmaku.ijk.media.player;

import android.os.Bundle;

import java.util.ArrayList;

/** The container and stream facts of a media source, as the engine reads them. */
public class IjkMediaMeta {
    public Bundle mMediaMeta = new Bundle();
    public String mFormat;
    public long mBitrate;
    public boolean isSupportSub;
    public final ArrayList<IjkStreamMeta> mStreams = new ArrayList<>();
    public IjkStreamMeta mVideoStream;
    public IjkStreamMeta mAudioStream;

    public String getString(String key) {
        return mMediaMeta.getString(key);
    }

    public static class IjkStreamMeta {
        public String mType;
        public String mLanguage;
        public String mCodecName;
        public long mBitrate;
        public int mWidth;
        public int mHeight;
        public int mFpsNum;
        public int mFpsDen;
        public int mSampleRate;
        public long mChannelLayout;

        /** The frame rate as text, e.g. "23.98", or "N/A" when it is unknown. */
        public String getFpsInline() {
            if (mFpsNum <= 0 || mFpsDen <= 0) {
                return "N/A";
            }
            return String.valueOf(mFpsNum / (float) mFpsDen);
        }
    }
}
