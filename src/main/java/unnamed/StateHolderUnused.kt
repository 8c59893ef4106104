/*
 * The first commit's StateHolder less what stands as it was in the built StateHolder (the array,
 * code and empty constructors). The built StateHolder keeps the roles the app uses (the font
 * query's result pair, the telemetry event queued by reportDeviceInfo, and the device id); getMap,
 * resolveDeviceId and reportDeviceInfo stand here in the first commit's text, which the built class
 * holds mended. The rest are library roles merged by R8: the AppCompat AlertDialog builder and its
 * theme resolution, a state-list drawable XML parser, the media-codec list and feature queries, a
 * JSON/Bugly value writer, a varint reader, a long array, Glide's bitmap encoder. They implement
 * interfaces and read types that exist nowhere in the tree (CodecProvider, MediaSupportQuery,
 * StateListHolder, DataReader, BitmapResource, EncodeOptions...); nothing of the app calls them.
 * Kept out of the build (see the README).
 */
package unnamed

import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.Choreographer
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.AbsListView
import android.widget.ListAdapter
import androidx.appcompat.app.AlertController
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import org.xmlpull.v1.XmlPullParserException

/**
 * Every role of this class lives in intValue and data, and the constructor decides what they mean.
 * The pairs are: a dialog theme and its params; a JPEG quality and format; a list size and a
 * LongArray; an indent depth and a StringBuilder; a byte count and a byte buffer; a default state
 * id and a state table. Each method casts data to its own role's type, so call it only on a holder
 * built for that role.
 */
class StateHolder(
    var intValue: Int,
    var data: Any?
) : CodecProvider, ClickHandler, MediaSupportQuery {
    /**
     * The theme is resolved once from 0 to set intValue, and then again from intValue to theme the
     * context the dialog params use. createDialog later passes the same intValue to AlertDialog.
     */
    constructor(ctx: Context) : this(AlertDialog.resolveDialogTheme(ctx, 0), null as Any?) {
        data = AlertParams(ContextThemeWrapper(ctx, AlertDialog.resolveDialogTheme(ctx, intValue)))
    }

    /**
     * Type 6 gives a growable long list with capacity 32 and size 0, the size kept in intValue.
     * Type 8 gives an 8-byte buffer for readVarLength. Every other type sets JPEG at quality 100
     * for compressBitmap.
     */
    constructor(type: Int) : this(0, null as Any?) {
        if (type == 6) {
            this.data = LongArray(32)
        } else if (type != 8) {
            this.data = Bitmap.CompressFormat.JPEG
            this.intValue = 100
        } else {
            this.data = ByteArrayHolder(8)
        }
    }

    /**
     * The result is a SparseArray of StateItem keyed by each item's id. intValue starts at -1 and
     * only changes when the element has a defaultState attribute.
     */
    constructor(context: Context, parser: XmlResourceParser) : this(
        -1,
        SparseArray<Any?>()
    ) {
        SparseArray<Any?>()
        val obtainStyledAttributes =
            context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.StateSet)
        // Only defaultState is taken from the attributes; all others are ignored.
        for (index in 0 until obtainStyledAttributes.indexCount) {
            val index2 = obtainStyledAttributes.getIndex(index)
            if (index2 == R.styleable.StateSet_defaultState) {
                this.intValue = obtainStyledAttributes.getResourceId(index2, this.intValue)
            }
        }
        // The typed array is recycled before the parser moves on, and it must not be read after
        // this.
        obtainStyledAttributes.recycle()
        try {
            // The event codes are those of XmlPullParser: 0 start document, 1 end document, 2
            // start tag, 3 end tag. Parsing stops at the end of the document or at the closing
            // StateSet tag, so anything after that tag stays unread.
            var eventType = parser.eventType
            var stateItem: StateItem? = null
            while (true) {
                var name: String? = null
                if (eventType != 1) {
                    if (eventType != 0) {
                        if (eventType != 2) {
                            if (eventType == 3 && "StateSet" == parser.name) {
                                return
                            }
                        } else {
                            when (parser.name.also { name = it }) {
                                "StateSet" -> {}
                                "State" -> {
                                    // stateItem keeps the latest State so the Variant tags that
                                    // follow attach to it. A Variant seen before any State is
                                    // dropped by the safe call.
                                    stateItem = StateItem(context, parser)
                                    (this.data as SparseArray<StateItem>).put(
                                        stateItem.id,
                                        stateItem
                                    )
                                }

                                "Variant" -> {
                                    val variant = VariantItem(context, parser)
                                    stateItem?.variants?.add(variant)
                                }

                                "LayoutDescription" -> {}
                                else -> Log.v(
                                    "ConstraintLayoutStates",
                                    "unknown tag $name"
                                )
                            }
                        }
                    } else {
                        parser.name
                    }
                    eventType = parser.next()
                } else {
                    return
                }
            }
        } catch (e: XmlPullParserException) {
            // A parse or read error is printed, and the holder keeps whatever states it had read
            // so far.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onViewClick(view: View): Boolean {
        (this.data as BottomSheetBehavior<*>).J(this.intValue)
        return true
    }

    /**
     * The codec list is fetched on first use and cached in data, with intValue as the
     * MediaCodecList kind. getCodecInfo shares the same cache, so an index below this count is
     * valid there.
     */
    override fun getCodecCount(): Int {
        if (this.data == null) {
            this.data = MediaCodecList(this.intValue).codecInfos
        }
        return (this.data as Array<MediaCodecInfo>).size
    }

    override fun getCodecInfo(index: Int): MediaCodecInfo {
        if (this.data == null) {
            this.data = MediaCodecList(this.intValue).codecInfos
        }
        return (this.data as Array<MediaCodecInfo>)[index]
    }

    /**
     * A Choreographer is only obtained on the main looper; any other thread gets null. On success
     * data holds only a weak reference to it. On failure intValue counts the failures, so the
     * third failure logs "fail count: 3", and null is returned.
     */
    fun getChoreographer(): Choreographer? {
        var choreographer: Choreographer? = null
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                choreographer = Choreographer.getInstance()
                this.data = WeakReference<Any?>(choreographer)
                return choreographer
            } catch (error: Throwable) {
                this.intValue++
                RMonitorLogger.instance.logWithMessage(
                    "RMonitor_looper",
                    "init choreographer error (fail count: " + this.intValue + ")",
                    error
                )
                return choreographer
            }
        }
        return choreographer
    }

    /**
     * The writer methods all append to the StringBuilder in data, indented by intValue tabs, and
     * end each value with a newline.
     */
    fun writeChar(ch: Char) {
        writeIndent(null)
        (this.data as StringBuilder).append(ch).append('\n')
    }

    fun writeInt(i: Int, key: String?) {
        writeIndent(key)
        (this.data as StringBuilder).append(i).append('\n')
    }

    /**
     * The type checks run in order, and primitive arrays are caught before the generic array
     * check. Booleans are written as T or F. Example: listOf(1, 2) at depth 0 goes through
     * writeArray and yields "2, [\n\t1\n\t2\n]\n".
     */
    fun writeObject(obj: Any?) {
        var over = this.intValue
        val dh = this.data as StringBuilder
        if (obj == null) {
            dh.append("null\n")
            return
        }
        if (obj is Byte || obj is Short) {
            writeIndent(null)
            dh.append(obj).append('\n')
            return
        }
        if (obj is Boolean) {
            writeIndent(null)
            dh.append(if (obj) 'T' else 'F').append('\n')
            return
        }
        if (obj is Int) {
            writeInt(obj, null)
            return
        }
        if (obj is Long || obj is Float || obj is Double) {
            writeIndent(null)
            dh.append(obj).append('\n')
            return
        }
        if (obj is String) {
            writeString(obj, null)
            return
        }
        if (obj is Map<*, *>) {
            writeMap(null, obj)
            return
        }
        if (obj is List<*>) {
            writeArray(obj.toTypedArray())
            return
        }
        // The braces sit at the current depth, while dump gets depth + 1 and the same builder.
        if (obj is Dumpable) {
            writeChar('{')
            over++
            (obj as Dumpable).dump(dh, over)
            writeChar('}')
            return
        }
        if (obj is ByteArray) {
            writeBytes(null, obj)
            return
        }
        if (obj is BooleanArray) {
            writeArray(Array<Any?>(obj.size) { obj[it] })
            return
        }
        if (obj is ShortArray) {
            writeIndent(null)
            if (obj.isEmpty()) {
                dh.append(obj.size).append(", []\n")
                return
            } else {
                // Elements are written by a second holder one level deeper that shares the same
                // builder, so all output lands in one buffer. The closing bracket goes back to the
                // outer depth.
                val dh2 = dh.append(obj.size).append(", [\n")
                val dh3 = StateHolder(over + 1, dh2)
                for (s in obj) {
                    dh3.writeIndent(null)
                    (dh3.data as StringBuilder).append(s).append('\n')
                }
                writeChar(']')
                return
            }
        }
        if (obj is IntArray) {
            writeIndent(null)
            if (obj.isEmpty()) {
                dh.append(obj.size).append(", []\n")
                return
            } else {
                val dh2 = dh.append(obj.size).append(", [\n")
                val dh3 = StateHolder(over + 1, dh2)
                for (i in obj) {
                    dh3.writeInt(i, null)
                }
                writeChar(']')
                return
            }
        }
        if (obj is LongArray) {
            writeIndent(null)
            if (obj.isEmpty()) {
                dh.append(obj.size).append(", []\n")
                return
            } else {
                val dh2 = dh.append(obj.size).append(", [\n")
                val dh3 = StateHolder(over + 1, dh2)
                for (j in obj) {
                    dh3.writeIndent(null)
                    (dh3.data as StringBuilder).append(j).append('\n')
                }
                writeChar(']')
                return
            }
        }
        if (obj is FloatArray) {
            writeIndent(null)
            if (obj.isEmpty()) {
                dh.append(obj.size).append(", []\n")
                return
            } else {
                val dh2 = dh.append(obj.size).append(", [\n")
                val dh3 = StateHolder(over + 1, dh2)
                for (f in obj) {
                    dh3.writeIndent(null)
                    (dh3.data as StringBuilder).append(f).append('\n')
                }
                writeChar(']')
                return
            }
        }
        if (obj is DoubleArray) {
            writeIndent(null)
            if (obj.isEmpty()) {
                dh.append(obj.size).append(", []\n")
                return
            } else {
                val dh2 = dh.append(obj.size).append(", [\n")
                val dh3 = StateHolder(over + 1, dh2)
                for (d in obj) {
                    dh3.writeIndent(null)
                    (dh3.data as StringBuilder).append(d).append('\n')
                }
                writeChar(']')
                return
            }
        }
        // Any remaining object array, such as an Array<String>, is written element by element
        // through writeArray.
        if (obj.javaClass.isArray) {
            writeArray(obj as Array<Any?>?)
            return
        }
        // Any type not matched above throws, so callers must pass only the listed kinds.
        throw IllegalBusinessException("write object error: unsupport type.")
    }

    fun writeString(str: String?, key: String?) {
        val dh = this.data as StringBuilder
        writeIndent(key)
        if (str == null) {
            dh.append("null\n")
            return
        }
        dh.append(str).append('\n')
    }

    /**
     * Each entry takes four parts: "(" at depth + 1, then key and value at depth + 2, then ")".
     * Example: mapOf("a" to 1) at depth 0 yields "1, {\n\t(\n\t\ta\n\t\t1\n\t)\n}\n". An empty map
     * is the single line "0, {}".
     */
    fun writeMap(key: String?, map: Map<*, *>?) {
        val dh = this.data as StringBuilder
        writeIndent(key)
        if (map == null) {
            dh.append("null\n")
            return
        }
        if (map.isEmpty()) {
            dh.append(map.size).append(", {}\n")
            return
        }
        dh.append(map.size)
        dh.append(", {\n")
        val over = this.intValue
        val dh2 = StateHolder(over + 1, dh)
        val dh3 = StateHolder(over + 2, dh)
        for (entry in map.entries) {
            dh2.writeChar('(')
            dh3.writeObject(entry.key)
            dh3.writeObject(entry.value)
            dh2.writeChar(')')
        }
        writeChar('}')
    }

    /**
     * Bytes are printed as signed decimals, one per line, so the byte 0xFF appears as -1.
     */
    fun writeBytes(key: String?, bytes: ByteArray?) {
        val dh = this.data as StringBuilder
        writeIndent(key)
        if (bytes == null) {
            dh.append("null\n")
            return
        }
        if (bytes.isEmpty()) {
            dh.append(bytes.size).append(", []\n")
            return
        }
        val dh2 = dh.append(bytes.size).append(", [\n")
        val dh3 = StateHolder(this.intValue + 1, dh2)
        for (b in bytes) {
            dh3.writeIndent(null)
            (dh3.data as StringBuilder).append(b).append('\n')
        }
        writeChar(']')
    }

    /**
     * Elements may themselves be lists, maps or arrays, since each goes back through writeObject
     * one level deeper.
     */
    fun writeArray(objArr: Array<Any?>?) {
        val dh = this.data as StringBuilder
        writeIndent(null)
        if (objArr == null) {
            dh.append("null\n")
            return
        }
        if (objArr.isEmpty()) {
            dh.append(objArr.size).append(", []\n")
            return
        }
        val dh2 = dh.append(objArr.size).append(", [\n")
        val dh3 = StateHolder(this.intValue + 1, dh2)
        for (obj in objArr) {
            dh3.writeObject(obj)
        }
        writeChar(']')
    }

    // Indents by the current nesting depth and writes an optional "key: " prefix
    fun writeIndent(key: String?) {
        val dh = this.data as StringBuilder
        for (i in 0 until this.intValue) {
            dh.append('\t')
        }
        if (key != null) {
            dh.append(key).append(": ")
        }
    }

    /**
     * The position of the first set bit in the first byte gives how many extra bytes follow. That
     * marker bit is cleared and the extra bytes are shifted in high byte first. Example: 0x41 then
     * 0x23 gives skip 1 and 0x01, then 0x123 = 291, and intValue grows by 2. A first byte of 0
     * returns Long.MIN_VALUE without reading further.
     */
    fun readVarLength(input: DataReader): Long {
        val bh = this.data as ByteArrayHolder
        val bArr = bh.data
        input.read(bArr, 0, 1, false)
        val ubyte = bh.data[0].toInt() and 0xFF
        if (ubyte == 0) {
            return Long.MIN_VALUE
        }
        var skip = 0
        var mask = 128
        while (ubyte and mask == 0) {
            mask = mask shr 1
            skip++
        }
        var result = ubyte and mask.inv()
        input.read(bh.data, 1, skip, false)
        for (i in 0 until skip) {
            result = (bh.data[i + 1].toInt() and 0xFF) + (result shl 8)
        }
        this.intValue = skip + 1 + this.intValue
        return result.toLong()
    }

    fun appendLong(
        value: Long
    ) {
        // When the list is full its capacity doubles, so the 33rd append grows 32 slots to 64.
        if (this.intValue == (this.data as LongArray).size) {
            this.data = Arrays.copyOf(
                this.data as LongArray,
                this.intValue * 2
            )
        }
        (this.data as LongArray)[this.intValue++] = value
    }

    fun getLongAt(index: Int): Long {
        // The bound is the list size in intValue, not the capacity, so unused slots cannot be
        // read.
        if (index < 0 || index >= this.intValue) {
            throw IndexOutOfBoundsException("Invalid index " + index + ", size is " + this.intValue)
        }
        return (this.data as LongArray).get(index)
    }

    fun getMap(): HashMap<Any?, Any?> {
        // data is a LazyValue whose value is the parameter map that reportDeviceInfo fills in.
        return (this.data as LazyValue<*>).value as HashMap<Any?, Any?>
    }

    fun getStateList(): StateListHolder {
        // The list is built once from every entry of LooperMetricCollector, each cast to
        // XmlResStrategy. Later calls return the cached holder.
        if (this.data == null) {
            val ax = ArrayList<XmlResStrategy>()
            val itr = LooperMetricCollector.instance.getAll()
            for (e in itr)
                ax.add(e as XmlResStrategy)
            this.data = StateListHolder(ax)
        }

        return (this.data as StateListHolder)

    }
    fun createDialog(): AlertDialog {
        val im = this.data as AlertParams
        val d = AlertDialog(im.context, intValue)
        val cc = im.customView
        val ca = d.mAlert
        // A custom view takes the place of title and icon. Title and icon are pushed into their
        // views only when those views already exist.
        if (cc != null) {
            ca.customView = cc
        } else {
            val ct = im.title
            if (ct != null) {
                ca.title = ct
                val tv = ca.titleView
                if (tv != null) {
                    tv.setText(ct)
                }
            }
            val cd = im.icon
            if (cd != null) {
                ca.icon = cd
                val iv = ca.iconView
                if (iv != null) {
                    iv.setVisibility(View.VISIBLE)
                    ca.iconView.setImageDrawable(cd)
                }
            }
        }
        // When an adapter is given, the list uses the single-choice item layout or the
        // multi-choice one. A click listener is attached only if one was set.
        if (im.adapter != null) {
            val rcv = im.inflater.inflate(ca.listLayout, null) as AlertController.RecycleListView
            val layoutId = if (im.isSingleChoice) ca.singleChoiceLayout else ca.multiChoiceLayout
            val adapter = im.adapter
            ca.listAdapter = if (adapter == null) CheckedItemAdapter(im.context, layoutId, android.R.id.text1, null) else adapter as ListAdapter
            ca.checkedItem = im.checkedItem
            if (im.onItemClickListener != null) {
                rcv.setOnItemClickListener(AlertItemClickListener(im, ca))
            }
            if (im.isSingleChoice) {
                rcv.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE)
            }
            ca.listView = rcv
        }
        // The dialog is always cancelable, also by a touch outside, with its cancel and dismiss
        // listeners cleared. A key listener is added only when given.
        d.setCancelable(true)
        d.setCanceledOnTouchOutside(true)
        d.setOnCancelListener(null)
        d.setOnDismissListener(null)
        val okl = im.onKeyListener
        if (okl != null) {
            d.setOnKeyListener(okl)
        }
        return d
    }
    /**
     * The mime argument is not used; only the capabilities answer.
     */
    override fun isFeatureSupported(feature: String, mime: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureSupported(feature)
    }

    override fun isFeatureRequired(feature: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureRequired(feature)
    }

    /**
     * This query always reports support.
     */
    override fun isSupported(): Boolean {
        return true
    }

    /**
     * The size used for matching is -1 by -1. For a known id the first matching variant's id is
     * returned, or else the state's defaultId. For -1 the first stored state is searched, and -1
     * comes back when no variant matches. An unknown id gives -1.
     */
    fun findStateId(stateId: Int): Int {
        val size = -1f
        val states = this.data as SparseArray<*>
        if (-1 == stateId) {
            val state = (if (stateId == -1) states.valueAt(0) else states.get(-1)) as StateItem?
            if (state != null) {
                val variants = state.variants
                var match = -1
                for (index in 0 until variants.size) {
                    if ((variants[index] as VariantItem).matches(size, size)) {
                        match = index
                        break
                    }
                }
                if (-1 == match) {
                    return -1
                }
                return if (match == -1) state.defaultId else (variants[match] as VariantItem).variantId
            }
        } else {
            val state = states.get(stateId) as StateItem?
            if (state != null) {
                val variants = state.variants
                var match = -1
                for (index in 0 until variants.size) {
                    if ((variants[index] as VariantItem).matches(size, size)) {
                        match = index
                        break
                    }
                }
                return if (match == -1) state.defaultId else (variants[match] as VariantItem).variantId
            }
        }

        return -1
    }

    /**
     * The format and quality come from the type constructor. The input resource is recycled after
     * compressing, so the caller must not use it afterwards.
     */
    override fun compressBitmap(bitmapResource: BitmapResource, options: EncodeOptions): BitmapResource {
        // 创建一个ByteArrayOutputStream用于存储压缩后的字节
        val baos = ByteArrayOutputStream()

        // 从BitmapResource中获取位图
        val bitmap = bitmapResource.get() as Bitmap

        // 使用配置的格式和质量进行压缩
        bitmap.compress(this.data as Bitmap.CompressFormat, this.intValue, baos)

        // 回收原资源
        bitmapResource.recycle()

        // 返回包装压缩后字节数组的资源
        return ByteArrayBitmapResource(baos.toByteArray())
    }

    /**
     * The id is cached in AppUtils2.defaultText and only computed while that is empty. Its source
     * is androidId and the device part joined as "androidId|device", and it is stored as the hex
     * SHA-1 of that text. When both parts are empty the empty cache is returned unchanged.
     */
    private fun resolveDeviceId(): String {
        var device = ""
        if (AppUtils2.defaultText.length == 0) {
            val appId = StringBuilder()
            val context = AppUtils2.app
            // A read failure or a null value becomes empty, so a missing Android id is simply left
            // out.
            val androidId = try {
                Settings.Secure.getString(context.contentResolver, "android_id") ?: ""
            } catch (e: Exception) {
                ""
            }

            // The device part is a UUID: its high half is the hash of a fixed prefix followed by
            // each build field's length mod 10, and its low half is the serial's hash. The dashes
            // are then removed.
            try {
                // 根据设备具体信息生成UUID
                val m_szDevIDShort = UUID(
                    (("2749376" +
                            Build.BOARD.length % 10 +
                            Build.BRAND.length % 10 +
                            Build.DEVICE.length % 10 +
                            Build.HARDWARE.length % 10 +
                            Build.ID.length % 10 +
                            Build.MODEL.length % 10 +
                            Build.PRODUCT.length % 10 +
                            Build.SERIAL.length % 10)).hashCode().toLong(),
                    Build.SERIAL.hashCode().toLong()
                ).toString()
                device = m_szDevIDShort.replace("-".toRegex(), "")
            } catch (_: Exception) {
            }
            if (androidId.isNotEmpty()) {
                appId.append(androidId).append("|")
            }
            if (device.isNotEmpty()) {
                appId.append(device)
            }
            if (appId.isNotEmpty()) {
                try {
                    val id = appId.toString()
                    AppUtils2.defaultText  = AppUtils2.bytesToHex(AppUtils2.sha1Bytes(id))
                    if (AppUtils2.defaultText.isNotEmpty()) {
                        return AppUtils2.defaultText
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        return AppUtils2.defaultText
    }
    companion object {
        fun reportDeviceInfo(holder: StateHolder) {
            // The parameters built below are merged into the holder's map, and that map is queued
            // with intValue as one event.
            val params = holder.getMap()
            val uid = ConfigHolder2.instance.accessToken
            val param = HashMap<String, String>()
            param["deviceId"] = holder.resolveDeviceId()
                // The channel is "ad" by default, or "tv" when cacheEnabled is set. Otherwise a
                // system class is looked up by reflection, and "hos" is chosen when its reported
                // OS brand matches ignoring case. Any reflection failure keeps "ad".
                var channel = "ad"
                if (AppUtils2.cacheEnabled) {
                    channel = "tv"
                } else {
                    try {
                        val clazz = Class.forName("com.huawei.system.BuildEx")
                        val osBrand = clazz.getMethod("getOsBrand").invoke(clazz)
                        val isHmOS = (osBrand != null) && ("Harmony".equals(osBrand.toString(), ignoreCase = true))
                        if (isHmOS) {
                            channel = "hos"
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }
            param["plat"] = channel
            // The timestamp is in whole seconds, so 12345678 ms becomes "12345".
            param["ts"] = (System.currentTimeMillis()/1000).toString()

            val pm = AppUtils2.app.packageManager
            val pi = pm.getPackageInfo(AppUtils2.app.packageName, 0)
            param["ver"] = pi.versionName
            val brand = Build.BRAND
            // Brand and model are lowercased in the default locale, and a null one becomes
            // "unknown".
            param["brand"] = if (brand != null) brand.lowercase(Locale.getDefault()) else "unknown"
            val model = Build.MODEL
            param["model"] = if (model != null) model.lowercase(Locale.getDefault()) else "unknown"
            val pi1 = AppUtils2.app.packageManager.getPackageInfo(AppUtils2.app.packageName, 0)
            // The long version code is used from API 28 on; older systems use the int versionCode.
            val versionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi1.longVersionCode else pi1.versionCode.toLong()
            param["ext5"] = versionCode.toString()
            // putAll replaces any earlier values stored under the same keys.
            params.putAll(param)
            UploadBatcher.enqueue(EventEntity(holder.getMap(), holder.intValue))
        }
    }
}
