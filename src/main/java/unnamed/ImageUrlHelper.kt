/*
 * Turns an image path into a full URL via AppGlobals.imageUrl.
 */
package unnamed

object ImageUrlHelper {
    @JvmStatic
    fun buildImageUrl(path: String?): String = AppGlobals.imageUrl(path)
}
