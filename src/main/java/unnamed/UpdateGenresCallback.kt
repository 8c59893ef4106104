package unnamed

import com.lorviro.base.entity.list.MediaGenresModel
import com.lorviro.tv.widgets.MoviesView

/**
 * Genre callbacks of a live-channel card. Kind 8 ([target] the card, [extra] the tag it was bound
 * with) shows the genre names it gets as the card's subtitle, but only while the card still carries
 * that tag, so a recycled card keeps its new item's text. Any other kind ([target] a kind-8
 * callback, [extra] the item's genre ids) gets the server's genre list and passes on the names of
 * those ids, in the item's order; ids the list lacks are left out.
 */
class UpdateGenresCallback(
    private val target: Any,
    private val extra: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            8 -> {
                val view = target as MoviesView
                if (view.tag == extra) {
                    view.setSubTitle(BitmapUtils.joinParts((value as List<*>).map { it?.toString() }))
                }
            }
            else -> {
                val names = (value as? List<*>)?.filterIsInstance<MediaGenresModel>()
                    ?.associate { it.id to it.value } ?: return Unit
                (target as UpdateGenresCallback).invoke((extra as List<*>).mapNotNull { names[it] })
            }
        }
        return Unit
    }
}
