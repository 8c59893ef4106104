/*
 * A multi-role holder: each constructor picks an Int kind and fills the two untyped slots first
 * and second, and every method casts those slots to the types its role needs, so a method works
 * only on an instance built with the matching kind and throws ClassCastException otherwise. Roles
 * include fanning fragment lifecycle events out to registered callbacks, a linked queue with a
 * timed blocking take, merging ViewPager child insets, a pool of keyed locks, byte-range
 * reservation and reads over a video cache, emoji input wrapping and glyph checks, and a JSON
 * snapshot of an execution queue. The companion adds a lazily created singleton plus helpers for
 * report uploading, animated image decoding and emoji span deletion.
 */
package unnamed

import android.app.Activity
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText

import androidx.appcompat.R
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.lorviro.tv.modules.media.titletrailer.TitleTrailerPickerDialog

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Enumeration
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holder whose behaviour depends on [kind]; [first] and [second] keep the state used by that kind.
 */
class SwitchableHolder constructor(
    @JvmField var first: Any?,
    @JvmField var second: Any?,
    @JvmField val kind: Int
) : ListenerSupport, ServletConfigAdapter, FocusHandler, FragmentCallbacks {

    /**
     * Seeds both slots with fresh containers chosen by kind; any kind not listed, including the 0
     * used by getInstance, gets two empty ConcurrentLinkedQueues.
     */
    constructor(kind: Int) : this(null, null, kind) {
        when (kind) {
            6 -> {
                // Kind 6: keyed lock entries live in this map and are handed back to the pool in
                // second by releaseLock once no thread is interested in them.
                first = HashMap<String, KeyedLock>()
                second = LockPool(17)
            }
            11 -> {
                // Kind 11 keeps two sparse arrays; clearCache empties only the one in first.
                first = SparseIntArray()
                second = SparseIntArray()
            }
            13 -> {
                // Kind 13 built this way has a null second, so getResult returns null until a
                // holder is built with the ResultValue constructor.
                first = ResultHolder()
                second = null
            }
            17 -> {
                // Kind 17: the list keeps keys in first-request order and the map holds the list
                // for each key; getListForKey and findMatchingListeners rely on both staying in
                // step.
                first = ArrayList<Any?>()
                second = HashMap<Any?, Any?>()
            }
            26 -> {
                first = ItemSet(1)
                second = ItemOptions()
            }
            else -> {
                first = ConcurrentLinkedQueue<Any?>()
                second = ConcurrentLinkedQueue<Any?>()
            }
        }
    }

    /**
     * Leaves both slots null, so the caller must assign them before calling any method that casts
     * them.
     */
    constructor(kind: Int, flag: Boolean) : this(null, null, kind)

    /**
     * Kind 26 with its own ItemSet and ItemOptions instead of the passed objects; the six option
     * values are copied one by one, and when options is null the new ItemOptions keeps its
     * defaults.
     */
    constructor(source: ItemSet?, options: ItemOptions?, flag: Boolean) : this(null, null, 26) {
        val items = ItemSet(1)
        first = items
        items.addAll(source)
        val copy = ItemOptions()
        second = copy
        if (options != null) {
            copy.firstValue = options.firstValue
            copy.secondValue = options.secondValue
            copy.thirdValue = options.thirdValue
            copy.fourthValue = options.fourthValue
            copy.fifthValue = options.fifthValue
            copy.sixthValue = options.sixthValue
        }
    }

    /**
     * Kind 27: a HashMap with initial capacity 10 in first and the registry in second.
     */
    constructor(registry: EntryRegistry?) : this(HashMap<Any?, Any?>(10), registry, 27)

    /**
     * Kind 14: findListenersByClass reads the DlnaCastHolder built over the pool; SlotCache(2) sits
     * in second.
     */
    constructor(pool: InstancePool?) : this(DlnaCastHolder(pool), SlotCache(2), 14)

    /**
     * Kind 13 with a result value: fillAndGet fills the fresh frame in first and then returns this
     * value from second.
     */
    constructor(value: ResultValue?) : this(ResultHolder(), value, 13)

    /**
     * Kind 2: the edit text in first and a LockPool around it in second; the emoji methods reach
     * the ReportSender through second's delegate.
     */
    constructor(editText: EditText) : this(editText, LockPool(editText), 2)

    /**
     * Kind 10: the dispatch methods read the callback list from first and the manager from second;
     * iterating a CopyOnWriteArrayList walks a snapshot, so callbacks added or removed during a
     * dispatch don't disturb the running loop.
     */
    constructor(fragmentManager: androidx.fragment.app.d?) : this(
        CopyOnWriteArrayList<FragmentCallbackEntry>(),
        fragmentManager,
        10
    )

    /**
     * Kind 7: canRenderEmoji casts second to GlyphTester and then to EmojiTextPaint, so
     * glyphChecker must be both.
     */
    constructor(factory: DlnaCastHolder?, spanCreator: SpanCreator?, glyphChecker: EmojiTextPaint?) : this(
        factory,
        glyphChecker,
        7
    )

    /**
     * Kind 21: the handler is kept only when a listener is given, and then it must be non-null or
     * the !! throws; with no listener first is null and postCallback and postNotify post nothing.
     */
    constructor(handler: Handler?, listener: PlaybackEventListener?) : this(
        if (listener != null) handler!! else null,
        listener,
        21
    )

    /**
     * Kind 3 uses the same handler rule; postNotify routes this kind through notifyHandler.
     */
    constructor(handler: Handler?, listener: DecoderEventListener?) : this(
        if (listener != null) handler!! else null,
        listener,
        3
    )

    /**
     * Kind 18 stores the same holder in both slots; the init parameters and context are read
     * through first and the name through second.
     */
    constructor(holder: ServletConfigHolder?) : this(holder, holder, 18)

    /**
     * Kind 22: the Rect in first is scratch space that applyWindowInsets overwrites on every call.
     */
    constructor(viewPager: ViewPager?) : this(Rect(), viewPager, 22)

    /**
     * Kind 4: only second is set, and setCardPadding reads the card from it.
     */
    constructor(cardView: CardView?) : this(null, cardView, 4)

    /**
     * Kind 5 stores the item in first and the owner in second, the reverse of the argument order.
     */
    constructor(owner: LinkedOwner?, item: LinkedItem?) : this(item, owner, 5)

    /**
     * Returns null when the holder has no init parameter map; a present map with no entry for the
     * name also yields null.
     */
    override fun getInitParameter(name: String): String? {
        val params = (first as ServletConfigHolder).initParams ?: return null
        return params.get(name) as String?
    }

    /**
     * An absent parameter map gives an empty enumeration rather than null, so callers can always
     * iterate the result.
     */
    override fun getInitParameterNames(): Enumeration<*> {
        val params = (first as ServletConfigHolder).initParams
            ?: return Collections.enumeration(Collections.EMPTY_LIST)
        return Collections.enumeration(params.keys)
    }

    override fun getServletContext(): ServletContextLike? = (first as ServletConfigHolder).handler.servletContext

    override fun getServletName(): String? = (second as ServletConfigHolder).name

    /**
     * Every dispatch method follows one order: if the manager's q is non-null the event is first
     * forwarded through q.j().l with the last argument true, and only then are this manager's own
     * callbacks called in registration order; with onlyRecursive set, only those registered as
     * recursive are called.
     */
    fun dispatchOnFragmentActivityCreated(fragment: Fragment, savedInstanceState: Bundle?, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentActivityCreated(fragment, savedInstanceState, true)
        }
        // A callback that throws stops the loop, so later callbacks miss the event.
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentActivityCreated(fragmentManager, fragment, savedInstanceState)
            }
        }
    }

    /**
     * Same as the other dispatchers, but also passes fragmentManager.o.S to each callback as its
     * third argument; it is read before the forward to q.
     */
    fun dispatchOnFragmentAttached(fragment: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val activity = fragmentManager.o.S
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentAttached(fragment, true)
        }
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentAttached(fragmentManager, fragment, activity)
            }
        }
    }

    /**
     * Passes the saved state bundle unchanged to both the forwarded dispatch and every callback.
     */
    fun dispatchOnFragmentCreated(fragment: Fragment, savedInstanceState: Bundle?, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentCreated(fragment, savedInstanceState, true)
        }
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentCreated(fragmentManager, fragment, savedInstanceState)
            }
        }
    }

    /**
     * Forwards to q first, then notifies local callbacks with only the manager and the fragment.
     */
    fun dispatchOnFragmentDestroyed(fragment: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentDestroyed(fragment, true)
        }
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentDestroyed(fragmentManager, fragment)
            }
        }
    }

    /**
     * Follows the forward-then-local order shared by every dispatcher.
     */
    fun dispatchOnFragmentDetached(fragment: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentDetached(fragment, true)
        }
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentDetached(fragmentManager, fragment)
            }
        }
    }

    /**
     * Follows the forward-then-local order shared by every dispatcher.
     */
    fun dispatchOnFragmentPaused(fragment: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentPaused(fragment, true)
        }
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentPaused(fragmentManager, fragment)
            }
        }
    }

    /**
     * Like dispatchOnFragmentAttached, hands fragmentManager.o.S to each callback alongside the
     * manager and the fragment.
     */
    fun dispatchOnFragmentPreAttached(fragment: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val activity = fragmentManager.o.S
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentPreAttached(fragment, true)
        }
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentPreAttached(fragmentManager, fragment, activity)
            }
        }
    }

    /**
     * Forwards the bundle to q before the local callbacks see it.
     */
    fun dispatchOnFragmentPreCreated(fragment: Fragment, savedInstanceState: Bundle?, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentPreCreated(fragment, savedInstanceState, true)
        }
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentPreCreated(fragmentManager, fragment, savedInstanceState)
            }
        }
    }

    /**
     * Follows the forward-then-local order shared by every dispatcher.
     */
    fun dispatchOnFragmentResumed(fragment: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentResumed(fragment, true)
        }
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentResumed(fragmentManager, fragment)
            }
        }
    }

    /**
     * The outState bundle is the same object for the forwarded call and every callback, so entries
     * one callback writes are visible to the next.
     */
    fun dispatchOnFragmentSaveInstanceState(fragment: Fragment, outState: Bundle?, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentSaveInstanceState(fragment, outState, true)
        }
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentSaveInstanceState(fragmentManager, fragment, outState)
            }
        }
    }

    /**
     * Follows the forward-then-local order shared by every dispatcher.
     */
    fun dispatchOnFragmentStarted(fragment: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentStarted(fragment, true)
        }
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentStarted(fragmentManager, fragment)
            }
        }
    }

    /**
     * Follows the forward-then-local order shared by every dispatcher.
     */
    fun dispatchOnFragmentStopped(fragment: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentStopped(fragment, true)
        }
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentStopped(fragmentManager, fragment)
            }
        }
    }

    /**
     * Passes the created view and saved state through unchanged to q and then to each callback.
     */
    fun dispatchOnFragmentViewCreated(fragment: Fragment, view: View, savedInstanceState: Bundle?, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentViewCreated(fragment, view, savedInstanceState, true)
        }
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentViewCreated(fragmentManager, fragment, view, savedInstanceState)
            }
        }
    }

    /**
     * Follows the forward-then-local order shared by every dispatcher.
     */
    fun dispatchOnFragmentViewDestroyed(fragment: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = second as androidx.fragment.app.d
        val parent = fragmentManager.q
        if (parent != null) {
            parent.j().l.dispatchOnFragmentViewDestroyed(fragment, true)
        }
        for (entry in first as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.onFragmentViewDestroyed(fragmentManager, fragment)
            }
        }
    }

    /**
     * Lets the pager handle the insets itself first; if that consumes them they are returned as
     * is. Otherwise every child gets the same full insets, and each side of the result is the
     * smallest value any child left. Example: system left inset 40, one child returns left 0 and
     * another 40, so the returned left is 0.
     */
    override fun applyWindowInsets(view: View?, insets: WindowInsetsCompat?): WindowInsetsCompat? {
        val viewPager: ViewGroup = second as ViewPager
        val applied = ViewInsetsHelper.onApplyWindowInsets(view, insets)
        if (applied.impl.isConsumed()) {
            return applied
        }
        // The scratch Rect starts from the pager's own insets, so a pager with no children returns
        // them unchanged.
        val tempRect = first as Rect
        tempRect.left = applied.getSystemWindowInsetLeft()
        tempRect.top = applied.getSystemWindowInsetTop()
        tempRect.right = applied.getSystemWindowInsetRight()
        tempRect.bottom = applied.getSystemWindowInsetBottom()
        val childCount = viewPager.childCount
        for (index in 0 until childCount) {
            val childInsets = ViewInsetsHelper.dispatchApplyWindowInsets(viewPager.getChildAt(index), applied)
            // Taking the minimum per side means a side counts as consumed if any single child
            // consumed it.
            tempRect.left = Math.min(childInsets.getSystemWindowInsetLeft(), tempRect.left)
            tempRect.top = Math.min(childInsets.getSystemWindowInsetTop(), tempRect.top)
            tempRect.right = Math.min(childInsets.getSystemWindowInsetRight(), tempRect.right)
            tempRect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), tempRect.bottom)
        }
        return applied.replaceSystemWindowInsets(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom)
    }

    /**
     * Direction 17 closes the picker as a side effect but still returns false. The method returns
     * true only for direction 33 at position 2, or direction 130 at position size minus 3; with 10
     * items that is position 7.
     */
    override fun shouldHandleFocusMove(direction: Int, position: Int): Boolean {
        if (direction == 17) {
            (first as TitleTrailerPickerDialog).closePicker(true)
        }
        return direction == 33 && position == 2 ||
                direction == 130 && position == ((second as ItemListHolder).items as ArrayList<*>).size - 3
    }

    /**
     * Kinds 23 and 28 print both slots, which may be null; every other kind uses the default
     * Object text.
     */
    override fun toString(): String = when (kind) {
        23 -> "Bounds{lower=" + (first as EdgeInsets?) + " upper=" + (second as EdgeInsets?) + "}"
        28 -> "${first as Long?} : ${second as Long?}"
        else -> super.toString()
    }

    /**
     * Registers the key once in first-seen order and creates its list lazily, so repeated calls
     * with the same key return the same stored list instance; a null key works because ArrayList
     * and HashMap accept null.
     */
    @Synchronized
    fun getListForKey(key: String?): List<*> {
        if (!(first as ArrayList<String?>).contains(key)) (first as ArrayList<String?>).add(key)
        var listeners: List<*>? = (second as HashMap<String?, Any?>).get(key) as List<*>?
        if (listeners == null) {
            listeners = ArrayList<Any?>()
            (second as HashMap<String?, Any?>)[key] = listeners
        }
        return listeners
    }

    /**
     * Only valid for kind 14, whose first holds the DlnaCastHolder.
     */
    @Synchronized
    fun findListenersByClass(listenerClass: Class<*>?): ArrayList<*> =
        (first as DlnaCastHolder).classesFor(listenerClass)

    /**
     * Walks keys in first-request order and collects each binding's toClass when targetClass is
     * assignable to fromClass and toClass is assignable to listenerClass. Example: a binding from
     * Object to Foo matches target String with listener class Foo. Keys with no stored list are
     * skipped, and each class is added only once.
     */
    @Synchronized
    fun findMatchingListeners(targetClass: Class<*>, listenerClass: Class<*>): ArrayList<Any?> {
        val listResult = ArrayList<Any?>()
        for (key in (first as ArrayList<String?>)) {
            val listeners = (second as HashMap<String?, Any?>).get(key) as List<ClassBinding>? ?: continue
            for (listener in listeners) {
                if (listener.fromClass.isAssignableFrom(targetClass) &&
                    listenerClass.isAssignableFrom(listener.toClass) &&
                    !listResult.contains(listener.toClass)
                ) {
                    listResult.add(listener.toClass)
                }
            }
        }
        return listResult
    }

    /**
     * Waits at most once, up to 1000 ms, when the queue is empty and then polls, so it can return
     * null after a timeout, a spurious wakeup, or when another consumer took the pushed node
     * first; callers must handle null and loop if they need a node.
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun take(): QueueNode? {
        if ((first as QueueNode?) == null) {
            (this as java.lang.Object).wait(1000)
        }
        return poll()
    }

    /**
     * Unlinks the head and, when that was the last node, also clears the tail so the next push
     * sees an empty queue and sets both ends; on an empty queue it returns null and changes
     * nothing.
     */
    @Synchronized
    fun poll(): QueueNode? {
        val head: QueueNode? = first as QueueNode?
        if (head != null) {
            first = head.next
            if (first == null) {
                second = null
            }
        }
        return head
    }

    /**
     * All bookkeeping happens under cache.lock. Returns null and marks the key as waiting when
     * another owner's request for the same key covers start and either the caller is inactive or a
     * covering request is still active. Otherwise the covering requests are taken over and the
     * reservation ends at the next other request's start or at contentLength. Example:
     * contentLength 1000, start 100, another request at 400..700, so 400 is reserved and returned.
     */
    fun reserveRange(
        owner: String,
        start: Long,
        contentLength: Long,
        active: Boolean,
        cancel: CancelAction
    ): Long? {
        val cache = first as VideoCache
        val key = (second as CacheKeyInfo).key
        val cancelled = ArrayList<NoArgCallback>()
        var reserved: Long? = null
        synchronized(cache.lock) {
            val overlapping = LinkedHashMap<String, PendingRequest>()
            for ((otherOwner, request) in cache.owners) {
                // Ranges are half-open: a request 100..400 covers start 100 and 399 but not 400,
                // and the caller's own entry never counts as an overlap.
                if (otherOwner != owner && request.key == key && request.start <= start && start < request.end) {
                    overlapping[otherOwner] = request
                }
            }
            if (overlapping.isNotEmpty() && !active) {
                cache.waitingKeys.add(key)
            } else if (overlapping.values.any { it.active }) {
                // An overlapping request that is still active cannot be taken over.
                cache.waitingKeys.add(key)
            } else {
                // Taken-over requests are dropped from owners and their cancel actions queued for
                // running after the lock is released.
                for ((otherOwner, request) in overlapping) {
                    cache.owners.remove(otherOwner)
                    cancelled.add(request.cancel)
                }
                val nextStart = cache.owners.values
                    .filter { it.key == key && it.start > start }
                    .minOfOrNull { it.start }
                // When no request for the key starts later, the end is contentLength; if end is
                // not past start, nothing is recorded and null is returned.
                val end = Math.min(contentLength, nextStart ?: contentLength)
                if (end > start) {
                    cache.owners.put(owner, PendingRequest(key, start, end, active, cancel))
                    reserved = end
                }
            }
        }
        // Cancel actions run outside cache.lock, so they may call back into the cache without this
        // thread still holding the lock.
        for (callback in cancelled) {
            callback.invoke()
        }
        return reserved
    }

    /**
     * Rejects length below 1 or above bytes.size, a negative start, or a start whose end would
     * overflow Long with IllegalArgumentException. A failed first write is retried once, after
     * makeRoom, only when eviction is allowed and isCurrent returns true; waiters are signalled
     * only when some write succeeds. Example: start Long.MAX_VALUE minus 5 with length 10 throws.
     */
    fun writeCached(
        start: Long,
        bytes: ByteArray,
        length: Int,
        timestamp: Long,
        allowEvict: Boolean,
        isCurrent: NoArgCallback
    ): Boolean {
        val cache = first as VideoCache
        val key = (second as CacheKeyInfo).key
        var written = true
        if (1 <= length && length <= bytes.size && start >= 0L) {
            val size = length.toLong()
            // Written this way so start plus size is never computed; the comparison itself cannot
            // overflow.
            if (start <= Long.MAX_VALUE - size) {
                if (!cache.write(key, start, bytes, length, timestamp, false, allowEvict, isCurrent)) {
                    if (allowEvict && (isCurrent.invoke() as Boolean)) {
                        cache.makeRoom(size)
                        if (!cache.write(key, start, bytes, length, timestamp, true, true, isCurrent)) {
                            written = false
                        }
                    } else {
                        written = false
                    }
                }
                if (written) {
                    cache.signalWaiters()
                }
                return written
            }
        }
        throw IllegalArgumentException("Failed requirement.")
    }

    /**
     * Reads through CacheFiles.readFile with a RangeReader over this cache and key; readCached
     * treats a negative result as a failed read.
     */
    fun readFromFile(start: Long, buffer: ByteArray, length: Int): Int {
        val keyInfo = second as CacheKeyInfo
        val cacheDirectory = keyInfo.cacheDirectory
        val fileName = keyInfo.fileName
        val cache = first as VideoCache
        val reader = RangeReader(cache, keyInfo, start, buffer, length)
        return (CacheFiles.readFile(cacheDirectory, fileName, ReadAdapter(9, reader)) as Number).toInt()
    }

    /**
     * Returns 0 when no cached range of the key contains start, including when the key has no
     * ranges. Only the first range containing start is used: a plain file read is tried first, and
     * a negative result falls back to a read under the file lock through CachedReadTask.
     */
    fun readCached(start: Long, buffer: ByteArray, length: Int): Int {
        val cache = first as VideoCache
        val keyInfo = second as CacheKeyInfo
        val ranges = cache.rangesFor(keyInfo.key)
        if (!ranges.isEmpty()) {
            for (range in ranges as List<ByteRange>) {
                if (start >= range.start && start < range.end) {
                    val read = readFromFile(start, buffer, length)
                    if (read >= 0) {
                        return read
                    }
                    return (CacheFiles.withFileLock(
                        keyInfo.cacheDirectory,
                        keyInfo.fileName,
                        false,
                        CachedReadTask(this, start, buffer, length, first as VideoCache, keyInfo)
                    ) as Number).toInt()
                }
            }
        }
        return 0
    }

    /**
     * Kind 6 treats owner as a lock key and releases it; every other kind drops the owner's
     * pending request and signals waiters only when that request's key was marked waiting. An
     * unknown owner changes nothing.
     */
    fun releaseOwner(owner: String) {
        when (kind) {
            6 -> releaseLock(owner)
            else -> {
                val cache = first as VideoCache
                val released = synchronized(cache.lock) {
                    val request = cache.owners.remove(owner) as PendingRequest?
                    if (request == null) false else cache.waitingKeys.remove(request.key)
                }
                // Signalling happens after cache.lock is released.
                if (released) {
                    cache.signalWaiters()
                }
            }
        }
    }

    /**
     * Kind 3 path of postNotify; when the handler is null because no listener was given, nothing
     * is posted.
     */
    private fun notifyHandler(counters: EventCounters) {
        // Waits until no writer holds the counters' lock.
        synchronized(counters) {}
        val handler = first as Handler?
        handler?.post(CountersTask(this, counters, 1))
    }

    /**
     * Bookkeeping runs under this holder's monitor: the interested count is dropped by one, and at
     * zero the entry leaves the map and returns to the pool in second. Example: two interested
     * threads, the first release leaves count 1 and keeps the entry, the second pools it. A
     * missing key, a count below 1, or removing a different entry throws.
     */
    private fun releaseLock(safeKey: String) {
        val lock = synchronized(this) {
            val found = (first as HashMap<String, KeyedLock>).get(safeKey)
            SharedUtils.checkNotNull(found, "Argument must not be null")
            val lock = found as KeyedLock
            val interestedThreads = lock.interestedThreads
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: $safeKey, interestedThreads: ${lock.interestedThreads}"
                )
            }
            lock.interestedThreads = interestedThreads - 1
            if (lock.interestedThreads == 0) {
                val removed = (first as HashMap<String, KeyedLock>).remove(safeKey)
                if (!removed!!.equals(lock)) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: $lock, but actually removed: $removed, safeKey: $safeKey"
                    )
                }
                (second as LockPool).release(removed)
            }
            lock
        }
        // The entry's own lock is unlocked only after the monitor is left, so the map is already
        // updated when a waiting thread acquires it.
        lock.lock.unlock()
    }

    /**
     * Posts an EventTask with code 25 to the handler; with no handler nothing happens.
     */
    fun postCallback(event: PendingEvent?) {
        val handler = first as Handler?
        handler?.post(EventTask(this, event, 25))
    }

    /**
     * Kind 3 goes through notifyHandler and posts CountersTask; other kinds post CountersDispatch.
     * Both wait on the counters' monitor before posting.
     */
    fun postNotify(counters: EventCounters) {
        when (kind) {
            3 -> notifyHandler(counters)
            else -> {
                // Waits until no writer holds the counters' lock.
                synchronized(counters) {}
                val handler = first as Handler?
                handler?.post(CountersDispatch(this, counters, 1))
            }
        }
    }

    /**
     * Ignores zero or negative expiries and keys with no cache entry; an existing entry is
     * persisted only when its expiry actually changes.
     */
    fun updateExpiry(expiry: Long) {
        val cache = first as VideoCache
        val key = (second as CacheKeyInfo).key
        if (expiry <= 0L) return
        synchronized(cache.lock) {
            val existing = cache.entries.get(key) as CacheEntry?
            if (existing != null) {
                if (existing.expiry == expiry) return
                existing.expiry = expiry
                cache.persist(existing, false)
                return
            }
        }
    }

    /**
     * Updates an existing owner's active flag under cache.lock; unknown owners are ignored. Only a
     * change from active to inactive, while the key is marked waiting, clears that mark and
     * signals waiters after the lock is released, so callers refused by reserveRange can retry.
     */
    fun markOwnerActive(owner: String, active: Boolean) {
        val cache = first as VideoCache
        val released = synchronized(cache.lock) {
            val request = cache.owners.get(owner) as PendingRequest?
            var freed = false
            if (request != null) {
                val wasActive = request.active
                request.active = active
                if (wasActive && !active && cache.waitingKeys.remove(request.key)) {
                    freed = true
                }
            }
            freed
        }
        if (released) {
            cache.signalWaiters()
        }
    }

    /**
     * Appends at the tail; when there is no tail the head must also be null, else
     * IllegalStateException. notifyAll wakes any thread blocked in take.
     */
    @Synchronized
    fun push(node: QueueNode?) {
        val currentTail = second as QueueNode?
        if (currentTail != null) {
            currentTail.next = node
            second = node
        } else {
            check((first as QueueNode?) == null) { "Head present, but no tail" }
            second = node
            first = node
        }
        (this as java.lang.Object).notifyAll()
    }

    /**
     * Stores the raw padding in n, then calls CardView.c with each side added to the matching side
     * of m. Example: left 8 with m.left 4 passes 12.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = second as CardView
        cardView.n.set(left, top, right, bottom)
        val contentPadding = cardView.m
        CardView.c(
            cardView,
            left + contentPadding.left,
            top + contentPadding.top,
            right + contentPadding.right,
            bottom + contentPadding.bottom
        )
    }

    /**
     * Builds one JSON object with the executed items, the current item and the pending items. Any
     * Throwable is reported with code 3 and the object built so far is still returned, so callers
     * may get fewer keys than usual.
     */
    fun buildQueueJson(): String {
        val reportBody = second as ReportBodyHolder
        val queue = first as ExecutionQueue
        val result = JSONObject()
        try {
            val items = queue.items
            val reading = queue.reading
            // The reading flag is true while the ring slots are copied and reset afterwards.
            reading.compareAndSet(false, true)
            val snapshot = ArrayList<QueueItem>()
            // The queue is a ring buffer; copy from the cursor to the end, then from the start.
            for (index in queue.cursor until 100) {
                val item = items[index]
                if (item != null) {
                    snapshot.add(item.copy())
                }
            }
            var index = 0
            while (index < queue.cursor) {
                val item = items[index]
                if (item != null) {
                    snapshot.add(item.copy())
                }
                index++
            }
            reading.compareAndSet(true, false)
            val executed = JSONArray()
            for (item in snapshot) {
                // Items with a zero wall time or CPU time are left out. Each entry is wallTime,
                // cpuTime, tag, type, extra, then a name.
                if (item.wallTime != 0L && item.cpuTime != 0L) {
                    val entry = JSONArray()
                    entry.put(item.wallTime)
                    entry.put(item.cpuTime)
                    entry.put(item.tag)
                    entry.put(item.type)
                    entry.put(item.extra)
                    var name = ""
                    if (item.type == 0) {
                        val timestamp = item.timestamp
                        val record = reportBody.recordAt(timestamp)
                        // Type 0 items take the record's name only when the record is within 200
                        // ms of the item's timestamp. Example: timestamp 5000 with record time
                        // 5150 gives the name; record time 5300 gives an empty string.
                        if (record != null && Math.abs(timestamp - record.time) <= 200L) {
                            name = record.name
                        }
                    }
                    entry.put(name)
                    executed.put(entry)
                }
            }
            result.put("excuted_queue", executed)
            val current = queue.current
            // The current item's times are elapsed since the stored start values, or both zero
            // when either start value is unset.
            if (queue.startUptime != 0L && queue.startThreadTime != 0L) {
                current.wallTime = SystemClock.uptimeMillis() - queue.startUptime
                current.cpuTime = SystemClock.currentThreadTimeMillis() - queue.startThreadTime
            } else {
                current.wallTime = 0L
                current.cpuTime = 0L
            }
            current.tag = queue.currentTag
            val currentEntry = JSONArray()
            currentEntry.put(current.wallTime)
            currentEntry.put(current.cpuTime)
            currentEntry.put(current.tag)
            val now = System.currentTimeMillis()
            val elapsed = current.wallTime
            val record = reportBody.recordAt(now)
            // The record's name is used only when it lies within the current item's elapsed wall
            // time of now. Example: now 10000, record 9700, elapsed 500 gives the name; elapsed
            // 200 gives an empty string.
            currentEntry.put(if (record != null && Math.abs(now - record.time) <= elapsed) record.name else "")
            result.put("current_item", currentEntry)
            val pending = queue.pendingItems()
            val executing = JSONArray()
            for (element in pending) {
                // Each pending item contributes its six values in order as one array.
                val item = element as PendingQueueItem
                val entry = JSONArray()
                entry.put(item.firstValue)
                entry.put(item.secondValue)
                entry.put(item.thirdValue)
                entry.put(item.fourthValue)
                entry.put(item.fifthValue)
                entry.put(item.sixthValue)
                executing.put(entry)
            }
            result.put("excuting_queue", executing)
        } catch (t: Throwable) {
            ErrorReporter.report(3, t)
        }
        return result.toString()
    }

    /**
     * Only the array in first is cleared; second keeps its entries.
     */
    fun clearCache() {
        (first as SparseIntArray).clear()
    }

    /**
     * The frame argument is not read; the result is whatever ResultValue second holds, or null.
     */
    fun getResult(frame: ResultHolder?): Any? = second as ResultValue?

    fun fillAndGet(
        start: Float,
        end: Float,
        startValue: Any?,
        endValue: Any?,
        progress: Float,
        adjustedProgress: Float,
        totalProgress: Float
    ): Any? {
        // All seven values are written into the single frame in first before the result is
        // fetched, so concurrent calls on one holder overwrite each other's frame.
        val frame = first as ResultHolder
        frame.start = start
        frame.end = end
        frame.startValue = startValue
        frame.endValue = endValue
        frame.progress = progress
        frame.adjustedProgress = adjustedProgress
        frame.totalProgress = totalProgress
        return getResult(frame)
    }

    /**
     * A null connection stays null and an existing EmojiInputConnection is returned as is; any
     * other connection is wrapped around the edit text held by second's delegate.
     */
    fun wrapInputConnection(
        inputConnection: InputConnection?,
        editorInfo: EditorInfo?
    ): EmojiInputConnection? {
        val wrapperHelper = second as LockPool
        var connection = inputConnection
        if (connection != null) {
            val sender = wrapperHelper.delegate as ReportSender
            if (connection !is EmojiInputConnection) {
                connection = EmojiInputConnection(sender.editText as EditText, connection, editorInfo)
            }
        }
        return connection as EmojiInputConnection?
    }

    fun wrapKeyListener(keyListener: KeyListener?): KeyListener? {
        // Number key listeners pass through unwrapped.
        if (keyListener !is NumberKeyListener) {
            (second as LockPool).delegate as ReportSender
            // Already-wrapped listeners are returned as is, so wrapping twice never nests.
            if (keyListener is EmojiKeyListener) {
                return keyListener
            }
            if (keyListener == null) {
                return null
            }
            if (keyListener is NumberKeyListener) {
                return keyListener
            }
            // Any other non-null listener is wrapped in an EmojiKeyListener.
            return EmojiKeyListener(keyListener)
        }
        return keyListener
    }

    /**
     * The answer is cached in emojiMetadata.hasGlyph: 0 means unknown, 1 no glyph, 2 a glyph
     * exists, so measuring happens once per metadata. The version value is read at field offset 8,
     * and an offset of 0 means it is absent and read as 0. Below SDK 23 with a version above the
     * running SDK, the result is false without measuring.
     */
    fun canRenderEmoji(
        charSequence: CharSequence,
        start: Int,
        end: Int,
        emojiMetadata: EmojiMetadata
    ): Boolean {
        if (emojiMetadata.hasGlyph == 0) {
            val tester = second as GlyphTester
            val item = emojiMetadata.getMetadataItem()
            val offset = item.fieldOffset(8)
            // API level at which the emoji was added to the system font.
            val compatAdded: Short =
                if (offset != 0) (item.buffer as ByteBuffer).getShort(offset + item.position) else 0.toShort()
            val textPaint = tester as EmojiTextPaint
            val sdk = Build.VERSION.SDK_INT
            val hasGlyph: Boolean = if (sdk >= 23 || compatAdded <= sdk) {
                run measure@{
                    // One StringBuilder per thread is reused and reset, so the characters from
                    // start to end are copied without a new builder on each call.
                    val builderCache = EmojiTextPaint.builderCache as ThreadLocal<StringBuilder?>
                    if (builderCache.get() == null) {
                        builderCache.set(StringBuilder())
                    }
                    val builder = builderCache.get() as StringBuilder
                    builder.setLength(0)
                    var index = start
                    while (index < end) {
                        builder.append(charSequence[index])
                        index++
                    }
                    val paint = textPaint.paint
                    val text = builder.toString()
                    // From SDK 23 the paint's glyph check decides; the width heuristics below run
                    // only on older versions.
                    if (Build.VERSION.SDK_INT >= 23) {
                        return@measure PaintGlyphs.hasGlyph(paint, text)
                    }
                    val length = text.length
                    // A single whitespace character counts as renderable even though it may draw
                    // nothing.
                    if (length == 1 && Character.isWhitespace(text[0])) {
                        return@measure true
                    }
                    // Reference character that is expected to render as the missing-glyph box.
                    val missingWidth = paint.measureText("\udb3f\udffd")
                    val mWidth = paint.measureText("m")
                    val textWidth = paint.measureText(text)
                    var summedWidth = 0.0f
                    // Zero width means nothing would be drawn, so the answer is no glyph.
                    if (textWidth == 0.0f) {
                        return@measure false
                    }
                    if (text.codePointCount(0, text.length) > 1) {
                        // A sequence wider than two letter m widths is taken to render as separate
                        // pieces. Example: m width 10 and text width 25 gives false.
                        if (textWidth > mWidth * 2.0f) {
                            return@measure false
                        }
                        var position = 0
                        while (position < length) {
                            val next = Character.charCount(text.codePointAt(position)) + position
                            summedWidth += paint.measureText(text, position, next)
                            position = next
                        }
                        // If the whole sequence is not narrower than the sum of its code points
                        // measured one by one, they did not combine. Example: parts 12 and 12 with
                        // total 24 gives false; total 14 continues.
                        if (textWidth >= summedWidth) {
                            return@measure false
                        }
                    }
                    // A width different from the reference character's width is enough to count as
                    // a glyph.
                    if (textWidth != missingWidth) {
                        return@measure true
                    }
                    // When widths match, bounds decide: one pair of Rects per thread is reused and
                    // cleared, and differing bounds from the reference mean a real glyph.
                    val rectPairs = PaintHelper.rectPairs as ThreadLocal<ObjectPair?>
                    var pair = rectPairs.get()
                    if (pair == null) {
                        pair = ObjectPair(Rect(), Rect())
                        rectPairs.set(pair)
                    } else {
                        (pair.first as Rect).setEmpty()
                        (pair.second as Rect).setEmpty()
                    }
                    val textBounds = pair.second
                    val missingBounds = pair.first as Rect
                    paint.getTextBounds("\udb3f\udffd", 0, 2, missingBounds)
                    paint.getTextBounds(text, 0, length, textBounds as Rect)
                    !missingBounds.equals(textBounds)
                }
            } else {
                false
            }
            emojiMetadata.hasGlyph = if (hasGlyph) 2 else 1
        }
        return emojiMetadata.hasGlyph == 2
    }

    /**
     * The attribute defaults to true when the style does not set it; the typed array is recycled
     * in finally even if reading throws.
     */
    fun readEmojiCompatSetting(set: AttributeSet?, defStyleAttr: Int) {
        val obtainAttributes = (first as EditText).context
            .obtainStyledAttributes(set, R.styleable.AppCompatTextView, defStyleAttr, 0)
        val enabled = try {
            if (obtainAttributes.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled))
                obtainAttributes.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true)
            else true
        } finally {
            obtainAttributes.recycle()
        }
        setEmojiEnabled(enabled)
    }

    /**
     * Does nothing when the flag already matches. On any change, an existing init callback is
     * first removed from the shared instance's callbacks under its write lock; only when enabling
     * is the edit text refreshed with the current load state.
     */
    fun setEmojiEnabled(enabled: Boolean) {
        val config = ((second as LockPool).delegate as ReportSender).emojiConfig as EmojiConfig
        if (config.enabled != enabled) {
            if (config.initCallback != null) {
                val compat = EmojiCompatInstance.get()
                val callback = config.initCallback
                Checks.notNull(callback, "initCallback cannot be null")
                val initLock = compat.initLock
                initLock.writeLock().lock()
                try {
                    compat.initCallbacks.remove(callback)
                } finally {
                    initLock.writeLock().unlock()
                }
            }
            config.enabled = enabled
            if (enabled) {
                EmojiConfig.refresh(config.editText, EmojiCompatInstance.get().getLoadState())
            }
        }
    }

    companion object {
        @JvmField
        @Volatile
        var instance: SwitchableHolder? = null

        /**
         * Double-checked creation on the volatile field builds one kind 0 holder backed by two
         * queues; later calls skip the lock once the field is set.
         */
        @JvmStatic
        fun getInstance(): SwitchableHolder {
            if (instance == null) {
                synchronized(SwitchableHolder::class.java) {
                    if (instance == null) {
                        instance = SwitchableHolder(0)
                    }
                }
            }
            // Reads config 161; the value itself is not used here.
            ConfigCenter.instance.configFor(161).settings.enabled
            return instance!!
        }

        /**
         * The counter resets on reaching itemsPerRow, so the curr > itemsPerRow branch and the
         * final increment add groups only when itemsPerRow is 0 or less. For positive itemsPerRow
         * the result is count divided by itemsPerRow, rounded down. Example: count 5 with 2 per
         * row gives 2.
         */
        @JvmStatic
        fun countWrappedGroups(count: Int, itemsPerRow: Int): Int {
            var groups = 0
            var curr = 0
            for (index in 0 until count) {
                if (++curr == itemsPerRow) {
                    groups += 1
                    curr = 0
                } else if (curr > itemsPerRow) {
                    groups += 1
                    curr = 1
                }
            }
            curr += 1
            if (curr > itemsPerRow) groups += 1
            return groups
        }

        /**
         * The nonce is the client_identify common parameter, with optString returning the fallback
         * text when the key is absent.
         */
        @JvmStatic
        fun buildQueryString(reportData: ReportData): String {
            val timestamp = System.currentTimeMillis()
            val nonce = reportData.commonParams.optString("client_identify", "clientidnull")
            return "?timestamp=$timestamp&nonce=$nonce"
        }

        /**
         * The field is cleared before removal, so even when removal fails the info no longer holds
         * the listener; any failure, including a null activity, is caught and logged rather than
         * thrown.
         */
        @JvmStatic
        fun removeActivityLaunchListener(activity: Activity?, info: ActivityLaunchInfo) {
            val listener = info.focusListener
            if (listener != null) {
                try {
                    info.focusListener = null
                    activity!!.window.decorView.viewTreeObserver.removeOnWindowFocusChangeListener(listener)
                } catch (t: Throwable) {
                    ReportLogger.instance.exception("RMonitor_launch_ActivityLaunchWatcher", "removeActivityLaunchInfo", t)
                }
            }
        }

        /**
         * An invalid URL throws before any callback. Skipped reports report success with the
         * record id, and no network reports failure code 602. Each request uses a fresh encryption
         * key, sent in a header and passed to writeBody. Write failures map to 600 for
         * OutOfMemoryError, 603 for other exceptions and 700 for remaining throwables, and the
         * connection is disconnected in finally.
         */
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun sendJsonReport(reportData: ReportData, url: String, callback: ReportCallback?) {
            val sender = ReportSender(reportData, callback)
            val task = JsonReportTask(URL(url), reportData, sender)
            val skip = task.shouldSkip()
            val taskCallback = task.callback
            val data = task.reportData
            if (skip) {
                taskCallback?.onSuccess(data.recordId, 0)
                return
            }
            if (!ReportUtils.isNetworkAvailable()) {
                taskCallback?.onFailure("network not available", 602, data.recordId, 0)
                return
            }
            val reportSender = ReportSender.getInstance()
            val commonParams = data.commonParams
            val eventName = data.eventName
            val config = data.config
            reportSender.applyCommonParams(commonParams)
            val headerMap = HashMap<String, String>()
            val encryptKey = SharedUtils.newEncryptionKey()
            headerMap["Content-Encoding"] = "gzip, encrypt"
            // Only body format 1 declares a JSON content type.
            if (data.bodyFormat == 1) {
                headerMap["Content-Type"] = "application/json"
            }
            headerMap["X-ENCRYPTION-KEY"] = encryptKey
            headerMap["X-ENCRYPTION-VERSION"] = "v1"
            // A missing config throws NullPointerException here, before any connection is opened.
            config!!
            config!!
            val connection: HttpURLConnection? = task.openConnection(headerMap)
            try {
                task.writeBody(encryptKey, connection)
            } catch (e: OutOfMemoryError) {
                taskCallback?.onFailure("OutOfMemoryError", 600, data.recordId, 0)
            } catch (e: Exception) {
                ReportLogger.instance.error("RMonitor_report_Json", eventName, e.toString())
                taskCallback?.onFailure(e.message ?: "", 603, data.recordId, 0)
            } catch (t: Throwable) {
                ReportLogger.instance.error("RMonitor_report_Json", eventName, t.toString())
                taskCallback?.onFailure(t.message ?: "", 700, data.recordId, 0)
            } finally {
                connection?.disconnect()
            }
        }

        /**
         * Same flow and codes as sendJsonReport, with a multipart body and 601 for a missing file.
         * It uploads only when the file path is non-empty and names an existing file, or a payload
         * is present; otherwise it reports failure 601 with no upload content.
         */
        @JvmStatic
        @Throws(MalformedURLException::class, JSONException::class)
        fun sendFileReport(reportData: ReportData, url: String, callback: FileReportCallback?) {
            val sender = ReportSender(reportData, callback)
            val reportUrl = URL(url)
            val task = FileReportTask(reportUrl, reportData, sender)
            val skip = task.shouldSkip()
            val taskCallback = task.callback
            val data = task.reportData
            if (skip) {
                taskCallback?.onSuccess(data.recordId, 0)
                return
            }
            if (!ReportUtils.isNetworkAvailable()) {
                taskCallback?.onFailure("network not available", 602, data.recordId, 0)
                return
            }
            val filePath = data.filePath()
            val config = data.config
            // With an empty path the File is never created and task.file keeps its previous value;
            // the short circuit also means the existence check is skipped.
            if (filePath.length != 0 && File(filePath).also { task.file = it }.exists() || data.payload != null) {
                ReportSender.getInstance().applyCommonParams(data.commonParams)
                val headerMap = HashMap<String, String>()
                val encryptKey = SharedUtils.newEncryptionKey()
                headerMap["Content-Type"] = "multipart/form-data; boundary=27182818284590452353602874713526"
                headerMap["Content-Encoding"] = "encrypt"
                headerMap["X-ENCRYPTION-KEY"] = encryptKey
                headerMap["X-ENCRYPTION-VERSION"] = "v1"
                val commonParams = data.commonParams
                // The sub type is logged with the URL only when the common parameters carry one.
                if (commonParams != null && commonParams.has("sub_type")) {
                    ReportLogger.instance.info(
                        "RMonitor_report_File",
                        "url: " + reportUrl + ", sub_type: " + data.commonParams.get("sub_type")
                    )
                }
                // A missing config throws NullPointerException here, before the connection is
                // opened.
                config!!
                config!!
                val connection: HttpURLConnection? = task.openConnection(headerMap)
                try {
                    task.writeFile(encryptKey, connection)
                } catch (e: OutOfMemoryError) {
                    taskCallback?.onFailure("OutOfMemoryError", 600, 0, 0)
                } catch (e: FileNotFoundException) {
                    // task.file was set by the existence check, so the logged path is the file
                    // that went missing.
                    val file = task.file
                    ReportLogger.instance.error("RMonitor_report_File", "$e: " + file?.path + " not found")
                    taskCallback?.onFailure("FileNotFoundError", 601, data.recordId, 0)
                } catch (e: Exception) {
                    ReportLogger.instance.error("RMonitor_report_File", e.toString())
                    taskCallback?.onFailure(e.message ?: "", 603, data.recordId, 0)
                } catch (t: Throwable) {
                    ReportLogger.instance.error("RMonitor_report_File", t.toString())
                    taskCallback?.onFailure(t.message ?: "", 700, data.recordId, 0)
                } finally {
                    connection?.disconnect()
                }
                return
            }
            taskCallback?.onFailure("no upload content", 601, data.recordId, 0)
        }

        /**
         * Decodes with a listener carrying the requested size and context; any result other than
         * an AnimatedImageDrawable throws IOException, so callers get only animated drawables.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            context: RequestContext?
        ): BytesBody {
            val drawable = ImageDecoder.decodeDrawable(source, DecodeSizeListener(width, height, context))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return BytesBody(0, drawable)
        }

        @JvmStatic
        fun deleteSpanAtCursor(editable: Editable, event: KeyEvent, isBackspace: Boolean): Boolean {
            // Acts only when no modifier keys are held and the selection is a collapsed cursor; a
            // missing selection reports -1 and is skipped.
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // Deletes the whole emoji span when the cursor sits strictly inside
                            // it, or on the edge chosen by isBackspace, then returns true after
                            // the first deletion. Example: a span at 3..5 with the cursor at 4
                            // removes 3..5.
                            if (isBackspace && spanStart == selectionStart || !isBackspace && spanEnd == selectionStart ||
                                selectionStart > spanStart && selectionStart < spanEnd
                            ) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }
    }
}
