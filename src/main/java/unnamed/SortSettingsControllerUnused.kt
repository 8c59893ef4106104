/*
 * Roles of SortSettingsController kept out of the build: library internals R8 merged into it that
 * nothing of the app builds (the app builds only the sort role, constructor type 6). They need
 * TimedValueBuffer, DiskCache/CacheEntry (readable, valueCount, editor, dirtyFiles, completeEdit),
 * MemoizedSupplier, NetworkStateCallback, ValueSupplier, GlideRegistryBuilder and
 * GeneratedAppModule, which exist nowhere here (see the README).
 */
package unnamed

import android.net.ConnectivityManager
import android.os.Trace
import android.util.Log
import com.bumptech.glide.Glide
import java.io.File
import java.io.IOException

/**
 * Several unrelated roles share the three untyped slots primary, secondary and tertiary and the
 * flag. The constructor that ran decides what each slot holds. Every method casts the slots to its
 * own role's types, so a method of another role fails with ClassCastException.
 */
class SortSettingsController : NetworkMonitor, ValueSupplier {

    constructor(type: Int, marker: Boolean) {
        // Type 6 only sets primary to an empty string and leaves the other slots unset. Any other
        // type allocates two 16-float arrays and a TimedValueBuffer built with 5 and false. marker
        // is not read.
        when (type) {
            6 -> primary = ""
            else -> {
                primary = FloatArray(16)
                secondary = FloatArray(16)
                tertiary = TimedValueBuffer(5, false)
            }
        }
    }

    constructor(cache: DiskCache, entry: CacheEntry) {
        this.tertiary = cache
        this.primary = entry
        // One write flag per cache value is allocated only while the entry is not yet readable,
        // and getStream sets index 0 of it. For a readable entry secondary stays null.
        this.secondary = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    override fun register(): Boolean {
        val supplier = secondary as MemoizedSupplier
        // flag records whether a network was active before the callback is registered.
        flag = (supplier.get() as ConnectivityManager).activeNetwork != null
        return try {
            (supplier.get() as ConnectivityManager).registerDefaultNetworkCallback(tertiary as NetworkStateCallback)
            true
        } catch (e: RuntimeException) {
            if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e)
            }
            false
        }
    }

    override fun unregister() {
        ((secondary as MemoizedSupplier).get() as ConnectivityManager)
            .unregisterNetworkCallback(tertiary as NetworkStateCallback)
    }

    @Throws(IOException::class)
    fun abort() {
        // false is passed as the third argument of completeEdit.
        DiskCache.completeEdit(tertiary as DiskCache, this, false)
    }

    fun getStream(): File {
        val cache = tertiary as DiskCache
        // The editor check and the dirty-flag write run under the cache's lock, so they happen as
        // one step for all code that locks the same cache.
        return synchronized(cache) {
            val entry = primary as CacheEntry
            // Only the entry's current editor may get the file; any other caller gets
            // IllegalStateException.
            if (entry.editor != this) {
                throw IllegalStateException()
            }
            if (!entry.readable) {
                (secondary as BooleanArray)[0] = true
            }
            val dirtyFile = entry.dirtyFiles[0]
            // The directory is created in case it is missing, so the caller can open the returned
            // dirty file.
            cache.directory.mkdirs()
            dirtyFile
        }
    }

    override fun get(): Any? {
        // flag guards against re-entry: a call made while createRegistry is still running throws
        // instead of recursing. The finally block clears the flag even when building throws, so a
        // later call can try again.
        if (flag) {
            throw IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!")
        }
        Trace.beginSection("Glide registry")
        flag = true
        try {
            return GlideRegistryBuilder.createRegistry(
                primary as Glide,
                secondary as List<*>,
                tertiary as GeneratedAppModule?
            )
        } finally {
            flag = false
            Trace.endSection()
        }
    }
}
