/*
 * Runs the settings screen for preferred subtitle and audio languages. setupListeners wires each
 * language row to save its choice through an activity-scoped SettingViewModel. It also starts
 * loading the stored preferences and filters subtitle rows by the server's language list.
 * loadInitialData collects the view model's selected languages back into setSubtitleLanguage and
 * setAudioLanguage, which move the selected icons. In this file, icons change only when those
 * flows emit, not directly on click.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lorviro.base.entity.config.ServerInfoModel
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope
import com.lorviro.tv.R
import com.lorviro.tv.databinding.FragmentSettingPlayBinding
import com.lorviro.tv.ui.setting.viewmodel.SettingViewModel
import java.util.Locale

class SubtitleAudioSettingsFragment : BaseFragment<FragmentSettingPlayBinding>() {

    private var audioLanguage: String? = null
    /**
     * The store and factory come from the host activity (kinds 0 and 1 below), so this view model
     * is shared with anything else in that activity that asks for SettingViewModel.
     */
    private val viewModel = CoroutineLauncher.createViewModelLazy(this, SettingViewModel::class, FragmentViewModelProducer(this, 0), FragmentViewModelProducer(this, 1))

    /**
     * Holds the last language passed to setSubtitleLanguage and starts empty, while audioLanguage
     * stays null until the first audio value arrives.
     */
    private var subtitleLanguage: String = ""


    private val subtitleOptions = AppUtils.createLazyInit(LanguageOptionsProvider(this, 0))


    private val audioOptions = AppUtils.createLazyInit(LanguageOptionsProvider(this, 1))

    public override fun setupListeners(bundle: Bundle?) {
        // A click only asks the view model to select the language; the icon follows when the flow
        // collected in loadInitialData emits.
        subtitleOptions.value.forEach { hp ->
            val container = hp.container
            val clickHandler = LanguageOptionClickAction(this, hp, 0)
            container.setOnFocusChangeListener(OptionFocusListener(container, 1))
            container.setOnClickListener(ClickHandlerAdapter(clickHandler, 2))
        }

        audioOptions.value.forEach { hp ->
            val container = hp.container
            val clickHandler = LanguageOptionClickAction(this, hp, 1)
            container.setOnFocusChangeListener(OptionFocusListener(container, 1))
            container.setOnClickListener(ClickHandlerAdapter(clickHandler, 2))
        }

        val model = getViewModel()
        CoroutineLauncher.launch(model.viewModelScope, null, SettingLoadTask(model, null, 0), 3)
        val onSuccess = SettingSuccessHandler(model, 1)
        val onFail = SettingFailHandler(8, model)
        NetworkClient.requestWithCallbacks(ApiCallContinuation2(1, null, 14), onFail, onSuccess, true)
        // Only the subtitle rows are filtered against the server's language list; audio rows are
        // not passed here.
        applyServerConfig(subtitleOptions.value)


    }

    override fun bindLabels() {
        // Subtitle and audio rows reuse the same language string resources.
        requireBinding().tvTitle.setText(R.string.preferred_subtitle_language)
        requireBinding().tvDesc.setText(R.string.preferred_subtitle_language_desc)
        requireBinding().tvAudioTitle.setText(R.string.preferred_audio_language)
        requireBinding().tvAudioDesc.setText(R.string.preferred_audio_language_desc)
        requireBinding().tvAny.setText(R.string.any_language)
        requireBinding().tvCn.setText(R.string.chinese_simplified)
        requireBinding().tvEn.setText(R.string.english)
        requireBinding().tvJp.setText(R.string.language_japan)
        requireBinding().tvAudioAny.setText(R.string.any_language)
        requireBinding().tvAudioCn.setText(R.string.chinese_simplified)
        requireBinding().tvAudioEn.setText(R.string.english)
        requireBinding().tvAudioJp.setText(R.string.language_japan)
    }

    override fun loadInitialData() {
        // Kind 0 collects subtitle selections and kind 1 audio selections.
        BitmapUtils.launchInLifecycle(this, SettingPlayCollector(this, null, 0))
        BitmapUtils.launchInLifecycle(this, SettingPlayCollector(this, null, 1))
    }

    fun getViewModel(): SettingViewModel {
        return viewModel.value
    }

    fun applyServerConfig(list: List<*>) {
        // Built once and used either with the cached server info or with the result of a request.
        val applyConfig = languageRowFilter(this, list)

        val serverInfo = AppContext.serverInfo
        // Cached server info is applied synchronously. Without it, a request is made and
        // applyConfig is handed to both the failure and the success callback.
        if (serverInfo != null) {
            applyConfig.invoke(serverInfo)
        } else {
            val key = ApiCallContinuation2(1, null, 3)
            val onFail = SubtitleCallback(applyConfig, 2)
            val onSuccess = ResultMapper(applyConfig, 1)
            NetworkClient.requestWithCallbacks(key, onFail, onSuccess, false)
        }
    }

    fun setAudioSectionVisible(
        visible: Boolean
    ) {
        // The six audio views are shown or hidden together as one section.
        val views = listOf(
            requireBinding().tvAudioTitle,
            requireBinding().tvAudioDesc,
            requireBinding().llAudioAny,
            requireBinding().llAudioCn,
            requireBinding().llAudioEn,
            requireBinding().llAudioJp
        )
        views.forEach { view ->
            if (visible) ViewVisibility.show(view) else ViewVisibility.hide(view)
        }
    }

    fun setSubtitleLanguage(language: String) {
        subtitleLanguage = language
        // Each row whose normalized code equals the normalized language gets its icon shown, and
        // every other icon is hidden, so an unknown language leaves all icons hidden. Example:
        // "en-GB" and "en" both become "en" and match.
        subtitleOptions.value.forEach { hp ->
            val code = hp.language
            val icon = hp.selectedIcon
            if (normalizeLanguage(code) == normalizeLanguage(language)) {
                ViewVisibility.show(icon)
            } else {
                ViewVisibility.hide(icon)
            }
        }
    }

    fun setAudioLanguage(language: String) {
        audioLanguage = language
        // Uses the same matching as setSubtitleLanguage, applied to the audio rows.
        audioOptions.value.forEach { hp ->
            val code = hp.language
            val icon = hp.selectedIcon
            if (normalizeLanguage(code) == normalizeLanguage(language)) {
                ViewVisibility.show(icon)
            } else {
                ViewVisibility.hide(icon)
            }
        }
    }

    companion object {
        // English regional variants are all treated as plain "en"
        @JvmStatic
        fun normalizeLanguage(value: String) = value.trim().lowercase(Locale.ROOT).let { 
            // Only the English spellings are lowercased in the result; other codes keep their case
            // after trimming, so "ZH" and "zh" do not match.
            when (it) { 
                "en-us", "en-gb", "en" -> "en" 
                else -> value.trim() 
            } 
        }
    }
}

/* The tree's parts under the names this copy calls them by (PlaySettingFragment wires the same). */

/** Kind 0 gives the activity's view-model store, any other its factory (shared with the other tabs). */
private fun FragmentViewModelProducer(fragment: Fragment, kind: Int): () -> Any? =
    { if (kind == 0) fragment.requireActivity().viewModelStore else fragment.requireActivity().defaultViewModelProviderFactory }

/** Kind 0 saves the option's language as the subtitle language, any other as the audio language. */
private fun LanguageOptionClickAction(owner: SubtitleAudioSettingsFragment, option: LanguageOption, kind: Int): () -> Unit =
    { if (kind == 0) owner.getViewModel().selectSubtitleLanguage(option.language) else owner.getViewModel().selectAudioLanguage(option.language) }

/** Focus of a settings row (ItemFocusListener kind 0). */
@Suppress("UNUSED_PARAMETER")
private fun OptionFocusListener(row: View, kind: Int) = ItemFocusListener(row, 0)

/**
 * Passes kind straight through to ClickHandler; setupListeners always uses 2.
 */
private fun ClickHandlerAdapter(action: () -> Unit, kind: Int) = ClickHandler(action, kind)

/** Kind 0 shows the languages of the user kept at login. */
@Suppress("UNUSED_PARAMETER")
private fun SettingLoadTask(viewModel: SettingViewModel, completion: Any?, kind: Int) = LanguagePreferenceLoader(viewModel, kind)

/**
 * Passes type straight through; setupListeners uses 1.
 */
private fun SettingSuccessHandler(viewModel: SettingViewModel, type: Int) = ViewModelSuccessCallback(viewModel, type)

/** The user/info failure callback (type 10 of ViewModelFailureCallback). */
@Suppress("UNUSED_PARAMETER")
private fun SettingFailHandler(type: Int, viewModel: SettingViewModel) = ViewModelFailureCallback(10, viewModel)

/** Kind 0 follows the chosen subtitle language, any other the audio language. */
@Suppress("UNUSED_PARAMETER")
private fun SettingPlayCollector(owner: SubtitleAudioSettingsFragment, completion: Any?, kind: Int): suspend (CoroutineScope) -> Unit = {
    val model = owner.getViewModel()
    if (kind == 0) model.onSubtitleLanguageSelected { }.collect { owner.setSubtitleLanguage(it) }
    else model.onAudioLanguageSelected { }.collect { owner.setAudioLanguage(it) }
}

/** Hides the rows of languages the server does not list; without a list all stay. */
private fun languageRowFilter(owner: SubtitleAudioSettingsFragment, options: List<*>): (Any?) -> Unit = { info ->
    val supported = (info as ServerInfoModel?)?.supportedLanguages
    if (!supported.isNullOrEmpty() && owner.view != null) {
        // Reached only with a non-empty list and an existing fragment view, so a reply arriving
        // after the view is gone changes nothing. Elements that are not LanguageOption are
        // skipped.
        options.filterIsInstance<LanguageOption>().forEach { option ->
            val norm = SubtitleAudioSettingsFragment::normalizeLanguage
            // A row with an empty language code always stays visible. Other rows need a server
            // entry that is equal after normalization; for example, a server "en-US" keeps the
            // "en" row.
            val listed = option.language.isEmpty() || supported.any { norm(it) == norm(option.language) }
            if (listed) AppUtils.showView(option.container) else AppUtils.hideView(option.container)
        }
    }
}
