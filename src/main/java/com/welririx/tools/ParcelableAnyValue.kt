/*
 * Wraps any single value as a Parcelable. Writing is handed to
 * ParcelableAnyValueCreator.writeValue, and CREATOR is the matching creator the platform uses to
 * read it back.
 */
package com.welririx.tools

import android.os.Parcel
import android.os.Parcelable

import unnamed.ParcelableAnyValueCreator

class ParcelableAnyValue(@JvmField val value: Any) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = ParcelableAnyValueCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelableAnyValueCreator.writeValue(parcel, value)
    }

    override fun describeContents(): Int = 0
}
