/*
 * Rebuilds a ParcelableAnyMap from a parcel holding an int count followed by that many key
 * strings, each paired with a ParcelableAnyValue whose value is stored.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.welririx.tools.ParcelableAnyMap
import com.welririx.tools.ParcelableAnyValue

public class ParcelableAnyMapCreator : Parcelable.Creator<ParcelableAnyMap> {
    public override fun createFromParcel(parcel: Parcel): ParcelableAnyMap {
        var map = ArrayHashMap<kotlin.String, Any?>()
        var size = parcel.readInt()

        // A zero or negative count gives an empty map; a null key or value fails with a
        // NullPointerException.
        for(i in 0 until size) {
            map.put(parcel.readString()!!, parcel.readParcelable<ParcelableAnyValue>(ParcelableAnyValue::class.java.classLoader)!!.value)
        }

        @Suppress("UNCHECKED_CAST")
        return ParcelableAnyMap(map.build() as Map<String, Any>)
    }

    public override fun newArray(size: Int): Array<ParcelableAnyMap?> {
        return arrayOfNulls<ParcelableAnyMap>(size)
    }
}
