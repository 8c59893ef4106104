/*
 * The first commit's TaggedDataHolder whole, beside the built TaggedDataHolder.kt, which keeps the
 * kind the app constructs (15, NasFileView's folder history). The rest are library roles nothing
 * of the app constructs (Tencent JCE tagged-stream reader, Bugly UserInfoBean, MediaCodec
 * CryptoInfo, TS parser, FragmentManager, FAB sizes, SQL query arguments, pools, seek-bar and
 * edit-text watchers...) over interfaces and types that exist nowhere (FabSize, ApplyInsetsListener,
 * SqlQuery, SectionConsumer, CancelListener, UploadListener, KeyedArrayMap, PoolFactory,
 * ObjectFactory, BoundsCallback, CryptoPatternCompat, TsParser, androidx.fragment.app.d...). Kept
 * out of the build (see the README).
 */
package unnamed

import android.animation.Animator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.SparseIntArray
import android.view.ActionMode
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.AbsSeekBar
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.tencent.bugly.crashreport.biz.UserInfoBean
import java.io.Serializable
import java.lang.reflect.Array as ReflectArray
import java.nio.Buffer
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.text.DateFormatSymbols
import java.util.AbstractList
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holder whose behaviour depends on [type]; [primary] and [secondary] carry the state of that variant.
 *
 * The tagged readers expect a header byte per field: the low nibble is the field type, the high
 * nibble the tag (15 means the tag follows in the next byte).
 */
class TaggedDataHolder : FabSize, ApplyInsetsListener, SqlQuery, SectionConsumer, CancelListener, UploadListener {
  /**
   * Picks the variant. Each constructor sets it, and each method casts [primary] and [secondary]
   * to the types its variant stores. A method called on a holder of another variant therefore
   * fails with ClassCastException.
   */
  @JvmField
  var type: Int = 0
  /**
   * Main state of the variant: e.g. the ByteBuffer of the tagged reader (26), the record list
   * (23), the query string (18) or the registered callbacks (10).
   */
  @JvmField
  var primary: Any? = null
  /**
   * Second piece of state: e.g. the charset name of the tagged reader (26), the event-to-plugin
   * map of the default variant, or the query arguments (18).
   */
  @JvmField
  var secondary: Any? = null

  /**
   * The marker byte is never read; it only keeps this overload apart from the others. Types 11,
   * 14, 17 and 23 create their containers. Any other type, including 0 used by getInstance, builds
   * the linkage collector.
   */
  constructor(marker: Byte, type: Int) {
    this.type = type
    when (type) {
      11 -> {
        primary = SparseIntArray()
        secondary = SparseIntArray()
      }
      14 -> {
        primary = AtomicReference<Any?>()
        secondary = KeyedArrayMap()
      }
      17 -> {
        primary = SizedLruCache(1000L)
        secondary = PoolFactory.threadSafe(10, ObjectFactory(16))
      }
      23 -> {
        primary = LinkedList<SampleRecord>()
      }
      else -> {
        // The nested type-23 holder owns the record list. collectLinkages and
        // findNearestLooperRecord reach it through primary. Its own secondary stays null, so its
        // attachLinkages never queries a database.
        primary = TaggedDataHolder(0.toByte(), 23)
        val map = HashMap<String, ArrayList<String>>()
        secondary = map
        // Keys of this map are event keys such as "anr.basic_info". Values are "baseType.subType"
        // names of records to link. An ANR is linked to looper stack samples only; a crash is also
        // linked to the memory records listed below.
        val anrPlugins = ArrayList<String>()
        anrPlugins.add("looper.looper_stack")
        map.put("anr.basic_info", anrPlugins)
        val crashPlugins = ArrayList<String>()
        crashPlugins.add("looper.looper_stack")
        crashPlugins.add("memory.activity_leak")
        crashPlugins.add("memory.fd_leak")
        crashPlugins.add("memory.big_bitmap")
        crashPlugins.add("memory.fd_leak_ceil")
        crashPlugins.add("memory.native_memory")
        map.put("crash.basic_info", crashPlugins)
      }
    }
  }

  /**
   * Only [type] is set; both slots stay null until a method or caller fills them.
   */
  constructor(type: Int, marker: Char) {
    this.type = type
  }

  /**
   * Stores the three values as given; the Boolean marker only keeps this overload apart from the
   * (secondary, primary, type) form.
   */
  constructor(type: Int, primary: Any?, secondary: Any?, marker: Boolean) {
    this.type = type
    this.primary = primary
    this.secondary = secondary
  }

  constructor(secondary: Any?, primary: Any?, type: Int) {
    this.type = type
    this.secondary = secondary
    this.primary = primary
  }

  /**
   * Tagged-stream reader. Reading starts at position 0 of [data], and every read method advances
   * this one shared buffer position. Strings decode with the charset named in secondary.
   */
  constructor(data: ByteArray) {
    type = 26
    secondary = "GBK"
    primary = ByteBuffer.wrap(data)
  }

  /**
   * Type 15: primary keeps the resolver, and secondary starts as an empty list.
   */
  constructor(pathResolver: PathResolver) {
    type = 15
    primary = pathResolver
    secondary = ArrayList<Any?>()
  }

  /**
   * Query with positional arguments for getSql and bindTo; null arguments bind nothing.
   */
  constructor(query: String, args: Array<Any?>?) {
    type = 18
    primary = query
    secondary = args
  }

  /**
   * Only 27 keeps the given type; it holds a named-item list for findEntry with the query string
   * in secondary. Every other value is replaced by 18, so [type] can differ from the argument.
   */
  constructor(query: String, type: Int) {
    this.type = type
    when (type) {
      27 -> {
        primary = CopyOnWriteArrayList<NamedItem>()
        secondary = query
      }
      else -> {
        // same state as the (query, args) form without arguments
        this.type = 18
        primary = query
        secondary = null
      }
    }
  }

  /**
   * Type 16: primary is the locale and secondary its short month names, taken from
   * DateFormatSymbols for that locale.
   */
  constructor(locale: Locale) {
    type = 16
    primary = locale
    secondary = DateFormatSymbols.getInstance(locale).shortMonths
    val calendar = Calendar.getInstance(locale)
    RangeUtil.rangeOf(calendar.getMinimum(5), calendar.getMaximum(5))
  }

  constructor(seekBar: AbsSeekBar) {
    type = 1
    primary = seekBar
  }

  /**
   * Type 10 lifecycle dispatcher. primary holds the registered callbacks in a copy-on-write list,
   * so each dispatch loop runs over a snapshot even if callbacks are added or removed during it.
   * secondary is the manager that every callback receives.
   */
  constructor(manager: androidx.fragment.app.d) {
    type = 10
    primary = CopyOnWriteArrayList<FragmentCallbacksHolder>()
    secondary = manager
  }

  /**
   * Type 3: two pools with the same capacity, told apart only by their second argument, 0 and 1.
   */
  constructor(capacity: Int) {
    type = 3
    val first = TypedPool(capacity, 0)
    val second = TypedPool(capacity, 1)
    primary = first
    secondary = second
  }

  /**
   * Type 21 bounds helper. The BoundFlags in secondary is one shared object: every check
   * overwrites all of its fields before matching, so a result is valid only until the next call.
   */
  constructor(callback: BoundsCallback) {
    type = 21
    primary = callback
    val flags = BoundFlags()
    flags.flags = 0
    secondary = flags
  }

  constructor(cryptoInfo: MediaCodec.CryptoInfo) {
    type = 5
    primary = cryptoInfo
    secondary = CryptoPatternCompat.create()
  }

  /**
   * Type 7: adds a watcher to the field and installs one editable factory shared by the whole
   * process. The factory is built once with double-checked locking on LOCK. If the ChangeWatcher
   * class lookup fails, the error is swallowed and the factory is still installed.
   */
  constructor(editText: EditText) {
    type = 7
    primary = editText
    val watcher = EditTextWatcher(editText)
    secondary = watcher
    editText.addTextChangedListener(watcher)
    if (EditableFactoryCompat.instance == null) {
      val lock = EditableFactoryCompat.LOCK
      synchronized(lock) {
        if (EditableFactoryCompat.instance == null) {
          val factory = EditableFactoryCompat()
          try {
            EditableFactoryCompat.watcherClass = Class.forName(
                "android.text.DynamicLayout\$ChangeWatcher", false,
                EditableFactoryCompat::class.java.classLoader)
          } catch (_: Throwable) {
          }
          EditableFactoryCompat.instance = factory
        }
      }
    }
    editText.setEditableFactory(EditableFactoryCompat.instance)
  }

  /**
   * Type 20 program-association reader. primary is a 4-byte bit buffer reused for every entry, and
   * secondary is the parser whose payload readers get filled.
   */
  constructor(parser: TsParser) {
    type = 20
    secondary = parser
    primary = BitBuffer(ByteArray(4), 4)
  }

  /**
   * The FabSize members read the extended button kept in secondary. getHeight and getWidth also
   * need a BaseFabSize in primary, so only a holder built with that pair can answer them.
   */
  override fun getPaddingStart(): Int {
    return (secondary as ExtendedFloatingActionButton).I
  }

  override fun getPaddingEnd(): Int {
    return (secondary as ExtendedFloatingActionButton).J
  }

  /**
   * Animator.end() jumps to the end values instead of leaving the animation midway. The log line
   * is written only when androidx.fragment.app.d.D(2) returns true.
   */
  override fun onCancel() {
    (primary as Animator).end()
    if (androidx.fragment.app.d.D(2)) {
      Log.v("FragmentManager", "Animator from operation " + (secondary as FragmentOperation?) + " has been canceled.")
    }
  }

  override fun onUploadStart() {}

  /**
   * On success every bean in primary gets the same current time in its n field and is saved
   * through the manager in secondary. A failed upload changes nothing.
   */
  override fun onUploadEnd(message: String?, success: Boolean) {
    if (success) {
      var index = 0
      BuglyLog.log(1, "[UserInfo] Successfully uploaded user info.")
      val now = System.currentTimeMillis()
      val beans = primary as ArrayList<*>
      val size = beans.size
      while (index < size) {
        val item = beans[index]
        index++
        val bean = item as UserInfoBean
        bean.n = now
        (secondary as UserInfoManager).saveUserInfo(bean, true)
      }
    }
  }

  override fun initialize(timeAdjuster: TimeAdjuster?, output: OutputSink?, idSource: TrackIdSource?) {}

  /**
   * Parses a program association section. The table id must be 0 and the section-syntax bit (0x80
   * of the next byte) must be set, otherwise the section is ignored. The other 6 header bytes are
   * then skipped, leaving 4-byte program entries.
   */
  override fun consume(section: SectionBuffer) {
    val parser = secondary as TsParser
    val readers = parser.payloadReaders
    val bits = primary as BitBuffer
    if (section.readUnsignedByte() != 0 || (section.readUnsignedByte() and 0x80) == 0) return
    section.skipBytes(6)
    // E.g. 12 bytes left gives 3 entries; leftover bytes beyond a multiple of 4 are not read.
    val count: Int = section.bytesLeft() / 4
    for (index in 0 until count) {
      section.readBytes(bits.data, 0, 4)
      bits.setPosition(0)
      // Each entry is a 16-bit program number, 3 reserved bits and a 13-bit PID. Program 0 carries
      // no PMT, so its 13 bits are skipped.
      val programNumber: Int = bits.readBits(16)
      bits.skipBits(3)
      if (programNumber == 0) {
        bits.skipBits(13)
      } else {
        val pid: Int = bits.readBits(13)
        // A PID that already has a reader is not added again, so remainingPmtCount grows once per
        // new PID.
        if (readers.get(pid) == null) {
          readers.put(pid, SectionPayloadHandler(PmtPayloadReader(parser, pid)))
          parser.remainingPmtCount++
        }
      }
    }
    // Removes the reader registered at PID 0 once the section has been handled.
    readers.remove(0)
  }

  /**
   * A Q value of -1 fills the parent: the parent's height minus its vertical padding and the
   * button's margins, e.g. 200 - (8 + 8) - (4 + 4) = 176. If there is no View parent, or the
   * parent wraps content (-2), the wrapped view's measured height is used. Q values 0 and -2 also
   * use it; any other value is returned as is.
   */
  override fun getHeight(): Int {
    val wrapped: View = (primary as BaseFabSize).fab as ExtendedFloatingActionButton
    val fab = secondary as ExtendedFloatingActionButton
    val height = fab.Q
    if (height == -1) {
      if (fab.parent !is View) return wrapped.measuredHeight
      val parent = fab.parent as View
      val parentParams: ViewGroup.LayoutParams? = parent.layoutParams
      if (parentParams != null && parentParams.height == -2) return wrapped.measuredHeight
      val paddingTop: Int = parent.paddingTop
      val padding: Int = parent.paddingBottom + paddingTop
      var margins = 0
      val params: ViewGroup.LayoutParams? = fab.layoutParams
      if (params is ViewGroup.MarginLayoutParams) {
        margins = params.topMargin + params.bottomMargin
      }
      return parent.height - margins - padding
    }
    return if (height != 0 && height != -2) height else wrapped.measuredHeight
  }

  /**
   * The width always fills the parent unless there is no View parent or the parent wraps content
   * (-2), in which case the base size is used. E.g. parent 300 wide, padding 10 + 10, margins 5 +
   * 5 gives 270.
   */
  override fun getWidth(): Int {
    val base = primary as BaseFabSize
    val fab: View = secondary as ExtendedFloatingActionButton
    if (fab.parent !is View) return base.getWidth()
    val parent = fab.parent as View
    val parentParams: ViewGroup.LayoutParams? = parent.layoutParams
    if (parentParams != null && parentParams.width == -2) return base.getWidth()
    val paddingLeft: Int = parent.paddingLeft
    val padding: Int = parent.paddingRight + paddingLeft
    var margins = 0
    val params: ViewGroup.LayoutParams? = fab.layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
      margins = params.leftMargin + params.rightMargin
    }
    return parent.width - margins - padding
  }

  /**
   * The width is always MATCH_PARENT (-1). The height is Q, except that 0 becomes WRAP_CONTENT
   * (-2).
   */
  override fun getLayoutParams(): ViewGroup.LayoutParams {
    val height: Int = (secondary as ExtendedFloatingActionButton).Q
    return ViewGroup.LayoutParams(-1, if (height == 0) -2 else height)
  }

  override fun getSql(): String? {
    return primary as String?
  }

  /**
   * Bind indices start at 1: index is increased before binding, so args[0] binds at 1. Float
   * widens to double; Int, Short and Byte widen to long; Boolean becomes 1 or 0. Any other type
   * throws, and the message names its 1-based index.
   */
  override fun bindTo(statement: SqlStatement) {
    val args = secondary as Array<Any?>?
    if (args != null) {
      val length = args.size
      var index = 0
      while (index < length) {
        val arg = args[index]
        index++
        if (arg == null) {
          statement.bindNull(index)
        } else if (arg is ByteArray) {
          statement.bindBlob(arg, index)
        } else if (arg is Float) {
          statement.bindDouble(index, arg.toFloat().toDouble())
        } else if (arg is Double) {
          statement.bindDouble(index, arg.toDouble())
        } else if (arg is Long) {
          statement.bindLong(index, arg.toLong())
        } else if (arg is Int) {
          statement.bindLong(index, arg.toInt().toLong())
        } else if (arg is Short) {
          statement.bindLong(index, arg.toShort().toLong())
        } else if (arg is Byte) {
          statement.bindLong(index, arg.toByte().toLong())
        } else if (arg is String) {
          statement.bindString(index, arg)
        } else if (arg is Boolean) {
          statement.bindLong(index, if (arg) 1L else 0L)
        } else {
          throw IllegalArgumentException("Cannot bind " + arg + " at index " + index
              + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
        }
      }
    }
  }

  /**
   * The callback gets a fresh copy of the stored padding on every call, so it can change the copy
   * without touching the initial values in secondary.
   */
  override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {
    val callback = primary as InsetsCallback
    val initial = secondary as RelativePadding
    val padding = RelativePadding()
    padding.start = initial.start
    padding.top = initial.top
    padding.end = initial.end
    padding.bottom = initial.bottom
    return callback.onApplyWindowInsets(view, insets, padding)
  }

  /**
   * All typed readers follow one pattern. skipToTag moves to the field; a missing field returns
   * the default, or throws if required. Then the header is consumed, two bytes when the tag nibble
   * is 15, and the type code sets how much to read. Type 12 means zero with no payload. E.g.
   * header 0x14 is tag 1, type 4, followed by a 4-byte big-endian float.
   */
  fun readFloat(defaultValue: Float, expectedTag: Int, isRequired: Boolean): Float {
    if (!skipToTag(expectedTag)) {
      if (isRequired) throw DecodeException("require field not exist.")
      return defaultValue
    }
    val data: ByteBuffer = primary as ByteBuffer
    val headerByte: Byte = data.get()
    val typeCode = (headerByte.toInt() and 0xF).toByte()
    if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
      data.get()
    }
    return when (typeCode.toInt()) {
      4 -> (primary as ByteBuffer).getFloat()
      12 -> 0.0f
      else -> throw DecodeException("type mismatch.")
    }
  }

  /**
   * Narrower encodings are accepted: type 0 is one byte, 1 is two and 2 is four, each
   * sign-extended. E.g. header 0x20 then byte 0xFF reads tag 2 as -1. A long (type 3) throws a
   * type mismatch.
   */
  fun readInt(defaultValue: Int, expectedTag: Int, isRequired: Boolean): Int {
    if (!skipToTag(expectedTag)) {
      if (isRequired) throw DecodeException("require field not exist.")
      return defaultValue
    }
    val data: ByteBuffer = primary as ByteBuffer
    val headerByte: Byte = data.get()
    val typeCode = (headerByte.toInt() and 0xF).toByte()
    if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
      data.get()
    }
    return when (typeCode.toInt()) {
      0 -> (primary as ByteBuffer).get().toInt()
      1 -> (primary as ByteBuffer).getShort().toInt()
      2 -> (primary as ByteBuffer).getInt()
      12 -> 0
      else -> throw DecodeException("type mismatch.")
    }
  }

  /**
   * Only a one-byte value (type 0) or the zero marker (12) is accepted; wider encodings throw.
   */
  fun readByte(defaultValue: Byte, expectedTag: Int, isRequired: Boolean): Byte {
    if (!skipToTag(expectedTag)) {
      if (isRequired) throw DecodeException("require field not exist.")
      return defaultValue
    }
    val data: ByteBuffer = primary as ByteBuffer
    val headerByte: Byte = data.get()
    val typeCode = (headerByte.toInt() and 0xF).toByte()
    if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
      data.get()
    }
    return when (typeCode.toInt()) {
      0 -> (primary as ByteBuffer).get()
      12 -> 0.toByte()
      else -> throw DecodeException("type mismatch.")
    }
  }

  /**
   * Accepts one- or two-byte encodings, sign-extended; four-byte values throw.
   */
  fun readShort(defaultValue: Short, expectedTag: Int, isRequired: Boolean): Short {
    if (!skipToTag(expectedTag)) {
      if (isRequired) throw DecodeException("require field not exist.")
      return defaultValue
    }
    val data: ByteBuffer = primary as ByteBuffer
    val headerByte: Byte = data.get()
    val typeCode = (headerByte.toInt() and 0xF).toByte()
    if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
      data.get()
    }
    return when (typeCode.toInt()) {
      0 -> (primary as ByteBuffer).get().toShort()
      1 -> (primary as ByteBuffer).getShort()
      12 -> 0.toShort()
      else -> throw DecodeException("type mismatch.")
    }
  }

  /**
   * A stored float (type 4) is widened to double; type 5 is read as a full 8-byte double.
   */
  fun readDouble(defaultValue: Double, expectedTag: Int, isRequired: Boolean): Double {
    if (!skipToTag(expectedTag)) {
      if (isRequired) throw DecodeException("require field not exist.")
      return defaultValue
    }
    val data: ByteBuffer = primary as ByteBuffer
    val headerByte: Byte = data.get()
    val typeCode = (headerByte.toInt() and 0xF).toByte()
    if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
      data.get()
    }
    return when (typeCode.toInt()) {
      4 -> (primary as ByteBuffer).getFloat().toDouble()
      5 -> (primary as ByteBuffer).getDouble()
      12 -> 0.0
      else -> throw DecodeException("type mismatch.")
    }
  }

  /**
   * Unlike the other readers, the tag comes before the default here. Every integer width from one
   * byte to eight is accepted.
   */
  fun readLong(expectedTag: Int, defaultValue: Long, isRequired: Boolean): Long {
    if (!skipToTag(expectedTag)) {
      if (isRequired) throw DecodeException("require field not exist.")
      return defaultValue
    }
    val data: ByteBuffer = primary as ByteBuffer
    val headerByte: Byte = data.get()
    val typeCode = (headerByte.toInt() and 0xF).toByte()
    if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
      data.get()
    }
    return when (typeCode.toInt()) {
      0 -> (primary as ByteBuffer).get().toLong()
      1 -> (primary as ByteBuffer).getShort().toLong()
      2 -> (primary as ByteBuffer).getInt().toLong()
      3 -> (primary as ByteBuffer).getLong()
      12 -> 0L
      else -> throw DecodeException("type mismatch.")
    }
  }

  /** Skips fields with smaller tags; true if the next field has [expectedTag]. */
  fun skipToTag(expectedTag: Int): Boolean {
    try {
      var currentTag = 0
      while (true) {
        // Peeks through a duplicate, so the wanted field's header is left unread for the caller.
        // Only headers of skipped fields move the real position.
        val temp = (primary as ByteBuffer).duplicate()
        val headerByte: Byte = temp.get()
        val typeCode = (headerByte.toInt() and 0xF).toByte()
        currentTag = (headerByte.toInt() and 0xF0) shr 4
        val size: Int
        // Tag 15 escapes to a full tag byte, so the header takes 2 bytes instead of 1.
        if (currentTag == 15) {
          currentTag = temp.get().toInt()
          size = 2
        } else {
          size = 1
        }
        // Fields must come in rising tag order. The scan stops at the first tag not below the
        // wanted one, or at a struct end (type 11). E.g. looking for tag 3 over fields 1, 2, 4
        // skips 1 and 2, then stops at 4 without consuming it and returns false.
        if (expectedTag <= currentTag || typeCode.toInt() == 11) {
          break
        }
        skip(size)
        skipField(typeCode)
      }
      // Running off the end of the buffer (BufferUnderflowException) or a bad type also yields
      // false. A trailing optional field therefore reads as missing, and the caller returns its
      // default.
      return expectedTag == currentTag
    } catch (_: DecodeException) {
    } catch (_: BufferUnderflowException) {
    }
    return false
  }

  /**
   * The new struct is an instance of the template's class, made by reflection; that class needs an
   * accessible no-argument constructor. A null template fails at the !!, and the exception is
   * turned into a DecodeException.
   */
  fun readStruct(parser: SerializableStruct?, expectedTag: Int, isRequired: Boolean): SerializableStruct? {
    if (skipToTag(expectedTag)) {
      val constructedObj: SerializableStruct = try {
        parser!!.javaClass.newInstance() as SerializableStruct
      } catch (e: Exception) {
        throw DecodeException(e.message)
      }
      val data: ByteBuffer = primary as ByteBuffer
      val headerByte: Byte = data.get()
      val typeCode = (headerByte.toInt() and 0xF).toByte()
      if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
        data.get()
      }
      // The field must be a struct start (type 10).
      if (typeCode.toInt() != 10) throw DecodeException("type mismatch.")
      // readFrom reads the struct's own fields through this same reader and advances the shared
      // buffer.
      constructedObj.readFrom(this)
      var fieldType: Byte
      // Fields readFrom did not read are then skipped, up to and including the end marker (type
      // 11), so the position ends just after the struct.
      do {
        val buffer: ByteBuffer = primary as ByteBuffer
        val fieldHeader: Byte = buffer.get()
        fieldType = (fieldHeader.toInt() and 0xF).toByte()
        if (((fieldHeader.toInt() and 0xF0) shr 4) == 15) {
          buffer.get()
        }
        skipField(fieldType)
      } while (fieldType.toInt() != 11)
      return constructedObj
    }
    if (isRequired) throw DecodeException("require field not exist.")
    return null
  }

  /**
   * Fixed payload sizes: type 0 is 1 byte, 1 is 2, 2 and 4 are 4, 3 and 5 are 8. Types 11 (struct
   * end) and 12 (zero) have no payload. Types 7 and 13 set size and fall through to the final
   * skip; every other type returns from its own branch.
   */
  fun skipField(byteType: Byte) {
    var index = 0
    val size: Int
    when (byteType.toInt()) {
      0 -> {
        skip(1)
        return
      }
      1 -> {
        skip(2)
        return
      }
      2 -> {
        skip(4)
        return
      }
      3 -> {
        skip(8)
        return
      }
      4 -> {
        skip(4)
        return
      }
      5 -> {
        skip(8)
        return
      }
      6 -> {
        val len = (primary as ByteBuffer).get().toInt()
        // The one-byte length is unsigned, e.g. -56 becomes 200.
        skip(if (len < 0) len + 256 else len)
        return
      }
      7 -> {
        // A long string has a 4-byte length before its bytes.
        size = (primary as ByteBuffer).getInt()
      }
      8 -> {
        // A map holds count key/value pairs, so 2 × count fields are skipped. The count is a
        // required int field with tag 0 and may take 1, 2 or 4 bytes.
        val count = readInt(0, 0, true)
        while (index < count * 2) {
          val data: ByteBuffer = primary as ByteBuffer
          val headerByte: Byte = data.get()
          val typeCode = (headerByte.toInt() and 0xF).toByte()
          if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
            data.get()
          }
          skipField(typeCode)
          index++
        }
        return
      }
      9 -> {
        // A list holds count elements, each with its own header, each skipped recursively.
        val count = readInt(0, 0, true)
        while (index < count) {
          val data: ByteBuffer = primary as ByteBuffer
          val headerByte: Byte = data.get()
          val typeCode = (headerByte.toInt() and 0xF).toByte()
          if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
            data.get()
          }
          skipField(typeCode)
          index++
        }
        return
      }
      // A nested struct is skipped field by field, recursing into inner structs, until its end
      // marker (type 11), which is consumed too.
      10 -> {
        var typeCode: Byte
        do {
          val data: ByteBuffer = primary as ByteBuffer
          val headerByte: Byte = data.get()
          typeCode = (headerByte.toInt() and 0xF).toByte()
          if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
            data.get()
          }
          skipField(typeCode)
        } while (typeCode.toInt() != 11)
        return
      }
      11, 12 -> {
        return
      }
      // A byte block: its inner header must be type 0 (single bytes), followed by an int length.
      13 -> {
        val data: ByteBuffer = primary as ByteBuffer
        val headerByte: Byte = data.get()
        val typeCode = (headerByte.toInt() and 0xF).toByte()
        if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
          data.get()
        }
        if (typeCode.toInt() != 0) {
          throw DecodeException("skipField with invalid type, type value: $byteType, $typeCode")
        }
        size = readInt(0, 0, true)
      }
      else -> {
        throw DecodeException("invalid type.")
      }
    }
    skip(size)
  }

  /**
   * Moving beyond the limit throws IllegalArgumentException from Buffer.position, not
   * BufferUnderflowException. skipToTag does not catch it, so it reaches the caller.
   */
  fun skip(amount: Int) {
    val data = primary as ByteBuffer
    (data as Buffer).position(data.position() + amount)
  }

  /**
   * Dispatches on the template's runtime type; the template is never returned, only its type
   * counts. The primitive readers get 0 as default, so a missing optional number reads as 0 and a
   * Boolean as false. Missing strings, structs and arrays read as null; a missing map reads as an
   * empty map.
   */
  fun read(expectedTag: Int, defaultValue: Any?, isRequired: Boolean): Serializable? {
    if (defaultValue is Byte) {
      return readByte(0, expectedTag, isRequired)
    }
    if (defaultValue is Boolean) {
      // Booleans are stored as one byte; any non-zero value is true.
      return readByte(0, expectedTag, isRequired).toInt() != 0
    }
    if (defaultValue is Short) {
      return readShort(0, expectedTag, isRequired)
    }
    if (defaultValue is Int) {
      return readInt(0, expectedTag, isRequired)
    }
    if (defaultValue is Long) {
      return readLong(expectedTag, 0L, isRequired)
    }
    if (defaultValue is Float) {
      return readFloat(0f, expectedTag, isRequired)
    }
    if (defaultValue is Double) {
      return readDouble(0.0, expectedTag, isRequired)
    }
    if (defaultValue is String) {
      return readString(expectedTag, isRequired)
    }
    if (defaultValue is Map<*, *>) {
      return readMap(defaultValue, expectedTag, isRequired)
    }
    if (defaultValue is List<*>) {
      // An empty list template has no element type, so nothing is read. A field with this tag
      // stays in the buffer, and a later skipToTag skips it.
      if (defaultValue.isEmpty()) {
        return ArrayList<Any?>()
      }
      val items: Array<Any?>? = readArray(expectedTag, defaultValue[0], isRequired)
      if (items != null) {
        val list = ArrayList<Any?>()
        for (index in items.indices) {
          list.add(items[index])
        }
        return list
      }
    } else {
      if (defaultValue is SerializableStruct) {
        return readStruct(defaultValue, expectedTag, isRequired)
      }
      // A null template throws NullPointerException here. A template that is neither a struct nor
      // an array throws DecodeException.
      if (!defaultValue!!.javaClass.isArray) throw DecodeException("read object error: unsupport type.")
      if (defaultValue is ByteArray || defaultValue is Array<Byte>) {
        // Byte arrays accept both encodings, the list (type 9) and the compact block (type 13),
        // through readBytes.
        return readBytes(expectedTag, isRequired)
      } else if (defaultValue is BooleanArray) {
        if (skipToTag(expectedTag)) {
          val data: ByteBuffer = primary as ByteBuffer
          val headerByte: Byte = data.get()
          val typeCode = (headerByte.toInt() and 0xF).toByte()
          if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
            data.get()
          }
          // Primitive arrays must use the list encoding.
          if (typeCode.toInt() != 9) throw DecodeException("type mismatch.")
          // The count is a required tag-0 int field. A negative count throws before any array is
          // allocated.
          val sizeLen: Int = readInt(0, 0, true)
          if (sizeLen < 0) throw DecodeException("size invalid: $sizeLen")
          val result = BooleanArray(sizeLen)
          for (index in 0 until sizeLen) {
            result[index] = readByte(0, 0, true).toInt() != 0
          }
          return result
        }
        if (isRequired) {
          throw DecodeException("require field not exist.")
        }
      } else if (defaultValue is ShortArray) {
        if (skipToTag(expectedTag)) {
          val data: ByteBuffer = primary as ByteBuffer
          val headerByte: Byte = data.get()
          val typeCode = (headerByte.toInt() and 0xF).toByte()
          if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
            data.get()
          }
          if (typeCode.toInt() != 9) throw DecodeException("type mismatch.")
          val sizeLen: Int = readInt(0, 0, true)
          if (sizeLen < 0) throw DecodeException("size invalid: $sizeLen")
          val result = ShortArray(sizeLen)
          for (index in 0 until sizeLen) {
            // Each element is a required tag-0 field. The default argument only fills a parameter,
            // since a missing element throws.
            result[index] = readShort(result[0], 0, true)
          }
          return result
        }
        if (isRequired) {
          throw DecodeException("require field not exist.")
        }
      } else if (defaultValue is IntArray) {
        if (skipToTag(expectedTag)) {
          val data: ByteBuffer = primary as ByteBuffer
          val headerByte: Byte = data.get()
          val typeCode = (headerByte.toInt() and 0xF).toByte()
          if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
            data.get()
          }
          if (typeCode.toInt() != 9) throw DecodeException("type mismatch.")
          val sizeLen: Int = readInt(0, 0, true)
          if (sizeLen < 0) throw DecodeException("size invalid: $sizeLen")
          val result = IntArray(sizeLen)
          for (index in 0 until sizeLen) {
            result[index] = readInt(result[0], 0, true)
          }
          return result
        }
        if (isRequired) {
          throw DecodeException("require field not exist.")
        }
      } else if (defaultValue is LongArray) {
        if (skipToTag(expectedTag)) {
          val data: ByteBuffer = primary as ByteBuffer
          val headerByte: Byte = data.get()
          val typeCode = (headerByte.toInt() and 0xF).toByte()
          if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
            data.get()
          }
          if (typeCode.toInt() != 9) throw DecodeException("type mismatch.")
          val sizeLen: Int = readInt(0, 0, true)
          if (sizeLen < 0) throw DecodeException("size invalid: $sizeLen")
          val result = LongArray(sizeLen)
          for (index in 0 until sizeLen) {
            result[index] = readLong(0, result[0], true)
          }
          return result
        }
        if (isRequired) {
          throw DecodeException("require field not exist.")
        }
      } else if (defaultValue is FloatArray) {
        if (skipToTag(expectedTag)) {
          val data: ByteBuffer = primary as ByteBuffer
          val headerByte: Byte = data.get()
          val typeCode = (headerByte.toInt() and 0xF).toByte()
          if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
            data.get()
          }
          if (typeCode.toInt() != 9) throw DecodeException("type mismatch.")
          val sizeLen: Int = readInt(0, 0, true)
          if (sizeLen < 0) throw DecodeException("size invalid: $sizeLen")
          val result = FloatArray(sizeLen)
          for (index in 0 until sizeLen) {
            result[index] = readFloat(result[0], 0, true)
          }
          return result
        }
        if (isRequired) {
          throw DecodeException("require field not exist.")
        }
      } else {
        // An object array takes its element type from its first element; an empty array gives no
        // type and throws.
        if (defaultValue !is DoubleArray) {
          val array = defaultValue as Array<*>
          if (array.size == 0) throw DecodeException("unable to get type of key and value.")
          return readArray(expectedTag, array[0], isRequired)
        }
        if (skipToTag(expectedTag)) {
          val data: ByteBuffer = primary as ByteBuffer
          val headerByte: Byte = data.get()
          val typeCode = (headerByte.toInt() and 0xF).toByte()
          if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
            data.get()
          }
          if (typeCode.toInt() != 9) throw DecodeException("type mismatch.")
          val sizeLen: Int = readInt(0, 0, true)
          if (sizeLen < 0) throw DecodeException("size invalid: $sizeLen")
          val result = DoubleArray(sizeLen)
          for (index in 0 until sizeLen) {
            result[index] = readDouble(result[0], 0, true)
          }
          return result
        }
        if (isRequired) {
          throw DecodeException("require field not exist.")
        }
      }
    }
    return null
  }

  /**
   * Builds an array of the template's runtime class by reflection and fills each slot with read(0,
   * template, true), since elements are tag-0 fields. E.g. a String template gives a String array;
   * a missing optional field gives null.
   */
  fun readArray(expectedTag: Int, defaultValue: Any?, isRequired: Boolean): Array<Any?>? {
    if (skipToTag(expectedTag)) {
      val data: ByteBuffer = primary as ByteBuffer
      val headerByte: Byte = data.get()
      val typeCode = (headerByte.toInt() and 0xF).toByte()
      if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
        data.get()
      }
      if (typeCode.toInt() != 9) throw DecodeException("type mismatch.")
      val sizeLen: Int = readInt(0, 0, true)
      if (sizeLen < 0) throw DecodeException("size invalid: $sizeLen")
      // The element class is taken from the template instance, so a subclass instance produces an
      // array of that subclass.
      val result = ReflectArray.newInstance(defaultValue!!.javaClass, sizeLen) as Array<Any?>
      for (index in 0 until sizeLen) {
        result[index] = read(0, defaultValue, true)
      }
      return result
    }
    if (isRequired) throw DecodeException("require field not exist.")
    return null
  }

  fun readBytes(expectedTag: Int, isRequired: Boolean): ByteArray? {
    if (skipToTag(expectedTag)) {
      val data: ByteBuffer = primary as ByteBuffer
      val headerByte: Byte = data.get()
      val typeCode = (headerByte.toInt() and 0xF).toByte()
      if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
        data.get()
      }
      // Two encodings are accepted: a list of one-byte fields (type 9), or a block (type 13) with
      // a raw length and contiguous bytes.
      if (typeCode.toInt() != 9) {
        if (typeCode.toInt() != 13) throw DecodeException("type mismatch.")
        val inner: ByteBuffer = primary as ByteBuffer
        val innerHeader: Byte = inner.get()
        val innerType = (innerHeader.toInt() and 0xF).toByte()
        if (((innerHeader.toInt() and 0xF0) shr 4) == 15) {
          inner.get()
        }
        if (innerType.toInt() != 0) {
          val sb = StringBuilder()
          sb.append("type mismatch, tag: ")
          sb.append(expectedTag)
          sb.append(", type: ")
          sb.append(typeCode.toInt())
          sb.append(", ")
          sb.append(innerType.toInt())
          throw DecodeException(sb.toString())
        }
        // The block length is a tag-0 int field; a negative length throws a message with the tag
        // and both type codes.
        val size: Int = readInt(0, 0, true)
        if (size < 0) {
          val sb = StringBuilder()
          sb.append("invalid size, tag: ")
          sb.append(expectedTag)
          sb.append(", type: ")
          sb.append(typeCode.toInt())
          sb.append(", ")
          sb.append(innerType.toInt())
          sb.append(", size: ")
          sb.append(size)
          throw DecodeException(sb.toString())
        }
        // get(result) reads exactly size bytes, or throws BufferUnderflowException if fewer
        // remain; that exception is not caught here.
        val result = ByteArray(size)
        (primary as ByteBuffer).get(result)
        return result
      }
      val sizeLen: Int = readInt(0, 0, true)
      if (sizeLen < 0) throw DecodeException("size invalid: $sizeLen")
      val result = ByteArray(sizeLen)
      for (index in 0 until sizeLen) {
        result[index] = readByte(result[0], 0, true)
      }
      return result
    }
    if (isRequired) throw DecodeException("require field not exist.")
    return null
  }

  /**
   * Type 6 has an unsigned one-byte length (up to 255 bytes). Type 7 has a 4-byte length, rejected
   * when negative or above 104857600. A missing optional string gives null.
   */
  fun readString(expectedTag: Int, isRequired: Boolean): String? {
    if (skipToTag(expectedTag)) {
      val data: ByteBuffer = primary as ByteBuffer
      val headerByte: Byte = data.get()
      val typeCode = (headerByte.toInt() and 0xF).toByte()
      if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
        data.get()
      }
      if (typeCode.toInt() != 6) {
        if (typeCode.toInt() != 7) {
          throw DecodeException("type mismatch.")
        }
        val len: Int = (primary as ByteBuffer).getInt()
        if (len > 104857600 || len < 0) {
          throw DecodeException("String too long: $len")
        }
        val bytes = ByteArray(len)
        (primary as ByteBuffer).get(bytes)
        // The bytes decode with the charset named in secondary. An unknown name makes charset()
        // throw an IllegalArgumentException subclass, and then the platform default charset is
        // used.
        return try {
          String(bytes, charset(secondary as String))
        } catch (_: IllegalArgumentException) {
          String(bytes)
        }
      }
      val len: Int = (primary as ByteBuffer).get().toInt()
      val bytes = ByteArray(if (len < 0) len + 256 else len)
      (primary as ByteBuffer).get(bytes)
      return try {
        String(bytes, charset(secondary as String))
      } catch (_: IllegalArgumentException) {
        String(bytes)
      }
    }
    if (isRequired) {
      throw DecodeException("require field not exist.")
    }
    return null
  }

  /**
   * Key and value types come from the template's first entry. A null or empty template returns an
   * empty map without reading the buffer.
   */
  fun readMap(defaultValue: Map<*, *>?, expectedTag: Int, isRequired: Boolean): HashMap<Any?, Any?> {
    val result = HashMap<Any?, Any?>()
    if (defaultValue != null && !defaultValue.isEmpty()) {
      val entry = defaultValue.entries.iterator().next()
      val key = entry.key
      val value = entry.value
      if (skipToTag(expectedTag)) {
        val data: ByteBuffer = primary as ByteBuffer
        val headerByte: Byte = data.get()
        val typeCode = (headerByte.toInt() and 0xF).toByte()
        if (((headerByte.toInt() and 0xF0) shr 4) == 15) {
          data.get()
        }
        if (typeCode.toInt() != 8) throw DecodeException("type mismatch.")
        val sizeLen: Int = readInt(0, 0, true)
        if (sizeLen < 0) throw DecodeException("size invalid: $sizeLen")
        for (index in 0 until sizeLen) {
          // Each pair is a key at tag 0 and a value at tag 1. A repeated key keeps its last value,
          // since HashMap.put replaces it.
          result.put(read(0, key, true), read(1, value, true))
        }
      } else if (isRequired) {
        throw DecodeException("require field not exist.")
      }
      return result
    }
    return HashMap()
  }

  /**
   * A null or empty name matches nothing. Otherwise the first item whose name is equal wins; the
   * loop runs over a snapshot of the copy-on-write list and skips null entries.
   */
  fun findEntry(name: String?): NamedItem? {
    if (TextUtils.isEmpty(name)) {
      return null
    }
    for (item in primary as CopyOnWriteArrayList<NamedItem?>) {
      if (item != null && TextUtils.equals(item.name, name)) {
        return item
      }
    }
    return null
  }

  /** Hex string of the SHA digest of [key]. */
  fun calculateHexDigest(key: CacheKey): String {
    // The digest holder is borrowed from the pool in secondary and is always given back in
    // finally, even if hashing throws.
    val pool = secondary as ObjectPool
    val holder = pool.acquire() as DigestHolder
    val result: String
    try {
      key.updateDigest(holder.messageDigest)
      val digest: ByteArray = holder.messageDigest.digest()
      val chars: CharArray = HexUtil.charBuffer
      // The shared char buffer is locked while it is filled and copied into a String. Each byte
      // gives two characters, high nibble first: byte 0xAF gives HEX_CHARS[10] then HEX_CHARS[15].
      // The and 0xff keeps negative bytes from carrying sign bits into the shift.
      result = synchronized(chars) {
        for (index in digest.indices) {
          val value = digest[index]
          val position = index * 2
          val hexChars: CharArray = HexUtil.HEX_CHARS
          chars[position] = hexChars[(value.toInt() and 0xff) ushr 4]
          chars[position + 1] = hexChars[value.toInt() and 0xf]
        }
        String(chars)
      }
    } finally {
      pool.release(holder)
    }
    return result
  }

  /**
   * Lookup and store each hold the cache lock, but the digest is computed outside it. Two threads
   * missing the same key may both compute it; both put the same string. A cache hit is put again
   * as well.
   */
  fun getDigest(key: CacheKey): String {
    val cache = primary as SizedLruCache
    val cached: String? = synchronized(cache) {
      cache.get(key) as String?
    }
    val digest: String = cached ?: calculateHexDigest(key)
    synchronized(cache) {
      cache.put(key, digest)
      return digest
    }
  }

  /**
   * All dispatch methods below follow this order. When q is null, nothing is forwarded and only
   * this manager's callbacks run.
   */
  fun dispatchActivityCreated(fragment: Fragment, bundle: Bundle?, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val parent: Fragment? = manager.q
    if (parent != null) {
      // The parent chain is notified first through parent.j().l with onlyRecursive set to true.
      // The callbacks registered here run afterwards; with onlyRecursive set, only those
      // registered as recursive.
      parent.j().l.dispatchActivityCreated(fragment, bundle, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentActivityCreated(manager, fragment, bundle)
      }
    }
  }

  /**
   * Attach events also hand each callback the activity read from the manager's o.N.
   */
  fun dispatchAttached(fragment: Fragment, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val activity: FragmentActivity = manager.o.N
    val parent: Fragment? = manager.q
    if (parent != null) {
      parent.j().l.dispatchAttached(fragment, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentAttached(manager, fragment, activity)
      }
    }
  }

  /**
   * Same parent-first order as dispatchActivityCreated; the saved state may be null.
   */
  fun dispatchCreated(fragment: Fragment, bundle: Bundle?, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val parent: Fragment? = manager.q
    if (parent != null) {
      parent.j().l.dispatchCreated(fragment, bundle, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentCreated(manager, fragment, bundle)
      }
    }
  }

  fun dispatchDestroyed(fragment: Fragment, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val parent: Fragment? = manager.q
    if (parent != null) {
      parent.j().l.dispatchDestroyed(fragment, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentDestroyed(manager, fragment)
      }
    }
  }

  fun dispatchDetached(fragment: Fragment, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val parent: Fragment? = manager.q
    if (parent != null) {
      parent.j().l.dispatchDetached(fragment, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentDetached(manager, fragment)
      }
    }
  }

  fun dispatchPaused(fragment: Fragment, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val parent: Fragment? = manager.q
    if (parent != null) {
      parent.j().l.dispatchPaused(fragment, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentPaused(manager, fragment)
      }
    }
  }

  /**
   * Like dispatchAttached, this passes the activity, before attachment starts.
   */
  fun dispatchPreAttached(fragment: Fragment, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val activity: FragmentActivity = manager.o.N
    val parent: Fragment? = manager.q
    if (parent != null) {
      parent.j().l.dispatchPreAttached(fragment, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentPreAttached(manager, fragment, activity)
      }
    }
  }

  fun dispatchPreCreated(fragment: Fragment, bundle: Bundle?, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val parent: Fragment? = manager.q
    if (parent != null) {
      parent.j().l.dispatchPreCreated(fragment, bundle, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentPreCreated(manager, fragment, bundle)
      }
    }
  }

  fun dispatchResumed(fragment: Fragment, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val parent: Fragment? = manager.q
    if (parent != null) {
      parent.j().l.dispatchResumed(fragment, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentResumed(manager, fragment)
      }
    }
  }

  /**
   * The bundle is non-null here, since the callbacks may write state into it.
   */
  fun dispatchSaveInstanceState(fragment: Fragment, bundle: Bundle, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val parent: Fragment? = manager.q
    if (parent != null) {
      parent.j().l.dispatchSaveInstanceState(fragment, bundle, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentSaveInstanceState(manager, fragment, bundle)
      }
    }
  }

  fun dispatchStarted(fragment: Fragment, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val parent: Fragment? = manager.q
    if (parent != null) {
      parent.j().l.dispatchStarted(fragment, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentStarted(manager, fragment)
      }
    }
  }

  fun dispatchStopped(fragment: Fragment, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val parent: Fragment? = manager.q
    if (parent != null) {
      parent.j().l.dispatchStopped(fragment, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentStopped(manager, fragment)
      }
    }
  }

  /**
   * The new view is passed along with the saved state, which may be null.
   */
  fun dispatchViewCreated(fragment: Fragment, view: View, bundle: Bundle?, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val parent: Fragment? = manager.q
    if (parent != null) {
      parent.j().l.dispatchViewCreated(fragment, view, bundle, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentViewCreated(manager, fragment, view, bundle)
      }
    }
  }

  fun dispatchViewDestroyed(fragment: Fragment, onlyRecursive: Boolean) {
    val manager = secondary as androidx.fragment.app.d
    val parent: Fragment? = manager.q
    if (parent != null) {
      parent.j().l.dispatchViewDestroyed(fragment, true)
    }
    for (holder in primary as CopyOnWriteArrayList<FragmentCallbacksHolder>) {
      if (!onlyRecursive || holder.recursive) {
        holder.callbacks.onFragmentViewDestroyed(manager, fragment)
      }
    }
  }

  /**
   * A record is added only if it parses, is valid and is not already present (contains uses
   * equals). At 500 records trimming starts. First keep at most 500 from the last hour to one
   * minute ahead. If more than 375 remain, keep at most 100 from the last half hour. E.g. 500
   * records all from the last 20 minutes pass the first trim and are cut to the newest 100.
   */
  fun addLinkData(jsonEvent: JSONObject?) {
    val links = primary as LinkedList<SampleRecord>
    if (jsonEvent != null) {
      val record: SampleRecord? = SampleRecord.fromJson(jsonEvent)
      if (record != null && !record.isInvalid() && !links.contains(record)) {
        links.add(record)
        if (links.size >= 500) {
          // Record times are in seconds, so the clock is divided by 1000 before the windows are
          // built.
          val now = System.currentTimeMillis() / 1000L
          val latest = now + 60L
          trimRecords(now - 3600L, latest, 500)
          if (links.size > 375) {
            trimRecords(now - 1800L, latest, 100)
          }
        }
        /**
         * Besides the in-memory list, the record is written to the database when a manager is set.
         * A null helper only logs and returns; return codes -1 and -2 are logged as failures.
         */
        val dataHelper = secondary as LinkDbManager?
        if (dataHelper != null) {
          val dbHelper: DbHelper? = dataHelper.getDbHelper()
          if (dbHelper == null) {
            RMonitorLogger.INSTANCE.e("RMonitor_link",
                "save record {" + record.subType + ", " + record.clientIdentify + "} to db fail for db helper is null.")
            return
          }
          val context: Context = AppContextHolder.getContext()
          val param = BaseDbParam()
          param.appVersion = DeviceInfo.getAppVersion(context)
          param.productId = dataHelper.productId as String
          param.processName = ProcessInfo.getProcessName(context)
          param.launchId = ProcessInfo.launchId
          val table = LinkDataTable()
          table.baseDbParam = param
          table.linkData = record
          val ret: Int = dbHelper.database.insert(table, DefaultInsertCallback.INSTANCE)
          if (ret == -1 || ret == -2) {
            RMonitorLogger.INSTANCE.e("RMonitor_link",
                "save record {" + record.subType + ", " + record.clientIdentify + "} to db fail for ret = " + ret)
          }
        }
      }
    }
  }

  /**
   * Only events whose key, built by EventKeyUtil with ".", is in the plugin map are handled.
   * Linkages are attached only when Attributes has no linkages array yet, and errors there are
   * swallowed. A crash or ANR record is also saved as the last exception. The rest only logs the
   * elapsed time and the resulting linkages.
   */
  fun collectLinkages(jsonEvent: JSONObject?) {
    if (jsonEvent != null) {
      val key: String = EventKeyUtil.buildKey(jsonEvent, ".")
      val plugins = (secondary as HashMap<String?, ArrayList<String>?>).get(key)
      if (plugins != null && !plugins.isEmpty()) {
        val start = SystemClock.elapsedRealtime()
        val attributes: JSONObject? = jsonEvent.optJSONObject("Attributes")
        var linkages: JSONArray? = null
        if ((if (attributes == null) null else attributes.optJSONArray("linkages")) == null) {
          try {
            (primary as TaggedDataHolder).attachLinkages(jsonEvent, plugins)
          } catch (_: Throwable) {
          }
        }
        val record: SampleRecord? = SampleRecord.fromJson(jsonEvent)
        if (record != null && ("crash" == record.baseType || "anr" == record.baseType)) {
          saveLastExceptionData(record)
        }
        try {
          val eventKey: String = EventKeyUtil.buildKey(jsonEvent, ".")
          val cost = SystemClock.elapsedRealtime() - start
          val launchId: String = jsonEvent.optString("process_launch_id")
          val currentLaunchId: String? = ProcessInfo.launchId
          val clientIdentify: String = jsonEvent.optString("client_identify")
          // An equal launch id means the event comes from the current launch; the flag only
          // changes the log text.
          val fromCurrentLaunch = TextUtils.equals(launchId, currentLaunchId)
          val logger = RMonitorLogger.INSTANCE
          logger.d("RMonitor_link",
              StringBuilder("try collect link data for ").append(eventKey).append("[").append(clientIdentify)
                  .append("]").append(if (fromCurrentLaunch) " from current launch" else " from last launch")
                  .append(" cost ").append(cost).append(" ms").toString())
          val attrs: JSONObject? = jsonEvent.optJSONObject("Attributes")
          if (attrs != null) {
            linkages = attrs.optJSONArray("linkages")
          }
          logger.d("RMonitor_link", if (linkages == null) "linkages is null" else "linkages is " + linkages.toString())
        } catch (_: Throwable) {
        }
      }
    }
  }

  /** Returns the child between the indices whose bounds match the preferred flags, else the last acceptable one. */
  fun findViewWithinBounds(fromIndex: Int, toIndex: Int, preferredBoundsFlag: Int, acceptableBoundsFlag: Int): View? {
    val bounds: BoundFlags = this.secondary as BoundFlags
    val callback = primary as BoundsCallback
    val parentStart: Int = callback.getParentStart()
    val parentEnd: Int = callback.getParentEnd()
    // Walks from fromIndex toward toIndex, toIndex excluded, in either direction: e.g. 5 to 1
    // checks 5, 4, 3, 2.
    val step = if (toIndex > fromIndex) 1 else -1
    var acceptable: View? = null
    var index = fromIndex
    while (index != toIndex) {
      val child: View? = callback.getChildAt(index)
      val childStart: Int = callback.getChildStart(child)
      val childEnd: Int = callback.getChildEnd(child)
      // All four bounds of the shared BoundFlags are reset for every child before any flags are
      // matched.
      bounds.parentStart = parentStart
      bounds.parentEnd = parentEnd
      bounds.childStart = childStart
      bounds.childEnd = childEnd
      // The first child that matches the preferred flags returns at once. For acceptable matches,
      // each later match replaces the earlier one, so the last one visited wins. A zero flag set
      // is not checked.
      if (preferredBoundsFlag != 0) {
        bounds.flags = preferredBoundsFlag
        if (bounds.matches()) {
          return child
        }
      }
      if (acceptableBoundsFlag != 0) {
        bounds.flags = acceptableBoundsFlag
        if (bounds.matches()) {
          acceptable = child
        }
      }
      index += step
    }
    return acceptable
  }

  /**
   * Does the same check as one step of findViewWithinBounds with the fixed flag set 0x6003, and
   * also overwrites the shared BoundFlags.
   */
  fun isViewWithinBounds(child: View): Boolean {
    val bounds: BoundFlags = this.secondary as BoundFlags
    val callback = primary as BoundsCallback
    val parentStart: Int = callback.getParentStart()
    val parentEnd: Int = callback.getParentEnd()
    val childStart: Int = callback.getChildStart(child)
    val childEnd: Int = callback.getChildEnd(child)
    bounds.parentStart = parentStart
    bounds.parentEnd = parentEnd
    bounds.childStart = childStart
    bounds.childEnd = childEnd
    bounds.flags = 0x6003
    return bounds.matches()
  }

  /**
   * Returns true when the trace has no valid start: the process id or start time is not positive,
   * or the name is null.
   */
  fun onProcessEnd(time: Long): Boolean {
    BuglyLog.log(1, "process end %d", time)
    val trace = primary as ProcessTrace
    return trace.processId <= 0L || trace.startTime <= 0L || trace.processName as String? == null
  }

  /**
   * Threads are recorded only for a trace with a valid start. The map is created on first use and
   * keyed by thread name, so a repeated name replaces the earlier [first, second, id] entry.
   */
  fun onNewThread(threadName: String?, threadId: Int, first: String?, second: String?) {
    BuglyLog.log(1, "new thread %s", threadName)
    val trace = primary as ProcessTrace
    if (trace.processId > 0L && trace.startTime > 0L && trace.processName as String? != null) {
      if (trace.threads as HashMap<*, *>? == null) {
        trace.threads = HashMap<String?, Array<String?>>()
      }
      (trace.threads as HashMap<String?, Array<String?>>).put(threadName, arrayOf(first, second, threadId.toString()))
    }
  }

  /**
   * Only the process whose name equals the one in secondary fills the trace; any other name leaves
   * it untouched. The result is always true.
   */
  fun onNewProcess(processId: Long, processName: String, startTime: Long): Boolean {
    BuglyLog.log(1, "new process %s", processName)
    if (processName != secondary as String?) {
      return true
    }
    val trace = primary as ProcessTrace
    trace.processId = processId
    trace.processName = processName
    trace.startTime = startTime
    return true
  }

  /**
   * Clears the array in primary; the one in secondary keeps its entries.
   */
  fun clear() {
    (primary as SparseIntArray).clear()
  }

  /**
   * Reads the two progressAttrs in their array order: index 0 is indeterminateDrawable, 1 is
   * progressDrawable. An animated indeterminate drawable is rebuilt frame by frame, keeping
   * one-shot and durations, with every frame tiled and clipped. Level 10000, the top of the
   * drawable level range, makes clipped frames draw in full.
   */
  fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    val seekBar = primary as AbsSeekBar
    val styled: StyledAttributes = StyledAttributes.obtain(seekBar.context, attrs, progressAttrs, defStyleAttr)
    var drawable: Drawable? = styled.getDrawable(0)
    if (drawable != null) {
      if (drawable is AnimationDrawable) {
        val numberOfFrames = drawable.numberOfFrames
        val animation = AnimationDrawable()
        animation.isOneShot = drawable.isOneShot
        for (index in 0 until numberOfFrames) {
          val frame: Drawable = tileify(drawable.getFrame(index), true)!!
          frame.level = 10000
          animation.addFrame(frame, drawable.getDuration(index))
        }
        animation.level = 10000
        drawable = animation
      }
      seekBar.indeterminateDrawable = drawable
    }
    val progress: Drawable? = styled.getDrawable(1)
    if (progress != null) {
      // The progress drawable is tiled without clipping at its top level; only its progress layers
      // get clipped inside tileify.
      seekBar.progressDrawable = tileify(progress, false)
    }
    styled.recycle()
  }

  /**
   * The app callback runs first, with the wrapped mode. Then any pending popup show is removed,
   * and the action mode view fades to alpha 0, replacing a running fade. The mode is cleared,
   * insets are applied again to the sub-decor, and the delegate is told the mode changed.
   */
  fun onDestroyActionMode(mode: ActionModeCompat) {
    val wrapper = primary as ActionModeCallbackWrapper
    (wrapper.callback as ActionMode.Callback).onDestroyActionMode(wrapper.getActionModeWrapper(mode))
    val delegate = secondary as CompatDelegate
    if (delegate.actionModePopup != null) {
      delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
    }
    if (delegate.actionModeView != null) {
      val running: ViewAnimator? = delegate.fadeAnimator
      if (running != null) {
        running.cancel()
      }
      val animator: ViewAnimator = ViewAnimations.animate(delegate.actionModeView)
      animator.alpha(0.0f)
      delegate.fadeAnimator = animator
      animator.setListener(ActionModeFadeListener(2, this))
    }
    delegate.actionMode = null
    val subDecor: ViewGroup? = delegate.subDecor
    val tagMap: WeakHashMap<*, *> = ViewAnimations.tagMap
    ViewInsets.requestApply(subDecor)
    delegate.onActionModeChanged()
  }

  /**
   * Insets are applied before the callback runs. Each framework menu is wrapped once and cached in
   * the wrapper's menu map, so repeated prepares hand the callback the same wrapped Menu.
   */
  fun onPrepareActionMode(mode: ActionModeCompat, menu: Menu): Boolean {
    val subDecor: ViewGroup? = (secondary as CompatDelegate).subDecor
    val tagMap: WeakHashMap<*, *> = ViewAnimations.tagMap
    ViewInsets.requestApply(subDecor)
    val wrapper = primary as ActionModeCallbackWrapper
    val callback = wrapper.callback as ActionMode.Callback
    val modeWrapper = wrapper.getActionModeWrapper(mode)
    val menus = wrapper.menus as SimpleMap
    var wrappedMenu = menus.getOrDefault(menu, null) as Menu?
    if (wrappedMenu == null) {
      wrappedMenu = MenuWrapper(wrapper.context as Context, menu as SupportMenuCompat)
      menus.put(menu, wrappedMenu)
    }
    return callback.onPrepareActionMode(modeWrapper, wrappedMenu)
  }

  /**
   * Result 0 posts the typeface to the callback; any other code posts that code instead. Both go
   * through the handler in secondary, so the callback runs on that handler's thread.
   */
  fun onTypefaceResult(result: TypefaceResult) {
    val handler = secondary as Handler
    val callback = primary as FontCallback
    val code: Int = result.result
    if (code == 0) {
      val typeface: Typeface? = result.typeface
      handler.post(DispatchRunnable(8, callback, typeface, false))
      return
    }
    handler.post(CallbackRunnable(callback, code, 1))
  }

  /**
   * An entry is keyed by the three classes together, and the map is locked during the put.
   */
  fun putClassList(sourceClass: Class<*>?, resultClass: Class<*>?, targetClass: Class<*>?, classes: List<*>?) {
    synchronized(secondary as KeyedArrayMap) {
      (secondary as KeyedArrayMap).put(ClassKey(sourceClass, resultClass, targetClass), classes)
    }
  }

  /** Replaces bitmaps in [drawable] with tiled shapes; [clip] wraps them for progress layers. */
  fun tileify(drawable: Drawable?, clip: Boolean): Drawable? {
    // A wrapper is unwrapped, its content tiled, then rewrapped in place, and the same wrapper
    // object is returned. A wrapper holding nothing is returned unchanged.
    if (drawable is WrappedDrawable) {
      val wrapper = drawable as WrappedDrawableImpl
      val inner: Drawable? = wrapper.wrapped
      if (inner != null) {
        wrapper.setWrapped(tileify(inner, clip))
        return drawable
      }
    } else {
      if (drawable is LayerDrawable) {
        val numberOfLayers = drawable.numberOfLayers
        val layers = arrayOfNulls<Drawable>(numberOfLayers)
        for (index in 0 until numberOfLayers) {
          val id = drawable.getId(index)
          // Only the progress and secondaryProgress layers are clipped, so a background layer
          // still draws in full.
          layers[index] = tileify(drawable.getDrawable(index),
              id == android.R.id.progress || id == android.R.id.secondaryProgress)
        }
        val tiled = LayerDrawable(layers)
        for (index in 0 until numberOfLayers) {
          tiled.setId(index, drawable.getId(index))
          // Layer bounds and insets can only be copied on API 23 and above; older versions keep
          // the ids only.
          if (Build.VERSION.SDK_INT >= 23) {
            LayerCompatApi23.copyLayer(drawable, tiled, index)
          }
        }
        return tiled
      }
      if (drawable is BitmapDrawable) {
        val bitmap: Bitmap = drawable.bitmap
        // The first bitmap seen is kept in secondary; later bitmaps do not replace it.
        if (secondary as Bitmap? == null) {
          secondary = bitmap
        }
        val radii = floatArrayOf(5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f)
        val shape = RoundRectShape(radii, null, null)
        val shapeDrawable = ShapeDrawable(shape)
        val repeat = Shader.TileMode.REPEAT
        val clamp = Shader.TileMode.CLAMP
        // The shader repeats the bitmap across and clamps it vertically, under 5 px rounded
        // corners.
        val shader = BitmapShader(bitmap, repeat, clamp)
        shapeDrawable.paint.shader = shader
        shapeDrawable.paint.colorFilter = drawable.paint.colorFilter
        if (clip) {
          // Gravity 3 and orientation 1 are Gravity.LEFT and ClipDrawable.HORIZONTAL, so the
          // drawable's level reveals the shape from the left.
          return ClipDrawable(shapeDrawable, 3, 1)
        }
        return shapeDrawable
      }
    }
    return drawable
  }

  /**
   * Type 0 (the collector) asks its nested holder and turns any error into null. Other types scan
   * their own list for looper stack samples nearest targetTime in ms; a tie keeps the earlier one,
   * and no sample gives null. E.g. samples at 1000 and 1600 with target 1250 give the one at 1000
   * (250 against 350).
   */
  fun findNearestLooperRecord(targetTime: Long): SampleRecord? {
    when (type) {
      0 -> {
        var record: SampleRecord? = null
        try {
          record = (primary as TaggedDataHolder).findNearestLooperRecord(targetTime)
        } catch (_: Throwable) {
        }
        return record
      }
      else -> {
        val iterator = (primary as LinkedList<*>).iterator()
        var delta = Long.MAX_VALUE
        var item: SampleRecord? = null
        while (iterator.hasNext()) {
          val record = iterator.next() as SampleRecord
          if (TextUtils.equals("looper", record.baseType) && TextUtils.equals("looper_stack", record.subType)) {
            val curDelta = Math.abs(record.eventTimeInMs - targetTime)
            if (curDelta < delta) {
              item = record
              delta = curDelta
            }
          }
        }
        return item
      }
    }
  }

  /** Keeps at most [maxCount] of the newest records whose event time lies in [earliest, latest]. */
  fun trimRecords(earliest: Long, latest: Long, maxCount: Int) {
    val links = primary as LinkedList<SampleRecord>
    // Walks from the end, so the newest records are counted first; records past maxCount or
    // outside the window are removed. E.g. times [100, 200, 300], window [150, 400], maxCount 1:
    // 300 is kept, 200 is past the count and 100 is outside, leaving [300].
    var index = links.size - 1
    var count = 0
    while (index >= 0) {
      val item = links.get(index)
      if (count < maxCount) {
        val time = item.eventTime
        if (earliest <= time && time <= latest) {
          count++
          index--
          continue
        }
      }
      links.remove(item)
      index--
    }
  }

  /**
   * Records of the current launch come from the in-memory list. For an earlier launch they are
   * loaded from the database by process name and launch id, and none are loaded when either value
   * is empty or no manager or helper exists. Matching records become Attributes.linkages, and
   * Attributes is created if missing.
   */
  fun attachLinkages(jsonEvent: JSONObject?, plugins: ArrayList<String>?) {
    if (jsonEvent != null && !plugins!!.isEmpty()) {
      val eventRecord: SampleRecord? = SampleRecord.fromJson(jsonEvent)
      if (eventRecord != null) {
        val relatedRecords: ArrayList<SampleRecord>?
        if (TextUtils.equals(eventRecord.launchId, ProcessInfo.launchId)) {
          relatedRecords = findDuplicateRecords(eventRecord, plugins, primary as LinkedList<SampleRecord?>?)
        } else {
          val processName: String? = eventRecord.processName
          val launchId: String? = eventRecord.launchId
          val dataHelper = secondary as LinkDbManager?
          var storedRecords: ArrayList<SampleRecord?>? = null
          if (dataHelper != null) {
            if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(launchId)) {
              val dbHelper: DbHelper? = dataHelper.getDbHelper()
              if (dbHelper == null) {
                RMonitorLogger.INSTANCE.e("RMonitor_link", "load from db fail for db helper is null.")
              } else {
                val context: Context = AppContextHolder.getContext()
                val param = BaseDbParam()
                param.appVersion = DeviceInfo.getAppVersion(context)
                param.productId = dataHelper.productId as String
                ProcessInfo.getProcessName(context)
                param.processName = processName
                param.launchId = launchId
                val table = LinkDataTable()
                table.baseDbParam = param
                storedRecords = dbHelper.database.query(table, DbQueryCallback(7, dataHelper)) as ArrayList<SampleRecord?>
              }
            } else {
              RMonitorLogger.INSTANCE.e("RMonitor_link", "load from db fail for invalid params.")
            }
          }
          relatedRecords = findDuplicateRecords(eventRecord, plugins, storedRecords)
        }
        if (relatedRecords != null && !relatedRecords.isEmpty()) {
          try {
            // The set drops repeats: three looper stack records give the single entry
            // "looper.looper_stack". Set order is not insertion order.
            val linkageSet = HashSet<String>(5)
            val size = relatedRecords.size
            var index = 0
            while (index < size) {
              val item = relatedRecords.get(index)
              index++
              linkageSet.add("${item.baseType}.${item.subType}")
            }
            val linksArray = JSONArray()
            for (link in linkageSet) {
              linksArray.put(link)
            }
            val attributes: JSONObject? = jsonEvent.optJSONObject("Attributes")
            if (attributes == null) {
              val attrObj = JSONObject()
              attrObj.put("linkages", linksArray)
              jsonEvent.put("Attributes", attrObj)
              return
            }
            attributes.put("linkages", linksArray)
            return
          } catch (t: Throwable) {
            RMonitorLogger.INSTANCE.d("RMonitor_link", "collect plugin link data fail for " + t.message)
            return
          }
        }
      }
    }
  }

  companion object {
    @JvmField
    @Volatile
    var instance: TaggedDataHolder? = null

    /**
     * The order matters: loadFromAttributes reads index 0 as the indeterminate drawable and 1 as
     * the progress drawable.
     */
    @JvmField
    val progressAttrs: IntArray = intArrayOf(
        android.R.attr.indeterminateDrawable,
        android.R.attr.progressDrawable
    )

    @JvmStatic
    fun getInstance(): TaggedDataHolder {
      if (instance == null) {
        synchronized(TaggedDataHolder::class.java) {
          if (instance == null) {
            instance = TaggedDataHolder(0.toByte(), 0)
          }
        }
      }
      return instance!!
    }

    /**
     * Returns null when there are no preferences, the stored string is empty, or parsing fails;
     * failures are logged, not thrown.
     */
    @JvmStatic
    fun loadLastExceptionData(): JSONObject? {
      var data: JSONObject? = null
      try {
        val sp: SharedPreferences? = Typical.getInstance().getPreferences(AppContextHolder.getContext())
        if (sp != null) {
          val json: String? = sp.getString("linkages_last_anr_or_crash_data", "")
          if (!TextUtils.isEmpty(json)) {
            data = JSONObject(json)
          }
        }
      } catch (t: Throwable) {
        RMonitorLogger.INSTANCE.e("RMonitor_link", "get last exception data from cache fail for " + t.toString())
      }
      RMonitorLogger.INSTANCE.d("RMonitor_link", "get last exception data from cache $data")
      return data
    }

    /**
     * The newer exception by event_time_in_ms wins. A record that is not newer writes the saved
     * JSON back unchanged, e.g. saved 5000 ms against a new 4000 ms. A null record writes an empty
     * string, which clears the stored value. Errors are logged, not thrown.
     */
    @JvmStatic
    fun saveLastExceptionData(record: SampleRecord?) {
      var json = ""
      try {
        if (record != null) {
          val saved: JSONObject? = loadLastExceptionData()
          val result: JSONObject = if (saved == null || record.eventTimeInMs > saved.optLong("event_time_in_ms")) {
            val data = JSONObject()
            data.put("client_identify", record.clientIdentify)
            data.put("event_time", record.eventTime)
            data.put("event_time_in_ms", record.eventTimeInMs)
            data.put("process_launch_id", record.launchId)
            data
          } else {
            saved
          }
          json = result.toString()
        }
        val sp: SharedPreferences? = Typical.getInstance().getPreferences(AppContextHolder.getContext())
        val edit: SharedPreferences.Editor? = if (sp != null) sp.edit() else null
        edit!!.putString("linkages_last_anr_or_crash_data", json)
        edit.commit()
      } catch (t: Throwable) {
        RMonitorLogger.INSTANCE.e("RMonitor_link", "save last exception data to cache fail for " + t.toString())
      }
      RMonitorLogger.INSTANCE.d("RMonitor_link", "save last exception data to cache $json")
    }

    /**
     * current counts up and resets to 0 on reaching chunkSize, and each reset adds one to count.
     * E.g. value 5, chunkSize 2: current runs 1, 2→0, 1, 2→0, 1, giving 2. With chunkSize 1 or
     * more, current stays below chunkSize, so the last check adds nothing and the result equals
     * value / chunkSize in integer division.
     */
    @JvmStatic
    fun countChunks(value: Int, chunkSize: Int): Int {
      var current = 0
      var count = 0
      var i = 0
      while (i < value) {
        current++
        if (current == chunkSize) {
          count++
          current = 0
        } else if (current > chunkSize) {
          count++
          current = 1
        }
        i++
      }
      return if (current + 1 > chunkSize) count + 1 else count
    }

    /**
     * Records of the event's launch whose plugin is listed in [plugins], from up to an hour before
     * to a minute after the event.
     */
    @JvmStatic
    fun findDuplicateRecords(
        eventRecord: SampleRecord?,
        plugins: ArrayList<String>?,
        linkRecords: AbstractList<SampleRecord?>?
    ): ArrayList<SampleRecord>? {
      // A record qualifies if its "baseType.subType" is in plugins, it is valid, and its launch id
      // equals the event's. Times are in seconds: a record 3599 s before or 59 s after the event
      // qualifies; one 3600 s before or 60 s after does not. A null or empty list, or no match,
      // gives null, not an empty list.
      var relatedRecords: ArrayList<SampleRecord>? = null
      if (linkRecords != null && !linkRecords.isEmpty()) {
        for (linkRecord in linkRecords) {
          if (plugins!!.contains(if (linkRecord == null) "" else "${linkRecord.baseType}.${linkRecord.subType}")
              && linkRecord != null && !linkRecord.isInvalid()
              && TextUtils.equals(eventRecord!!.launchId, linkRecord.launchId)) {
            val eventTime = eventRecord.eventTime
            val linkTime = linkRecord.eventTime
            if (eventTime - linkTime < 3600L && linkTime - eventTime < 60L) {
              if (relatedRecords == null) {
                relatedRecords = ArrayList()
              }
              relatedRecords.add(linkRecord)
            }
          }
        }
      }
      return relatedRecords
    }
  }
}
