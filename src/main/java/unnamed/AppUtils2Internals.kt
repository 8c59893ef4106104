/*
 * Members moved out of AppUtils2: decompiled library internals (a FLAC frame reader, a profile
 * installer, a font-provider query, RMonitor looper watchers, a coroutine exception hook, a
 * carousel layout helper, a colour conversion) that nothing of the app calls. Kept out of the
 * build (see the README); AppUtils2 keeps the app's own helpers.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.security.MessageDigest
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import me.jessyan.autosize.utils.AutoSizeUtils
import okhttp3.internal.and

/**
 * Gathers standalone helpers that share no state with each other. The first is a frame-header
 * matcher: readMatchingRecord decodes and checks a header against stream info, using blockSizeFor
 * for the size field and a CRC-8 table for the checksum. Looper handlers are cached in a shared
 * map and watchers per thread. A font-provider query verifies the provider's signing certificates
 * before reading font rows. Baseline-profile installation reads, transcodes and writes a profile,
 * reporting numbered results. There are also smaller pieces: layout-item extrapolation, sentinel
 * unwrapping, coroutine exception routing and a lightness-to-colour conversion.
 */
object AppUtils2Internals {
        /**
         * queryFontProvider sorts both the package signatures and each certificate set with this
         * comparator, so the two compare in one order.
         */
        val signatureComparator = ByteArrayComparator(8)
        /**
         * Maps the 4-bit block-size key of a frame header to samples per block: key 3 gives 576
         * shl 1 = 1152, and key 10 gives 256 shl 2 = 1024. Keys 6 and 7 read the size, minus one,
         * from the next 8 or 16 bits, so they advance [header]. Key 0 and anything outside 0..15
         * give -1, which readMatchingRecord treats as no match.
         */
        fun blockSizeFor(level: Int, header: ByteReader): Int {
            return when (level) {
                0 -> -1
                1 -> 192
                2, 3, 4, 5 -> 576 shl (level - 2)
                6 -> header.readUnsignedByte() + 1
                7 -> header.readUnsignedShort() + 1
                8, 9, 10, 11, 12, 13, 14, 15 -> 256 shl (level - 8)
                else -> -1
            }
        }

        /**
         * Returns the cached handler for [looper] from a map shared across threads. A new one is
         * made and stored only when [threadSafe] is true; otherwise a looper with no entry gets
         * null.
         */
        fun getLooperHandler(looper: Looper, threadSafe: Boolean): Handler? {
            val handlers: ConcurrentHashMap<Looper, Handler> = ThreadLocalHolder.handlers
            var res = handlers[looper]
            if (res == null && threadSafe) {
                res = Handler(looper)
                handlers[looper] = res
                // The log line appears once per looper, only when a handler is first created.
                RMonitorLogger.instance.i("RMonitor_looper_DispatchWatcher", "create handler of looper[$looper]")
            }
            return res
        }

        /**
         * Unlike getLooperHandler, the watcher is kept per calling thread, not per looper.
         * [looper] is used only when a new watcher is created, and a thread that already holds one
         * gets it back whatever looper is passed.
         */
        fun getLooperWatcher(looper: Looper, threadSafe: Boolean): ThreadLocalHolder? {
            val watchers: ThreadLocal<ThreadLocalHolder> = ThreadLocalHolder.watchers
            var res = watchers.get()
            if (res == null && threadSafe) {
                res = ThreadLocalHolder(looper)
                watchers.set(res)
                RMonitorLogger.instance.i("RMonitor_looper_DispatchWatcher", "create watcher of looper[$looper]")
            }
            return res
        }

        /**
         * Tests whether the bytes at the cursor form a frame header consistent with [structDecl],
         * reading forward as it goes and storing the first sample number in [result]. It returns
         * false at the first mismatch, and the cursor position is not restored on either result.
         */
        fun readMatchingRecord(
            cursor: ByteReader, structDecl: StreamInfo, magic: Int, result: SampleNumberHolder
        ): Boolean {
            val start = cursor.position
            val header = cursor.readUnsignedInt()
            val syncCode = header ushr 16
            // The top 16 bits must equal [magic] exactly. Their lowest bit is the
            // blocking-strategy bit read next, so [magic] fixes which strategy is accepted.
            if (syncCode != magic.toLong()) return false
            val isVariableBlockSize = (syncCode and 1L) == 1L
            val blockSizeKey = ((header ushr 12) and 15L).toInt()
            val sampleRateKey = ((header ushr 8) and 15L).toInt()
            val channelAssignment = ((header ushr 4) and 15L).toInt()
            val bitsPerSampleKey = ((header ushr 1) and 7L).toInt()
            val reservedBit = (header and 1L) == 1L

            // Assignments 0..7 need channels - 1 to equal the value, for example 1 for a
            // two-channel stream. Values 8..10 match only a two-channel stream, and 11..15 never
            // match.
            val channelsMatch = if (channelAssignment <= 7) {
                channelAssignment == structDecl.channels - 1
            } else {
                channelAssignment <= 10 && structDecl.channels == 2
            }
            // Bits-per-sample key 0 always passes. Any other key must equal the stream's, and a
            // set reserved bit rejects the header.
            if (!channelsMatch || (bitsPerSampleKey != 0 && bitsPerSampleKey != structDecl.bitsPerSampleKey) || reservedBit) return false
            var resolved: Long
            try {
                // A malformed coded number throws NumberFormatException, which becomes a plain
                // non-match.
                resolved = cursor.readUtf8Long()
            } catch (e: NumberFormatException) {
                return false
            }
            // With fixed block size the header holds a frame number: frame 10 with a max block
            // size of 4096 gives sample 40960. Variable-size frames store the sample number
            // directly.
            result.value = if (isVariableBlockSize) resolved else resolved * structDecl.maxBlockSize
            val width = blockSizeFor(blockSizeKey, cursor)
            // A block larger than the stream's maximum can't belong to it.
            if (width == -1 || width > structDecl.maxBlockSize) return false
            val targetDensity = structDecl.sampleRate
            // Key 0 accepts any rate, and 1..11 must equal the stream's own key. 12 reads kHz from
            // one byte (44 gives 44000), 13 reads Hz from two bytes, 14 reads tens of Hz from two
            // bytes (4410 gives 44100), and 15 rejects.
            if (sampleRateKey != 0) {
                if (sampleRateKey <= 11) {
                    if (sampleRateKey != structDecl.sampleRateKey) return false
                } else if (sampleRateKey == 12) {
                    if (cursor.readUnsignedByte() * 1000 != targetDensity) return false
                } else {
                    if (sampleRateKey > 14) return false
                    val rate = cursor.readUnsignedShort()
                    if ((if (sampleRateKey == 14) rate * 10 else rate) != targetDensity) return false
                }
            }
            // The last header byte is the checksum over every byte from [start] up to, but not
            // including, itself.
            val parseDuration = cursor.readUnsignedByte()
            // CRC-8 over the header bytes, without the checksum byte just read
            val blockEnd = cursor.position - 1
            val block = cursor.data
            var seed = 0
            var index = start
            // Table-driven CRC-8 starting from 0: each step indexes MediaUtil.crc8Table with the
            // running value xor the next unsigned byte.
            while (index < blockEnd) { seed = MediaUtil.crc8Table[seed xor (block[index].toInt() and 255)]; index++ }
            val normalized = seed
            return parseDuration == normalized
        }

        /**
         * Resolves the provider named in [request], checks its signatures against the expected
         * certificate sets, then queries it for fonts. It throws NameNotFoundException when the
         * authority doesn't resolve or belongs to another package. A signature mismatch returns
         * status 1 with no fonts; otherwise it returns status 0 with one entry per row, an empty
         * array when the cursor is null or has no rows.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun queryFontProvider(context: Context, request: FontRequestSpec): StateHolder {
            val packageManager = context.packageManager
            val resources = context.resources
            val providerAuthority = request.providerAuthority as String
            val expectedPackage = request.providerPackage as String
            val authorityPackage = packageManager.resolveContentProvider(providerAuthority, 0)
            if (authorityPackage == null) {
                throw PackageManager.NameNotFoundException("No package found for authority: $providerAuthority")
            }
            if (authorityPackage.packageName != expectedPackage) {
                throw PackageManager.NameNotFoundException(
                    "Found content provider $providerAuthority, but package was not $expectedPackage")
            }
            // The flags ask for the package's signatures, which the next line reads.
            val packageInfo = packageManager.getPackageInfo(authorityPackage.packageName, 64)
            val signatures = packageInfo.signatures
            val signatureBytes = ArrayList<ByteArray>()
            for (sig in signatures!!) {
                signatureBytes.add(sig.toByteArray())
            }
            Collections.sort(signatureBytes, signatureComparator)
            @Suppress("UNCHECKED_CAST")
            var certs = request.certificates as List<List<ByteArray>>?
            if (certs == null) {
                // Without certificates in the request, the sets are read from resources.
                certs = AppContainer.readCertificates(resources, 0)
            }
            var matched = false
            for (i in certs.indices) {
                val certSet = ArrayList<ByteArray>(certs[i])
                Collections.sort(certSet, signatureComparator)
                // A set matches only when it has the same count and each sorted entry equals the
                // signature at the same index. The first matching set ends the search.
                if (signatureBytes.size == certSet.size) {
                    var match = true
                    var j = 0
                    while (j < signatureBytes.size) {
                        if (!Arrays.equals(signatureBytes[j], certSet[j])) {
                            match = false
                            break
                        }
                        j++
                    }
                    if (match) {
                        matched = true
                        break
                    }
                }
            }
            if (!matched) {
                return StateHolder(1, null)
            }
            val authority = authorityPackage.authority
            var results: ArrayList<FontRequestResult> = ArrayList()
            // Rows are queried from the provider's base URI; font files live under its "file"
            // path.
            val filesUri = Uri.Builder().scheme("content").authority(authority).build()
            val fontFilesUri = Uri.Builder().scheme("content").authority(authority).appendPath("file").build()
            var provider: ProviderClient
            // Below API 24 one client type is used and from 24 on another; both are closed with
            // the cursor in the finally block.
            if (Build.VERSION.SDK_INT < 24) {
                provider = DelegatingHolder(context, filesUri)
            } else {
                provider = PlayerSortListener(context, filesUri)
            }
            var cursor: Cursor? = null
            try {
                cursor = provider.query(
                    filesUri,
                    arrayOf("_id", "file_id", "font_ttc_index", "font_variation_settings",
                        "font_weight", "font_italic", "result_code"),
                    arrayOf(request.query as String)
                )
                if (cursor != null && cursor.count > 0) {
                    val resultCodeColumnIndex = cursor.getColumnIndex("result_code")
                    results = ArrayList<FontRequestResult>()
                    val idColumnIndex = cursor.getColumnIndex("_id")
                    val fileIdColumnIndex = cursor.getColumnIndex("file_id")
                    val ttcIndexColumnIndex = cursor.getColumnIndex("font_ttc_index")
                    val weightColumnIndex = cursor.getColumnIndex("font_weight")
                    val italicColumnIndex = cursor.getColumnIndex("font_italic")
                    while (cursor.moveToNext()) {
                        // Missing optional columns fall back to defaults: result code 0, ttc index
                        // 0, weight 400 and not italic.
                        val resultCode = if (resultCodeColumnIndex != -1) cursor.getInt(resultCodeColumnIndex) else 0
                        val ttcIndex = if (ttcIndexColumnIndex != -1) cursor.getInt(ttcIndexColumnIndex) else 0
                        // The choice depends on whether the cursor has a file_id column, not on
                        // the row. With the column, the id goes under the "file" path; without it,
                        // the row's _id is appended to the base URI.
                        var uri = if (fileIdColumnIndex == -1) {
                            val id = cursor.getLong(idColumnIndex)
                            ContentUris.withAppendedId(filesUri, id)
                        } else {
                            val fileId = cursor.getLong(fileIdColumnIndex)
                            ContentUris.withAppendedId(fontFilesUri, fileId)
                        }
                        val weight = if (weightColumnIndex != -1) cursor.getInt(weightColumnIndex) else 400
                        val italic = if (italicColumnIndex != -1 && cursor.getInt(italicColumnIndex) == 1) true else false
                        results.add(FontRequestResult(uri, ttcIndex, weight, italic, resultCode))
                    }
                }
            } finally {
                cursor?.close()
                provider.close()
            }
            return StateHolder(0, results.toTypedArray())
        }

        /**
         * Returns [list] at [index] when in range; otherwise it builds an item stepped from the
         * nearest end by that end's spacing(). With 3 items, index 4 is 2 steps past the last
         * item, so position, start, center and end move by 2 × spacing(). Index -2 moves the first
         * item's values by -2 × spacing(), and type is copied. The list must be non-empty for the
         * out-of-range case to reach an item.
         */
        fun extrapolateItem(index: Int, list: List<LayoutItem>): LayoutItem {
            if (index < 0 || index > list.size - 1) {
                val item = LayoutItem()
                var distance = 0
                var source: LayoutItem
                if (index < 0) {
                    distance = index
                    source = list.get(0)
                } else {
                    distance = index - list.size + 1
                    source = list.get(list.size - 1)
                }
                item.position = source.position + source.spacing() * distance
                item.type = source.type
                item.start = source.start + source.spacing() * distance
                item.center = source.center + source.spacing() * distance
                item.end = source.end + source.spacing() * distance
                return item
            }
            return list.get(index)
        }

        /**
         * Throws IllegalStateException for the StringUtils.noSegment sentinel and casts anything
         * else to Segment.
         */
        fun unwrapSegment(segment: Any?): Segment {
            if (segment === StringUtils.noSegment)
                throw IllegalStateException("Does not contain segment")
            return segment as Segment
        }

        /**
         * Sends [throwable] to the handler stored under AppLogger.handlerKey in [context] and
         * stops there. With no handler, FallbackExceptionHandler gets it instead. If the handler
         * throws a different exception, that one is wrapped in a RuntimeException with [throwable]
         * added as suppressed. If the handler rethrows [throwable] itself, it is passed on
         * unwrapped.
         */
        fun handleCoroutineException(context: JobContext, throwable: Throwable) {
            try {
                (context.get(AppLogger.handlerKey) as CoroutineErrorHandler?)?.let {
                    it.handleException(throwable)
                    return
                }
            } catch (e: Throwable) {
                if (throwable !== e) {
                    val combined = java.lang.RuntimeException("Exception while trying to handle coroutine exception", e)
                    BitmapUtils.addSuppressed(combined, throwable)
                    FallbackExceptionHandler.handle(context, combined)
                    return
                }
                FallbackExceptionHandler.handle(context, throwable)
                return
            }
            FallbackExceptionHandler.handle(context, throwable)
        }

        /**
         * Copies the baseline profile from the APK assets, transcoded for this device, into the
         * runtime's current-profile file, reporting each outcome to [reporter] by code;
         * ProfileInstallStatus.finish closes every path. Without [force] it skips when the stored
         * last-update time equals the package's, so the work runs once per app update. Codes seen
         * here: 1 written, 2 skipped, 3 no desired version, 4 not writable, 5 transcode refused, 6
         * missing asset, 7 I/O, 8 bad data, 9 missing metadata.
         */
        fun installBaselineProfile(context: Context, executor: Executor, reporter: ClockProvider, force: Boolean) {
            val appContext = context.applicationContext
            val packageName = appContext.packageName
            val appInfo = appContext.applicationInfo
            val assetManager = appContext.assets
            val apkName = File(appInfo.sourceDir).name
            val pm = context.packageManager
            val packageInfo = try {
                pm.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                reporter.report(7, e)
                ProfileInstallStatus.finish(context, false)
                return
            }
            val parentDir = context.filesDir
            if (!force) {
                // The marker file holds one long, the lastUpdateTime recorded after the last
                // successful write; a missing or unreadable file means the install goes ahead.
                val profile = File(parentDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat")
                var skip = false
                if (profile.exists()) {
                    val storedUpdateTime = try {
                        DataInputStream(FileInputStream(profile)).use { d -> d.readLong() }
                    } catch (_: IOException) {
                        null
                    }
                    if (storedUpdateTime != null && storedUpdateTime == packageInfo.lastUpdateTime) {
                        skip = true
                        reporter.report(2, null)
                    }
                }
                if (skip) {
                    Log.d("ProfileInstaller", "Skipping profile installation for ${context.packageName}")
                    ProfileInstallStatus.finish(context, false)
                    return
                }
            }
            Log.d("ProfileInstaller", "Installing profile for ${context.packageName}")
            val profileMagic = CoroutineLauncher.profileMagic
            val sdkInt = Build.VERSION.SDK_INT
            val curProfile = File(
                File("/data/misc/profiles/cur/0", packageName),
                "primary.prof"
            )
            // The installer carries the state between the stages below: profile, then
            // transcodedProfile, then the write to targetFile.
            val installer = ListAdapterHolder(
                assetManager, executor, reporter, apkName, curProfile
            )
            // A null desired version means this SDK level has no profile format to produce, so the
            // result is 3.
            val desiredVersion = installer.desiredVersion
            var completed = false
            if (desiredVersion == null) {
                installer.reportResult(3, sdkInt)
            } else if (curProfile.canWrite()) {
                installer.deviceSupportsAot = true

                // Read the baseline profile from the APK assets
                val source: FileInputStream? = try {
                    installer.openStream(assetManager, "dexopt/baseline.prof")
                } catch (e: FileNotFoundException) {
                    reporter.report(6, e)
                    null
                } catch (e: IOException) {
                    reporter.report(7, e)
                    null
                }
                if (source != null) {
                    val success: Array<ProfileEntry>? = try {
                        // Each asset starts with a 4-byte magic and then a 4-byte version. A wrong
                        // magic throws IllegalStateException, reported as 8 with the profile left
                        // null.
                        if (!Arrays.equals(profileMagic, CoroutineLauncher.readBytes(source, 4)))
                            error("Invalid magic")
                        val v = CoroutineLauncher.readBytes(source, 4)
                        CoroutineLauncher.readProfile(source, v, installer.apkName)
                    } catch (e: IOException) {
                        reporter.report(7, e)
                        null
                    } catch (e: IllegalStateException) {
                        reporter.report(8, e)
                        null
                    } finally {
                        try {
                            source.close()
                        } catch (e: IOException) {
                            reporter.report(7, e)
                        }
                    }
                    installer.profile = success
                }
                val entries = installer.profile
                // Metadata is merged only on API 24, 25 and 31..33. A missing metadata asset is
                // reported as 9 and keeps the profile from baseline.prof, while bad metadata drops
                // the profile.
                if (entries != null && Build.VERSION.SDK_INT in 24..33 &&
                    (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25 || Build.VERSION.SDK_INT in 31..33)
                ) {
                    try {
                        installer.openStream(assetManager, "dexopt/baseline.profm")?.use { meta ->
                            if (!Arrays.equals(CoroutineLauncher.metadataMagic, CoroutineLauncher.readBytes(meta, 4)))
                                error("Invalid magic")
                            val vv = CoroutineLauncher.readBytes(meta, 4)
                            installer.profile = CoroutineLauncher.readMetadata(meta, vv, desiredVersion, entries)
                        }
                    } catch (e: FileNotFoundException) {
                        reporter.report(9, e)
                    } catch (e: IOException) {
                        reporter.report(7, e)
                    } catch (e: IllegalStateException) {
                        installer.profile = null
                        reporter.report(8, e)
                    }
                }

                // Transcode the profile for this device
                val diagnostics = installer.diagnostics
                val mergedV = installer.profile
                val sdkVer = installer.desiredVersion
                // The transcoded bytes are the same magic, then the desired version, then the
                // profile encoded for that version.
                if (mergedV != null && sdkVer != null) {
                    if (!installer.deviceSupportsAot) error("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
                    try {
                        ByteArrayOutputStream().use { bos ->
                            bos.write(profileMagic)
                            bos.write(sdkVer)
                            val buf = mergedV
                            if (!CoroutineLauncher.writeProfile(bos, sdkVer, buf)) {
                                diagnostics.report(5, null)
                                installer.profile = null
                                completed = true
                                return@use
                            }
                            installer.transcodedProfile = bos.toByteArray()
                        }
                    } catch (e: IOException) {
                        diagnostics.report(7, e)
                    } catch (e: IllegalStateException) {
                        diagnostics.report(8, e)
                    }
                    // After this block profile is null whatever happened; only transcodedProfile
                    // carries the result into the write step.
                    if (!completed) {
                        installer.profile = null
                    }
                }

                // Write aggregated profile to disk
                completed = false
                val aggregate = installer.transcodedProfile
                if (aggregate != null) {
                    if (!installer.deviceSupportsAot) error("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
                    try {
                        ByteArrayInputStream(aggregate).use { bais ->
                            FileOutputStream(installer.targetFile).use { out ->
                                val buf = ByteArray(512)
                                // Copies in 512-byte chunks until read reports no more bytes.
                                while (true) {
                                    val n = bais.read(buf)
                                    if (n <= 0) break
                                    out.write(buf, 0, n)
                                }
                                installer.reportResult(1, null)
                            }
                        }
                        completed = true
                    } catch (e: FileNotFoundException) {
                        installer.reportResult(6, e)
                    } catch (e: IOException) {
                        installer.reportResult(7, e)
                    } finally {
                        // Both buffers are dropped whether the write succeeds or fails.
                        installer.transcodedProfile = null
                        installer.profile = null
                    }
                }
                // The timestamp is recorded only after a successful write, so a failed attempt
                // runs again on the next call.
                if (completed) {
                    writeProfileTimestamp(packageInfo, parentDir)
                }
            } else {
                installer.reportResult(4, null)
            }
            // Passes true only for a forced install that wrote the file.
            ProfileInstallStatus.finish(context, completed && force)
        }

        /**
         * Turns a lightness L into an ARGB grey, since a and b are taken as zero. Y relative to
         * white is fy³ above L = 8 and L / 903.2963 below it, and each whitePoint component is
         * scaled by that value before ColorSpaces.xyzToArgb converts. For L = 50, fy = 66/116 ≈
         * 0.569 and fy³ ≈ 0.184, so X, Y and Z are 0.184 times the white point. L below 1 or above
         * 99 returns a fixed colour without conversion.
         */
        fun labToArgb(l: Float): Int {
            if (l < 1.0f) return -16777216
            if (l > 99.0f) return -1

            val fy = (l + 16.0f) / 116.0f
            val kl = if (l > 8.0f) fy * fy * fy else l / 903.2963f
            val fLocalY = fy * fy * fy
            val cubicFy = if (fLocalY > 0.008856452f) fLocalY else (fy * 116.0f - 16.0f) / 903.2963f
            val finalCubic = if (fLocalY > 0.008856452f) fLocalY else cubicFy

            val w = AppUtils2.whitePoint[0] * finalCubic
            val v = AppUtils2.whitePoint[1] * kl
            val u = AppUtils2.whitePoint[2] * cubicFy

            return ColorSpaces.xyzToArgb(w, v, u)
        }
    fun getLoader(key: String): LoaderEntry? = null

}
