/*
 * Binds card type 2 as a season entry, with a description subtitle and a season title; other card
 * types fall back to the base holder's binding.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter

class MovieTextBinder(
    adapter: BaseMoviesAdapter,
    view: View,
    private val cardViewType: Int
) : MediaItemViewHolder(adapter, view) {

    override fun bindSubtitle(data: MediaItemList) {
        when (cardViewType) {
            2 -> {
                // A layout without a subtitle view leaves binding untouched.
                val textView = views.subtitleView as TextView? ?: return
                textView.text = MediaUtils.describeItem(itemView.context, data)
            }

            else -> super.bindSubtitle(data)
        }
    }

    override fun bindTitle(data: MediaItemList) {
        when (cardViewType) {
            2 -> {
                val textView = views.titleView as TextView? ?: return
                val seasonNumber = data.seasonNumber
                // Season -1 shows the unknown-season text, 0 shows special chapters, and any other
                // value is formatted into which_season, e.g. 3 gives the string with "3".
                textView.text = if (seasonNumber == null || seasonNumber != -1) {
                    if (data.seasonNumber == 0) ColorResolver.getString(R.string.special_chapters)
                    else ColorResolver.formatString(
                        R.string.which_season,
                        data.seasonNumber.toString()
                    )
                } else ColorResolver.getString(R.string.unknown_season)
            }

            else -> super.bindTitle(data)
        }
    }
}
