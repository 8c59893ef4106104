/*
 * Parcelable.Creator that rebuilds a ParcelableStringMap through its Parcel constructor and
 * returns null-filled arrays of the requested size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.welririx.tools.ParcelableStringMap

class ParcelableStringMapCreator : Parcelable.Creator<ParcelableStringMap> {
    override fun createFromParcel(parcel: Parcel) = ParcelableStringMap(parcel)

    override fun newArray(size: Int) = arrayOfNulls<ParcelableStringMap>(size)
}
