/*
 * Rebuilds a ParcelableAnyValue from a parcel by reading an int type tag and then the payload in
 * the matching form. The companion's writeValue writes the same tag-then-value layout, so the tags
 * and the read order must change together on both sides.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.welririx.tools.ParcelableAnyValue

/**
 * Reads a [ParcelableAnyValue] written by [writeValue]: a type tag, then the value (strings,
 * numbers and booleans directly, anything else through Parcel.writeValue).
 */
class ParcelableAnyValueCreator : Parcelable.Creator<ParcelableAnyValue> {
    override fun createFromParcel(parcel: Parcel): ParcelableAnyValue {
        // The tag is read first. For example, a Long is written as tag 3 followed by writeLong,
        // and read back with readLong. Tag 7 and any unknown tag fall through to readValue.
        val value: Any = when (parcel.readInt()) {
            // A null string read back becomes an empty string, so the wrapped value is never null.
            TAG_STRING -> parcel.readString() ?: ""
            TAG_INT -> parcel.readInt()
            TAG_LONG -> parcel.readLong()
            TAG_FLOAT -> parcel.readFloat()
            TAG_DOUBLE -> parcel.readDouble()
            // Booleans travel as ints: 1 for true, 0 for false.
            TAG_BOOLEAN -> parcel.readInt() != 0
            else -> parcel.readValue(ParcelableAnyValue::class.java.classLoader) ?: ""
        }
        return ParcelableAnyValue(value)
    }

    override fun newArray(size: Int): Array<ParcelableAnyValue?> = arrayOfNulls(size)

    companion object {
        private const val TAG_STRING = 1
        private const val TAG_INT = 2
        private const val TAG_LONG = 3
        private const val TAG_FLOAT = 4
        private const val TAG_DOUBLE = 5
        private const val TAG_BOOLEAN = 6
        private const val TAG_OTHER = 7

        @JvmStatic
        fun writeValue(parcel: Parcel, value: Any) {
            when (value) {
                is String -> { parcel.writeInt(TAG_STRING); parcel.writeString(value) }
                is Int -> { parcel.writeInt(TAG_INT); parcel.writeInt(value) }
                is Long -> { parcel.writeInt(TAG_LONG); parcel.writeLong(value) }
                is Float -> { parcel.writeInt(TAG_FLOAT); parcel.writeFloat(value) }
                is Double -> { parcel.writeInt(TAG_DOUBLE); parcel.writeDouble(value) }
                is Boolean -> { parcel.writeInt(TAG_BOOLEAN); parcel.writeInt(if (value) 1 else 0) }
                else -> { parcel.writeInt(TAG_OTHER); parcel.writeValue(value) }
            }
        }
    }
}
