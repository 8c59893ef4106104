/*
 * Holds the video-side transcode statistics nested in TranscodeStatisModel; all fields are
 * nullable and default to null.
 */
package com.lorviro.base.entity.play

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Video(
    val encoder: String? = null,
    val dynamicRange: String? = null,//动态范围
    val transcodingRate: String? = null,//转码速率
    val droppedFrames: Int? = null,//已丢帧的个数
    val corruptedFrames: Int? = null,//已损坏的帧的个数
    val decodeMethod: Int? = null,//解码方式
    val encodeMethod: Int? = null,//编码方式
    @SerializedName("selectedGpu")
    val selectedGPU: String? = null,//使用的GPU
) : Serializable
