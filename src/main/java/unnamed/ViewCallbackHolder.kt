package unnamed

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.WindowInsetsController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding
import com.lorviro.tv.modules.media.dialog.DirectSubtitleLimitHintDialog
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.modules.splash.SplashActivity
import com.lorviro.tv.widgets.play.dialog.AddSubtitleActionDialog
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * Each method casts value to the type it expects, so calling a method on a holder built for
 * another kind throws ClassCastException.
 * The roles over interfaces and types that exist nowhere here stand in ViewCallbackHolderUnused.kt,
 * kept out of the build.
 */
class ViewCallbackHolder(
    @JvmField val kind: Int,
    @JvmField var value: Any?
) : ItemListener {

    /**
     * flag is ignored and value starts as null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)


    /**
     * Only the uuid is kept; count and bytes are dropped.
     */
    constructor(uuid: UUID?, count: Int, bytes: ByteArray?) : this(2, uuid)



    fun onUpdateInfo(info: UpdateAppInfo) {
    }

    /**
     * Returns null for a null or empty key, or when no map is set. A non-String entry throws
     * ClassCastException.
     */
    fun getCachedValue(key: String?): String? {
        if (TextUtils.isEmpty(key)) {
            return null
        }
        val j = value as ConcurrentHashMap<String?, Any?>?
        return if (j != null) {
            j[key] as String?
        } else null
    }


    fun finishIfNeeded(isFinished: Boolean) {
        if (isFinished) {
            (value as ScanDeviceActivity).finish()
        }
    }

    /**
     * Returns null when nothing is cached and an empty list for an empty value. For example,
     * "origin_a|base64_Yg==" gives ["a", "b"].
     */
    fun splitCachedValues(key: String?): ArrayList<String>? {
        val value = getCachedValue(key)
        if (value == null) {
            return null
        }
        val values = ArrayList<String>()
        if (!TextUtils.isEmpty(value)) {
            // entries are '|'-separated, each optionally prefixed with "origin_" or "base64_"
            try {
                val items = Pattern.compile("\\|").split(value)
                for (item in items) {
                    val token = item
                    val firstPart: String
                    if (token.startsWith("origin_")) {
                        // Both prefixes are 7 characters long, hence substring(7).
                        firstPart = token.substring(7)
                    } else if (token.startsWith("base64_")) {
                        val basePart = token.substring(7)
                        // Flag 2 is Base64.NO_WRAP. The bytes are decoded with the platform
                        // default charset.
                        firstPart = String(Base64.decode(basePart, 2))
                    } else {
                        firstPart = token
                    }
                    values.add(firstPart)
                }
            } catch (e: Throwable) {
                // a malformed entry stops parsing; values collected so far are kept
            }
        }
        return values
    }
}
