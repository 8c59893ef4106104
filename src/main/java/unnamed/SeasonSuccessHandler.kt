package unnamed

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.detail.ActorDetailModel
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import com.lorviro.tv.ui.detail.viewmodel.SeasonViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Success handlers, by constructor:
 * - season page: the loaded season detail goes to the page's detail and binding flows;
 * - person page: the loaded person is kept on the model and goes to its detail flow;
 * - settings switch: once the setting is saved (true), the switch and the page's preview card
 *   show the new state.
 */
class SeasonSuccessHandler private constructor(
    private val mode: Int,
    private val target: Any?,
    private val argument: Any?,
    private val flag: Boolean,
    @Suppress("UNUSED_PARAMETER") marker: Unit,
) : (Any?) -> Unit {

    constructor(viewModel: SeasonViewModel, guid: String, firstLoad: Boolean) :
        this(1, viewModel, guid, firstLoad, Unit)

    constructor(scope: CoroutineScope?, viewModel: PersonViewModel, guid: String, forceRefresh: Boolean) :
        this(2, viewModel, guid, forceRefresh, Unit)

    constructor(kind: Int, switchView: SwitchCompat, fragment: AppearanceSettingFragment?, checked: Boolean) :
        this(0, switchView, fragment, checked, Unit)

    override fun invoke(result: Any?) {
        when (mode) {
            0 -> if (result == true) {
                (target as SwitchCompat).isChecked = flag
                // The preview card's marks follow the switch.
                (argument as AppearanceSettingFragment?)?.updateIconVisibility()
            }

            1 -> {
                val detail = dataOf(result) as? ItemDetailModel ?: return
                val viewModel = target as SeasonViewModel
                viewModel.parentGuid = detail.parentGUID
                viewModel.viewModelScope.launch {
                    viewModel.secondaryState.emit(detail)
                    viewModel.tertiaryState.emit(detail)
                }
            }

            else -> {
                val detail = dataOf(result) as? ActorDetailModel ?: return
                val viewModel = target as PersonViewModel
                viewModel.actorDetail = detail
                viewModel.viewModelScope.launch { viewModel.secondaryState.emit(detail) }
            }
        }
    }

    private fun dataOf(result: Any?): Any? = when (result) {
        is com.lorviro.base.network.BaseResponse<*> -> result.data
        is com.welririx.libnetwork.network.BaseResponse<*> -> result.data
        else -> result
    }
}
