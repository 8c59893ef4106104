/*
 * Map of strings whose Parcel layout matches what ParcelableAnyMap writes: an Int count, then for
 * each entry a key string and a ParcelableAnyValue. The Parcel constructor reads that layout back
 * and turns each value into a string with toString.
 */
package com.welririx.tools

import android.os.Parcel
import android.os.Parcelable

import unnamed.ArrayHashMap
import unnamed.ParcelableStringMapCreator

class ParcelableStringMap : Parcelable {
    @JvmField
    val map: Map<String, String>

    constructor(parcel: Parcel) {
        val map = ArrayHashMap<String, String>()
        val size: Int = parcel.readInt()
        for (i in 0 until size) {
            // The !! makes a null key or a null value in the parcel throw instead of being stored.
            val k: String = parcel.readString()!!
            val v = parcel.readParcelable<Parcelable>(ParcelableAnyValue::class.java.classLoader)!! as ParcelableAnyValue
            map.put(k, v.value.toString())
        }
        this.map = map.build()
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableStringMapCreator()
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
