/*
 * Track selection on whatever player IjkVideoView holds: a MediaPlayerProxy is unwrapped first;
 * the IJK core and the platform MediaPlayer (inside AndroidMediaPlayer) select tracks themselves,
 * other cores have no track selection here and are left alone.
 */
package com.lorviro.player.widget.media;

import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaPlayerProxy;

public final class MediaPlayerCompat {
    private static final String TAG = "MediaPlayerCompat";

    private MediaPlayerCompat() {
    }

    /**
     * Walks nested proxies down to the innermost player. It stops at a null inner player or a
     * proxy that returns itself, and then returns that proxy, so the loop cannot run forever.
     */
    private static IMediaPlayer unwrap(IMediaPlayer mp) {
        while (mp instanceof MediaPlayerProxy) {
            IMediaPlayer inner = ((MediaPlayerProxy) mp).getInternalMediaPlayer();
            if (inner == null || inner == mp) break;
            mp = inner;
        }
        return mp;
    }

    public static void selectTrack(IMediaPlayer mp, int stream) {
        IMediaPlayer player = unwrap(mp);
        // Any other player kind makes this call do nothing.
        if (player instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) player).selectTrack(stream);
        } else if (player instanceof AndroidMediaPlayer) {
            MediaPlayer internal = ((AndroidMediaPlayer) player).getInternalMediaPlayer();
            if (internal != null) {
                // A runtime failure from the platform player is logged and not passed on to the
                // caller.
                try {
                    internal.selectTrack(stream);
                } catch (RuntimeException e) {
                    Log.w(TAG, "selectTrack " + stream + " failed", e);
                }
            }
        }
    }

    /**
     * Same dispatch as selectTrack, ending in the deselect calls.
     */
    public static void deselectTrack(IMediaPlayer mp, int stream) {
        IMediaPlayer player = unwrap(mp);
        if (player instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) player).deselectTrack(stream);
        } else if (player instanceof AndroidMediaPlayer) {
            MediaPlayer internal = ((AndroidMediaPlayer) player).getInternalMediaPlayer();
            if (internal != null) {
                try {
                    internal.deselectTrack(stream);
                } catch (RuntimeException e) {
                    Log.w(TAG, "deselectTrack " + stream + " failed", e);
                }
            }
        }
    }

    /** The selected track of the given ITrackInfo type, or -1 when unknown. */
    public static int getSelectedTrack(IMediaPlayer mp, int trackType) {
        IMediaPlayer player = unwrap(mp);
        if (player instanceof IjkMediaPlayer) {
            return ((IjkMediaPlayer) player).getSelectedTrack(trackType);
        } else if (player instanceof AndroidMediaPlayer && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaPlayer internal = ((AndroidMediaPlayer) player).getInternalMediaPlayer();
            if (internal != null) {
                try {
                    // ITrackInfo's track type numbers are MediaPlayer.TrackInfo's.
                    return internal.getSelectedTrack(trackType);
                } catch (RuntimeException e) {
                    Log.w(TAG, "getSelectedTrack " + trackType + " failed", e);
                }
            }
        }
        // Also reached for other player kinds, a null internal player or a failed platform call.
        return -1;
    }
}
