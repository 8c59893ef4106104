/*
 * One zero-argument lambda whose selector picks among four jobs: 0 and 1 return a subtitle
 * fragment's default ViewModel provider factory, 2 runs a regex search, and any other value fills
 * a ProcessRecord from the cursor's current row.
 */
package unnamed

import android.database.Cursor
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class MultiCaseLambda(
  private val arg0: Any?,
  private val arg1: Any?,
  private val selector: Int,
) : Lambda<Any?>(0), () -> Any? {
  override operator fun invoke(): Any? {
    when (selector) {
      // Takes the factory from the LazyProvider's target fragment, falling back to the fragment in
      // arg1 only when that is null.
      INT_0 -> return ((arg0 as LazyProvider).target as NasSubtitleFileFragment).defaultViewModelProviderFactory
          ?: (arg1 as NasSubtitleFileFragment).defaultViewModelProviderFactory
      INT_1 -> return ((arg0 as LazyProvider).target as NasSubtitleDialogFragment).defaultViewModelProviderFactory
          ?: (arg1 as NasSubtitleDialogFragment).defaultViewModelProviderFactory
      INT_2 -> {
        val regex = (arg0 as SerializableRegex).pattern
        val text = arg1 as String
        val matcher = regex.matcher(text)
        // Searches from index 0, so a match anywhere in the text counts; no match returns null
        // rather than a holder.
        return if (matcher.find(0)) MatchResultHolder(matcher, text) else null
      }
      else -> {
        val record = arg0 as ProcessRecord
        val cursor = arg1 as Cursor
        // getColumnIndex returns -1 for an absent column, so every name read here must be in the
        // cursor's projection.
        record.id = cursor.getInt(cursor.getColumnIndex("_id"))
        record.processName = cursor.getString(cursor.getColumnIndex("process_name"))
        record.processLaunchId = cursor.getString(cursor.getColumnIndex("process_launch_id"))
        record.launchId = cursor.getString(cursor.getColumnIndex("launch_id"))
        record.type = cursor.getString(cursor.getColumnIndex("type"))
        record.host = cursor.getString(cursor.getColumnIndex("host"))
        record.frontState = cursor.getString(cursor.getColumnIndex("front_state"))
        record.netState = cursor.getString(cursor.getColumnIndex("net_state"))
        record.rx = cursor.getInt(cursor.getColumnIndex("rx"))
        record.tx = cursor.getInt(cursor.getColumnIndex("tx"))
        record.appVersion = cursor.getString(cursor.getColumnIndex("app_version"))
        record.hotPatchNum = cursor.getString(cursor.getColumnIndex("hot_patch_num"))
        // user_data must hold JSON object text, or JSONObject throws JSONException.
        record.userData = JSONObject(cursor.getString(cursor.getColumnIndex("user_data")))
        return kotlin.Unit
      }
    }
  }

  private companion object {
    private const val INT_0: Int = 0

    private const val INT_1: Int = 1

    private const val INT_2: Int = 2
  }
}
