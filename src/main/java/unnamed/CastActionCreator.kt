/*
 * Rebuilds a CastAction from a parcel: four strings feed the constructor, then uri and metaData
 * are set, each read consuming the next string in sequence.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.lorviro.dlna.CastAction

/** Reads a CastAction back in the order writeToParcel wrote it. */
class CastActionCreator : Parcelable.Creator<CastAction> {
    override fun createFromParcel(parcel: Parcel): CastAction =
        CastAction(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()).apply {
            // Reading out of the written order shifts every later field.
            uri = parcel.readString()
            metaData = parcel.readString()
        }

    override fun newArray(size: Int): Array<CastAction?> = arrayOfNulls(size)
}
