/*
 * Wraps a String-keyed map as a Parcelable. writeToParcel writes the entry count, then for each
 * entry its key and its value wrapped in ParcelableAnyValue. Rebuilding from a Parcel is left to
 * the ParcelableAnyMapCreator held in CREATOR.
 */
package com.welririx.tools

import android.os.Parcel
import android.os.Parcelable

import unnamed.ParcelableAnyMapCreator

/**
 * [Map]转换成[Parcelable]
 */
class ParcelableAnyMap(@JvmField val map: Map<String, Any>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = ParcelableAnyMapCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val size = map.size
        parcel.writeInt(size)
        for (name in map.entries) {
            val key = name.key
            val value = name.value
            parcel.writeString(key)
            parcel.writeParcelable(ParcelableAnyValue(value), flags)
        }
    }

    override fun describeContents(): Int = 0
}
