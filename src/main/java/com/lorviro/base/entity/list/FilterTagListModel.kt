package com.lorviro.base.entity.list

import com.google.gson.annotations.SerializedName
import java.io.Serializable

//标签筛选
data class FilterTagListModel(
    //音频类型
    @SerializedName("audio_type")
    val audioType: List<String>? = null,
    //色彩范围
    @SerializedName("color_range")
    val colorRange: List<String>? = null,
    //年代
    val decades: List<String>? = null,
    //类型
    val genres: List<Int>? = null,
    //识别状态
    @SerializedName("recognition_status")
    val recognitionStatus: List<Int>? = null,
    //地区
    val locate: List<String>? = null,
    //清晰度
    val resolutions: List<String>? = null
) : Serializable
