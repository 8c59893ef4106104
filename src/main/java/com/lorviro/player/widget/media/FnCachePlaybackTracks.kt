/*
 * Chooses which buffered duration controls caching, from the track types reported by the player. A
 * stream with a video track and no audio track uses the video duration alone. Any other stream
 * uses the smaller of video and audio.
 */
package com.lorviro.player.widget.media

import tv.danmaku.ijk.media.player.misc.ITrackInfo

class FnCachePlaybackTracks private constructor(
    private val videoOnly: Boolean
) {
    private var unexpectedAudio = false

    fun controlQueue(videoMs: Long, audioMs: Long): Long {
        // The flag is sticky: once any audio is buffered, the minimum is used for good. Example,
        // video-only: (3000, 0) gives 3000, then (3000, 200) gives 200, and every later call also
        // takes the minimum.
        if (audioMs > 0L) unexpectedAudio = true
        val video = videoMs.coerceAtLeast(0L)
        val audio = audioMs.coerceAtLeast(0L)
        return if (videoOnly && !unexpectedAudio) video else minOf(video, audio)
    }

    companion object {
        fun fromTypes(types: IntArray?): FnCachePlaybackTracks {
            var videoIndex = -1
            // Null types become an empty array, so the result is not video-only and the minimum is
            // used.
            val tracks = types ?: intArrayOf()
            for (i in tracks.indices) {
                if (ITrackInfo.MEDIA_TRACK_TYPE_VIDEO == tracks[i]) {
                    videoIndex = i
                    break
                }
            }
            var audioIndex = -1
            for (i in tracks.indices) {
                if (ITrackInfo.MEDIA_TRACK_TYPE_AUDIO == tracks[i]) {
                    audioIndex = i
                    break
                }
            }
            return FnCachePlaybackTracks(videoIndex >= 0 && audioIndex < 0)
        }
    }
}
