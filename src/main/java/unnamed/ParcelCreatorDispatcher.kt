/*
 * A single Parcelable.Creator whose integer type picks one of thirty classes to rebuild from a
 * Parcel and to allocate arrays for. The type is fixed at construction, and both methods switch on
 * it the same way, so one creator always yields one class. Any number outside 0 to 28 falls
 * through to PictureFrame. Most classes read themselves through their own Parcel constructor. The
 * rest are read field by field here, so their read order must match what the writer wrote.
 */
package unnamed

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseBooleanArray
import android.util.SparseIntArray

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.media3.common.DrmInitData
import androidx.media3.common.Metadata
import androidx.media3.container.MdtaMetadataEntry
import androidx.media3.container.Mp4LocationData
import androidx.media3.container.Mp4OrientationData
import androidx.media3.container.Mp4TimestampData
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.flac.PictureFrame
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.ChapterTocFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.InternalFrame
import androidx.media3.extractor.metadata.id3.MlltFrame
import androidx.media3.extractor.metadata.mp4.MotionPhotoMetadata
import androidx.versionedparcelable.ParcelImpl

import com.google.android.material.badge.BadgeState
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import com.tencent.bugly.crashreport.crash.CrashDetailBean

import java.util.Locale
import java.util.UUID

/** One creator serving several parcelable classes, selected by [type]. */
class ParcelCreatorDispatcher(@JvmField val type: Int) : Parcelable.Creator<Any> {
    /**
     * A Parcel carries no field names, so any branch that reads fields itself must consume them in
     * the writer's exact order and encoding. One shifted read misaligns every later one.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        // Classes that are handed the whole parcel define their own layout through their Parcel
        // constructor, so this creator adds none for them.
        0 -> ActivityResult(parcel)
        1 -> ApicFrame(parcel)
        2 -> {
            // The string comes before the int in the parcel, even though the constructor takes the
            // int first. A null string throws NullPointerException at the non-null assertion.
            val text = parcel.readString()!!
            val readInt = parcel.readInt()
            AppInfoTable(readInt, text)
        }
        3 -> {
            val state = BadgeState.State(0)
            state.q = 255
            state.s = -2
            state.t = -2
            state.u = -2
            state.B = true
            // From here on, fields are read in the writer's order. Each readSerializable value may
            // be null, and a value of another class throws ClassCastException at its cast.
            state.i = parcel.readInt()
            state.j = parcel.readSerializable() as Int?
            state.k = parcel.readSerializable() as Int?
            state.l = parcel.readSerializable() as Int?
            state.m = parcel.readSerializable() as Int?
            state.n = parcel.readSerializable() as Int?
            state.o = parcel.readSerializable() as Int?
            state.p = parcel.readSerializable() as Int?
            state.q = parcel.readInt()
            // Strings read with readString may be null.
            state.r = parcel.readString()
            state.s = parcel.readInt()
            state.t = parcel.readInt()
            state.u = parcel.readInt()
            state.w = parcel.readString()
            state.x = parcel.readString()
            state.y = parcel.readInt()
            state.A = parcel.readSerializable() as Int?
            state.C = parcel.readSerializable() as Int?
            state.D = parcel.readSerializable() as Int?
            state.E = parcel.readSerializable() as Int?
            state.F = parcel.readSerializable() as Int?
            state.G = parcel.readSerializable() as Int?
            state.H = parcel.readSerializable() as Int?
            state.K = parcel.readSerializable() as Int?
            state.I = parcel.readSerializable() as Int?
            state.J = parcel.readSerializable() as Int?
            state.B = parcel.readSerializable() as Boolean?
            state.v = parcel.readSerializable() as Locale?
            state.L = parcel.readSerializable() as Boolean?
            state
        }
        4 -> BinaryFrame(parcel)
        5 -> ChapterFrame(parcel)
        6 -> ChapterTocFrame(parcel)
        7 -> CommentFrame(parcel)
        8 -> {
            // Every field is first given a preset value, and nearly all are then reassigned from
            // the parcel. Only i (-1) and l0 (null) keep their presets, since neither is read
            // below.
            val bean = CrashDetailBean(0)
            bean.i = -1L
            bean.j = 0
            bean.k = UUID.randomUUID().toString()
            bean.l = CrashBeanDefaults.defaultValue
            bean.m = false
            bean.n = false
            bean.o = false
            bean.p = ""
            bean.q = ""
            bean.r = ""
            bean.s = ""
            bean.t = ""
            bean.u = ""
            bean.v = ""
            bean.w = null
            bean.x = null
            bean.y = null
            bean.z = false
            bean.A = false
            bean.B = 0
            bean.C = ""
            bean.D = ""
            bean.E = ""
            bean.F = ""
            bean.G = ""
            bean.H = -1L
            bean.I = null
            bean.J = 0
            bean.K = ""
            bean.L = ""
            bean.M = null
            bean.N = null
            bean.O = null
            bean.P = null
            bean.Q = ""
            bean.R = ""
            bean.S = -1L
            bean.T = -1L
            bean.U = -1L
            bean.V = -1L
            bean.W = -1L
            bean.X = -1L
            bean.Y = -1L
            bean.Z = -1L
            bean.a0 = -1L
            bean.b0 = -1L
            bean.c0 = -1L
            bean.d0 = ""
            bean.e0 = ""
            bean.f0 = ""
            bean.g0 = ""
            bean.h0 = ""
            bean.i0 = -1L
            bean.j0 = false
            bean.k0 = null
            bean.l0 = null
            bean.m0 = -1
            bean.n0 = -1
            bean.o0 = null
            bean.p0 = null
            bean.q0 = null
            bean.r0 = null
            bean.s0 = null
            bean.t0 = null
            bean.u0 = null
            bean.v0 = false
            bean.w0 = null
            // Parcel reads begin here and must follow the writer's order exactly. The first value
            // is an int.
            bean.j = parcel.readInt()
            bean.k = parcel.readString()
            bean.l = parcel.readString()
            // Booleans travel as single bytes: 1 gives true, and every other byte, 0 included,
            // gives false.
            bean.m = parcel.readByte().toInt() == 1
            bean.n = parcel.readByte().toInt() == 1
            bean.o = parcel.readByte().toInt() == 1
            bean.p = parcel.readString()
            bean.q = parcel.readString()
            bean.r = parcel.readString()
            bean.s = parcel.readString()
            bean.t = parcel.readString()
            bean.u = parcel.readString()
            bean.v = parcel.readString()
            // createStringArrayList returns null for a list that was written as null.
            bean.w = parcel.createStringArrayList()
            bean.z = parcel.readByte().toInt() == 1
            bean.A = parcel.readByte().toInt() == 1
            bean.B = parcel.readInt()
            bean.C = parcel.readString()
            bean.D = parcel.readString()
            bean.E = parcel.readString()
            bean.F = parcel.readString()
            bean.G = parcel.readString()
            bean.H = parcel.readLong()
            bean.I = parcel.readString()
            bean.J = parcel.readInt()
            bean.K = parcel.readString()
            bean.L = parcel.readString()
            bean.M = parcel.readString()
            // Maps are read through two ParcelReaders helpers. readValueMap is used for P, k0, o0,
            // p0 and w0, and readObjectMap for x and y; the writer must use the matching formats
            // in the same sequence.
            bean.P = ParcelReaders.readValueMap(parcel)
            bean.Q = parcel.readString()
            bean.R = parcel.readString()
            bean.S = parcel.readLong()
            bean.T = parcel.readLong()
            bean.U = parcel.readLong()
            bean.V = parcel.readLong()
            bean.W = parcel.readLong()
            bean.X = parcel.readLong()
            bean.d0 = parcel.readString()
            bean.e0 = parcel.readString()
            bean.f0 = parcel.readString()
            bean.g0 = parcel.readString()
            bean.h0 = parcel.readString()
            bean.i0 = parcel.readLong()
            bean.j0 = parcel.readByte().toInt() == 1
            bean.k0 = ParcelReaders.readValueMap(parcel)
            bean.x = ParcelReaders.readObjectMap(parcel)
            bean.y = ParcelReaders.readObjectMap(parcel)
            bean.m0 = parcel.readInt()
            bean.n0 = parcel.readInt()
            bean.o0 = ParcelReaders.readValueMap(parcel)
            bean.p0 = ParcelReaders.readValueMap(parcel)
            // createByteArray returns null when a null array was written, so q0 and O may be null.
            bean.q0 = parcel.createByteArray()
            bean.O = parcel.createByteArray()
            bean.r0 = parcel.readString()
            bean.s0 = parcel.readString()
            bean.N = parcel.readString()
            // The second run of longs, Y through c0, sits after the byte arrays and strings rather
            // than next to S through X.
            bean.Y = parcel.readLong()
            bean.Z = parcel.readLong()
            bean.a0 = parcel.readLong()
            bean.b0 = parcel.readLong()
            bean.c0 = parcel.readLong()
            bean.t0 = parcel.readString()
            bean.u0 = parcel.readString()
            bean.v0 = parcel.readByte().toInt() == 1
            bean.w0 = ParcelReaders.readValueMap(parcel)
            bean
        }
        9 -> {
            // Each date validator holds a single long read straight from the parcel.
            val readLong = parcel.readLong()
            DateValidatorPointBackward(readLong)
        }
        10 -> {
            val readLong = parcel.readLong()
            DateValidatorPointForward(readLong)
        }
        11 -> DownloadRequest(parcel)
        12 -> DrmInitData(parcel)
        13 -> EventMessage(parcel)
        14 -> GeobFrame(parcel)
        15 -> IcyHeaders(parcel)
        16 -> IcyInfo(parcel)
        17 -> {
            // The IntentSender is required, and the non-null assertion throws if it is null. The
            // fill-in Intent may be null. The two ints follow as flags mask and then flags values.
            val sender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
            val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
            val readInt = parcel.readInt()
            val readInt1 = parcel.readInt()
            IntentSenderRequest(sender, intent, readInt, readInt1)
        }
        18 -> InternalFrame(parcel)
        19 -> MdtaMetadataEntry(parcel)
        20 -> Metadata(parcel)
        21 -> MlltFrame(parcel)
        22 -> MotionPhotoMetadata(parcel)
        23 -> Mp4LocationData(parcel)
        24 -> Mp4OrientationData(parcel)
        25 -> Mp4TimestampData(parcel)
        26 -> ParcelImpl(parcel)
        27 -> {
            val readInt = parcel.readInt()
            // The layout is a count, then an int array of keys, then a boolean array of values.
            // readIntArray and readBooleanArray throw if the stored length differs from the count.
            // Example: count 2, keys [3, 7] and values [true, false] give put(3, true) and put(7,
            // false). Count 0 gives an empty array.
            val array: SparseBooleanArray = ParcelableSparseBooleanArray(readInt)
            val keys = IntArray(readInt)
            val values = BooleanArray(readInt)
            parcel.readIntArray(keys)
            parcel.readBooleanArray(values)
            for (i in 0 until readInt) {
                array.put(keys[i], values[i])
            }
            array
        }
        28 -> {
            val readInt = parcel.readInt()
            // This uses the same layout as type 27 but with int values. The count only sizes the
            // array; put fills it pair by pair.
            val array: SparseIntArray = ParcelableSparseIntArray(readInt)
            val keys = IntArray(readInt)
            val values = IntArray(readInt)
            parcel.readIntArray(keys)
            parcel.readIntArray(values)
            for (i in 0 until readInt) {
                array.put(keys[i], values[i])
            }
            array
        }
        else -> PictureFrame(parcel)
    }

    /**
     * Allocates an all-null array whose element class matches what createFromParcel builds for the
     * same type, so a caller may cast it to that class's array. Numbers outside 0 to 28 give a
     * PictureFrame array, as in the else branch above.
     */
    override fun newArray(size: Int): Array<out Any?> = when (type) {
        0 -> arrayOfNulls<ActivityResult>(size)
        1 -> arrayOfNulls<ApicFrame>(size)
        2 -> arrayOfNulls<AppInfoTable>(size)
        3 -> arrayOfNulls<BadgeState.State>(size)
        4 -> arrayOfNulls<BinaryFrame>(size)
        5 -> arrayOfNulls<ChapterFrame>(size)
        6 -> arrayOfNulls<ChapterTocFrame>(size)
        7 -> arrayOfNulls<CommentFrame>(size)
        8 -> arrayOfNulls<CrashDetailBean>(size)
        9 -> arrayOfNulls<DateValidatorPointBackward>(size)
        10 -> arrayOfNulls<DateValidatorPointForward>(size)
        11 -> arrayOfNulls<DownloadRequest>(size)
        12 -> arrayOfNulls<DrmInitData>(size)
        13 -> arrayOfNulls<EventMessage>(size)
        14 -> arrayOfNulls<GeobFrame>(size)
        15 -> arrayOfNulls<IcyHeaders>(size)
        16 -> arrayOfNulls<IcyInfo>(size)
        17 -> arrayOfNulls<IntentSenderRequest>(size)
        18 -> arrayOfNulls<InternalFrame>(size)
        19 -> arrayOfNulls<MdtaMetadataEntry>(size)
        20 -> arrayOfNulls<Metadata>(size)
        21 -> arrayOfNulls<MlltFrame>(size)
        22 -> arrayOfNulls<MotionPhotoMetadata>(size)
        23 -> arrayOfNulls<Mp4LocationData>(size)
        24 -> arrayOfNulls<Mp4OrientationData>(size)
        25 -> arrayOfNulls<Mp4TimestampData>(size)
        26 -> arrayOfNulls<ParcelImpl>(size)
        // The element types for 27 and 28 are the Parcelable subclasses that createFromParcel
        // instantiates, not the SparseBooleanArray and SparseIntArray types it declares them as.
        27 -> arrayOfNulls<ParcelableSparseBooleanArray>(size)
        28 -> arrayOfNulls<ParcelableSparseIntArray>(size)
        else -> arrayOfNulls<PictureFrame>(size)
    }
}
