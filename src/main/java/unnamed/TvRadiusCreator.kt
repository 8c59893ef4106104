/*
 * Rebuilds TvRadius objects from a Parcel for Android parceling.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.lorviro.tv.widgets.round.TvRadius

class TvRadiusCreator: Parcelable.Creator<TvRadius> {
    /**
     * Reads four floats in order, so the writing side must write them in the same order.
     */
    override fun createFromParcel(source: Parcel): TvRadius {
        return TvRadius(
            source.readFloat(),
            source.readFloat(),
            source.readFloat(),
            source.readFloat()
        )
    }

    override fun newArray(size: Int): Array<out TvRadius?> {
        return arrayOfNulls(size)
    }

}
