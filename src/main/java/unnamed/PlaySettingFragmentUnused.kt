/*
 * The first commit's versions of members of PlaySettingFragment that the build does not hold as
 * they were (viewModel, initData, applyLanguageOptions), kept out of the build (see the README):
 * the built PlaySettingFragment has its own viewModel, initData, applyLanguageOptions; they need
 * names that exist nowhere here, or that the tree's classes lack or hide: activityViewModels,
 * selectSubtitleLanguage, selectAudioLanguage, initLanguagePreferences, LanguageOptionsUpdater,
 * AppSession, FailureForwarder, SuccessForwarder. It keeps the class's first-commit name.
 */
package unnamed

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.config.ServerInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.databinding.FragmentSettingPlayBinding
import com.lorviro.tv.databinding.ItemSettingLanguageOptionBinding
import com.lorviro.tv.ui.setting.viewmodel.SettingViewModel
import kotlinx.coroutines.launch

class PlaySettingFragment : BaseFragment2<FragmentSettingPlayBinding>() {
    /**
     * Scoped to the activity, so other screens in the same activity share these selections.
     */
    val viewModel: SettingViewModel by activityViewModels()

    override fun initData(arguments: Bundle?) {
        subtitleLanguageOptions = createOptionViews(binding.llSubtitleLanguageOptions)
        audioLanguageOptions = createOptionViews(binding.llAudioLanguageOptions)
        // Labels are filled before listeners are attached, and refreshLabels reads both lists, so
        // both must already be assigned.
        refreshLabels()
        subtitleLanguageOptions.forEach { option ->
            val onClick = { viewModel.selectSubtitleLanguage(option.value) }
            option.view.setOnFocusChangeListener(FocusChangeHandler(option.view, 1))
            option.view.setOnClickListener(ClickHandler(onClick, 2))
        }
        audioLanguageOptions.forEach { option ->
            val onClick = { viewModel.selectAudioLanguage(option.value) }
            option.view.setOnFocusChangeListener(FocusChangeHandler(option.view, 1))
            option.view.setOnClickListener(ClickHandler(onClick, 2))
        }
        val model = viewModel
        // Preferences load in the view model's own scope, so the load is not tied to this
        // fragment's view.
        model.viewModelScope.launch { model.initLanguagePreferences() }
        ApiClient.request(ApiRequestBlock(1, null, 14), ViewModelFailureCallback(10, model), ViewModelSuccessCallback(model, 1), true)
        applyLanguageOptions(subtitleLanguageOptions)
    }

    /**
     * Server info goes to LanguageOptionsUpdater for the given rows: the session copy is used at
     * once when present, otherwise a request is made and both its success and failure are
     * forwarded to that same updater.
     */
    fun applyLanguageOptions(options: List<LanguageOptionHolder>) {
        val onServerInfo = LanguageOptionsUpdater(this, options)
        val cached: ServerInfoModel? = AppSession.serverInfo
        if (cached != null) {
            onServerInfo.invoke(cached)
            return
        }
        ApiClient.request(ApiRequestBlock(1, null, 3), FailureForwarder(onServerInfo, 1), SuccessForwarder(onServerInfo, 1), false)
    }
}
