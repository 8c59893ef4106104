/*
 * Turns one two-argument function object into several response handlers, choosing the behavior by
 * the integer kind fixed at construction. The target is cast to whatever that kind expects: a
 * result callback or the movie list view. A kind paired with the wrong target type therefore
 * throws ClassCastException when invoked. The failure branch passes the response code to
 * AppNetwork.handleAuthInvalid, then hands its callback false; the view branch updates sort state.
 */
package unnamed

import android.app.Dialog
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.network.BaseResponse
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerSettingDialog
import com.lorviro.tv.modules.search.SearchViewModel
import com.lorviro.tv.ui.setting.viewmodel.SettingViewModel
import com.lorviro.tv.widgets.moviesList.MoviesListView
import com.lorviro.tv.widgets.play.PlayerInfoView
import kotlinx.coroutines.launch

internal class ResponseCallback(
    private val kind: Int,
    private val target: Any?
) : (Any?, Any?) -> Unit {

    constructor(repository: Any?, callback: Any?, kind: Int) : this(kind, callback)

    /**
     * Every branch uses p1 alone or ignores both arguments.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (this.kind) {
            2 -> {
                val cb = this.target as (Boolean?) -> Unit
                val response = p1 as BaseResponse<*>

                AppNetwork.handleAuthInvalid(false, response.code)
                cb.invoke(false)
            }

            // A null stream is forwarded as is, so the callback must handle null.
            3 -> {
                val cb = this.target as (SubtitleStream?) -> Unit
                val stream = p1 as SubtitleStream?

                cb.invoke(stream)
            }

            6 -> {
                val view = this.target as MoviesListView
                val field = p1 as String
                val binding = view.binding

                // Picking the current field again flips direction: "ASC" becomes "DESC", and any
                // other value, including null, becomes "ASC". Picking a new field keeps the
                // current direction.
                if (view.sortField == field) {
                    val sortType = if (view.sortType == "ASC") "DESC" else "ASC"
                    view.sortType = sortType
                    view.onMoviesHandle?.onFilterChanged("sort_type", sortType)
                    view.onMoviesHandle?.onOptionChanged("sort_type", sortType)
                    binding.filterView.setOtherFilterData(view.sortType == "ASC")
                } else {
                    view.sortField = field
                    // The query key is "sort_field" but the preference key is "sort_column", so
                    // listeners must expect both names.
                    view.onMoviesHandle?.onFilterChanged("sort_field", field)
                    view.onMoviesHandle?.onOptionChanged("sort_column", field)
                }
                // Runs after either branch, rebuilding the sort label from the field and the
                // view's sort direction.
                binding.filterView.setOtherFilterData(FilterTagBuilder.getSortLabel(field, view.sortAscending))
            }

            else -> {
                // Unlisted kinds report null, unlike the false sent by kind 2.
                val cb = this.target as (Boolean?) -> Unit

                cb.invoke(null)
            }
        }
    }
}
