/*
 * Holds the four corner radii of a rounded layout and makes them Parcelable. They are written
 * clockwise from top-left, so TvRadiusCreator must read them back in that same order.
 */
package com.lorviro.tv.widgets.round

import android.os.Parcel
import android.os.Parcelable
import unnamed.TvRadiusCreator

/**
 * Corner radii of a round layout.
 */
open class TvRadius(open var topLeftRadius: Float, open var topRightRadius: Float, open var bottomRightRadius: Float, open var bottomLeftRadius: Float): Parcelable {
    companion object {
        @JvmField
        val CREATOR = TvRadiusCreator()
    }

    final override fun describeContents(): Int {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    // 储存在parcel
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        // The properties are open, so a subclass's overridden getters supply the values written
        // here.
        with(dest) {
            writeFloat(topLeftRadius)
            writeFloat(topRightRadius)
            writeFloat(bottomRightRadius)
            writeFloat(bottomLeftRadius)
        }
    }
}
