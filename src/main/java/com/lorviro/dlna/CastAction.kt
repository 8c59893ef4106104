/*
 * Parcelable description of a cast: media URL, title, type and cover URL, plus the transport URI
 * and its metadata. writeToParcel writes all six strings in a fixed order. Any CREATOR reading
 * them back must use that same order, or the values would land in the wrong fields.
 */
package com.lorviro.dlna

import android.os.Parcel
import android.os.Parcelable

import unnamed.CastActionCreator

class CastAction(
    @JvmField var mediaUrl: String? = null,                                                                  // 播放地址
    @JvmField var title: String? = null,                                                                // 标题
    @JvmField var mediaType: String? = null,
    @JvmField var coverUrl: String? = null
) : Parcelable {

    /** The CurrentURI and CurrentURIMetaData of the cast, as SetAVTransportURI gave them. */
    @JvmField
    var uri: String? = null

    @JvmField
    var metaData: String? = null

    companion object {
        @JvmField
        val CREATOR = CastActionCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaUrl)
        parcel.writeString(title)
        parcel.writeString(mediaType)
        parcel.writeString(coverUrl)
        parcel.writeString(uri)
        parcel.writeString(metaData)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
