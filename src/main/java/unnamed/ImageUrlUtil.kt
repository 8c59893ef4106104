/*
 * Same delegation to AppGlobals.imageUrl as ImageUrlHelper, under another name.
 */
package unnamed

object ImageUrlUtil {
    @JvmStatic
    fun buildImageUrl(path: String?): String = AppGlobals.imageUrl(path)
}
