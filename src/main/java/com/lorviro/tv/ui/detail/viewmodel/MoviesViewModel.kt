package com.lorviro.tv.ui.detail.viewmodel

import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.MediaFile
import com.lorviro.base.entity.detail.MediaStreamInfoModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream

import unnamed.BitmapUtils

/**
 * 电影视图模型
 */
class MoviesViewModel : MediaViewModel() {
    // 媒体信息
    var mediaInfo: MediaStreamInfoModel? = null
    // 音频流信息
    var audioStream: AudioStream? = null
    // 字幕流信息
    var subtitleStream: SubtitleStream? = null
    // 视频流信息
    var videoStream: VideoStream? = null
    // 媒体文件版本信息
    var mediaFile: MediaFile? = null
    /**
     * Video and audio flows are added to the three inherited states; each View field aliases its
     * flow.
     */
    val videoState = BitmapUtils.newFlow()
    val videoStateView = videoState
    val audioState = BitmapUtils.newFlow()
    val audioStateView = audioState
    /**
     * These lists live on the ViewModel, so their items survive activity recreation along with the
     * selected streams above.
     */
    val audioStreams = ArrayList<Any>()
    val subtitleStreams = ArrayList<Any>()
    /**
     * Finds the VideoStream object within the video streams list of mediaInfo that matches the provided mediaGUID and guid.
     * If no match is found, the first VideoStream in the list is returned, or null if the list is empty.
     *
     * @param mediaGUID The media GUID of the VideoStream to find.
     * @param guid The GUID of the VideoStream to find.
     * @return The matching VideoStream object, the first VideoStream in the list, or null.
     */
    fun findVideoStream(mediaGUID: String, guid: String): VideoStream? {
        // Retrieve the list of VideoStream objects or an empty list if mediaInfo or videoStreams is null
        val videoStreams = mediaInfo?.videoStreams ?: emptyList()
        // Attempt to find the VideoStream with the matching guid
        val stream = videoStreams.firstOrNull { it.guid == guid && it.mediaGUID == mediaGUID }
        // Return the found VideoStream, else the first VideoStream in the list, else null (an empty list)
        return stream ?: videoStreams.firstOrNull()
    }
}
