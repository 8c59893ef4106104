package unnamed

import android.content.Context
import com.lorviro.tv.bean.FilterTagModel

/** Sort options per media type and opening items by type (see MediaUtils2). */
object MediaTypeUtils {
    @JvmStatic
    fun getSortOptionsByType(type: String): List<FilterTagModel> = MediaUtils2.getSortOptionsByType(type)

    @JvmStatic
    fun openByType(context: Context, type: String?, guid: String?, extra: String?) =
        MediaUtils2.openByType(context, type, guid, extra)
}
