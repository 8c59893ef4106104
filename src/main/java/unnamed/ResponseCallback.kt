/*
 * Turns one two-argument function object into many different response handlers, choosing the
 * behavior by the integer kind fixed at construction. The target is cast to whatever that kind
 * expects: a result callback, view, view model, dialog, StringBuilder or pending result. A kind
 * paired with the wrong target type therefore throws ClassCastException when invoked. Most failure
 * branches pass the response code to ApiRepository.handleHttpStatus, then hand their callback a
 * false, null or empty result. View branches instead update sort state, toasts or playback
 * statistics.
 * (ApiRepository.handleHttpStatus is AppNetwork.handleAuthInvalid here. Kinds 4, 5, 7, 9 and 10
 * stand in the kept-out ResponseCallbackUnused.kt: the members they call exist nowhere.)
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
     * Only kind 8 reads p2; every other branch uses p1 alone or ignores both arguments.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (this.kind) {
            // The status code goes to handleHttpStatus before the callback, and the callback gets
            // null as its result with the code beside it.
            0 -> {
                val cb = this.target as (Any?, Int?) -> Unit
                val response = p1 as BaseResponse<*>

                LogUtils.d("subtitleDownload", "code=" + response.code)
                AppNetwork.handleAuthInvalid(false, response.code)
                cb.invoke(null, response.code)
            }

            // Kinds 1 and 2 both report failure as false, but only kind 1 also passes the code.
            1 -> {
                val cb = this.target as (Boolean?, Int?) -> Unit
                val response = p1 as BaseResponse<*>

                AppNetwork.handleAuthInvalid(false, response.code)
                cb.invoke(false, response.code)
            }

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

            8 -> {
                val builder = this.target as StringBuilder
                val key = p1 as String
                // Each call adds one pair, e.g. key "page" with value 2 gives "&page=2"; a null
                // value appends the text "null".
                builder.append("&" + key + "=" + p2)
            }

            // Uses the application context because this kind holds no view, and it always answers
            // with an empty list.
            11 -> {
                val cb = this.target as (List<Any?>) -> Unit
                val response = p1 as BaseResponse<*>

                val code = response.code
                val type = VideoErrorType.TRIM_ERROR_NO_VALID_LICENSE
                if (code != null && code == type.code) {
                    val context = AppContext.getContext()
                    ToastUtil.show(type.getMsg(context), false)
                }
                cb.invoke(emptyList())
            }

            12 -> {
                val dialog: Dialog = this.target as TitleTrailerSettingDialog
                val response = p1 as BaseResponse<*>

                // Falls back to the default failure tip when the server sends no message
                val text = response.msg
                    ?: dialog.context.getString(R.string.movie_title_trailer_set_fail_tips)
                ToastUtil.show(text, false)
            }

            else -> {
                // Unlisted kinds report null, unlike the false sent by kinds 1 and 2.
                val cb = this.target as (Boolean?) -> Unit

                cb.invoke(null)
            }
        }
    }
}
