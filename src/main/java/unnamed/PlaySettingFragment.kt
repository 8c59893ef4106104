/*
 * Builds a settings screen with two rows of language choices, one for subtitles and one for audio,
 * and keeps their check marks in step with the shared SettingViewModel. initData creates the
 * option views, fills their labels and wires each click to a view model select call. The view
 * model's selection flows, collected in initListener, then call setSubtitleLanguage or
 * setAudioLanguage, which move the check mark. Selections are matched through
 * normalizeLanguageTag, so a stored value such as "en-US" still marks the "en" row. Both option
 * lists are lateinit and must be assigned in initData before refreshLabels, the setters or onRetry
 * run.
 */
package unnamed

import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lorviro.base.entity.config.ServerInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.databinding.FragmentSettingPlayBinding
import com.lorviro.tv.databinding.ItemSettingLanguageOptionBinding
import com.lorviro.tv.widgets.TrimListTile
import com.lorviro.tv.widgets.play.PlayerSelectListView
import com.lorviro.tv.ui.setting.viewmodel.SettingViewModel
import com.welririx.libnetwork.network.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlaySettingFragment : BaseFragment2<FragmentSettingPlayBinding>() {
    /**
     * Scoped to the activity, so other screens in the same activity share these selections.
     */
    val viewModel: SettingViewModel by lazy { ViewModelProvider(requireActivity())[SettingViewModel::class.java] }

    lateinit var subtitleLanguageOptions: List<LanguageOptionHolder>
    lateinit var audioLanguageOptions: List<LanguageOptionHolder>
    var selectedSubtitleLanguage = ""
    var selectedAudioLanguage: String? = null

    // The switch listener's highlighted row tile and shown switch panel (PlaySettingSwitchListener).
    var selectedTile: TrimListTile? = null
    var currentSwitch: PlayerSelectListView? = null

    override fun initListener() {
        // Each emitted value is applied to the matching row set; clicks never set a check mark
        // directly but go through the view model and come back here.
        launchWithViewLifecycle { viewModel.onSubtitleLanguageSelected { }.collect { setSubtitleLanguage(it) } }
        launchWithViewLifecycle { viewModel.onAudioLanguageSelected { }.collect { setAudioLanguage(it) } }
    }

    /** Runs [block] while this fragment's view lives. */
    fun launchWithViewLifecycle(block: suspend CoroutineScope.() -> Unit) = viewLifecycleOwner.lifecycleScope.launch(block = block)

    override fun initData(arguments: Bundle?) {
        subtitleLanguageOptions = createOptionViews(binding.llSubtitleLanguageOptions)
        audioLanguageOptions = createOptionViews(binding.llAudioLanguageOptions)
        // Labels are filled before listeners are attached, and refreshLabels reads both lists, so
        // both must already be assigned.
        refreshLabels()
        subtitleLanguageOptions.forEach { option ->
            val onClick = { viewModel.selectSubtitleLanguage(option.value) }
            option.view.setOnFocusChangeListener(FocusChangeHandler(1, option.titleView))
            option.view.setOnClickListener(ClickHandler(onClick, 2))
        }
        audioLanguageOptions.forEach { option ->
            val onClick = { viewModel.selectAudioLanguage(option.value) }
            option.view.setOnFocusChangeListener(FocusChangeHandler(1, option.titleView))
            option.view.setOnClickListener(ClickHandler(onClick, 2))
        }
        val model = viewModel
        // The user's languages come from the server (GET user/info) into the view model.
        ApiClient.request(ApiRequestBlock(1, null, 14), ViewModelFailureCallback(10, model), ViewModelSuccessCallback(model, 1), true)
        applyLanguageOptions(subtitleLanguageOptions)
    }

    override fun onRetry() {
        refreshLabels()
    }

    fun createOptionViews(container: LinearLayout): List<LanguageOptionHolder> {
        // Clearing first stops a repeated call from stacking a second set of rows in the
        // container.
        container.removeAllViews()
        // The empty value is the "any language" choice; its title comes from a string resource,
        // while the other choices carry a fixed title.
        return listOf(
            LanguageOptionSpec(value = "", titleResId = R.string.any_language),
            LanguageOptionSpec(value = "zh-CN", title = "简体中文"),
            LanguageOptionSpec(value = "en", title = "English"),
            LanguageOptionSpec(value = "ja-JP", title = "日本語"),
        ).map { spec ->
            val itemBinding = ItemSettingLanguageOptionBinding.inflate(layoutInflater, container, false)
            container.addView(itemBinding.root)
            LanguageOptionHolder(
                spec = spec,
                view = itemBinding.root,
                titleView = itemBinding.tvOptionTitle,
                checkView = itemBinding.icSelected,
            )
        }
    }

    /**
     * Each row title is taken from its fixed text, or from its resource id when no text is set, so
     * onRetry can re-apply the resource strings.
     */
    fun refreshLabels() {
        binding.tvTitle.setText(R.string.preferred_subtitle_language)
        binding.tvDesc.setText(R.string.preferred_subtitle_language_desc)
        binding.tvAudioTitle.setText(R.string.preferred_audio_language)
        binding.tvAudioDesc.setText(R.string.preferred_audio_language_desc)
        (subtitleLanguageOptions + audioLanguageOptions).forEach { option ->
            option.titleView.text = option.spec.title ?: getString(option.spec.titleResId!!)
        }
    }

    /**
     * Shows or hides the audio heading, description and option row together.
     */
    fun setAudioSectionVisible(visible: Boolean) {
        listOf(binding.tvAudioTitle, binding.tvAudioDesc, binding.llAudioLanguageOptions).forEach { view ->
            if (visible) AppUtils.showView(view) else AppUtils.hideView(view)
        }
    }

    /**
     * Only rows whose normalized value equals the normalized input get a check mark; e.g. "EN-GB"
     * normalizes to "en" and marks only the "en" row, while an unlisted tag marks none.
     */
    fun setSubtitleLanguage(value: String) {
        selectedSubtitleLanguage = value
        subtitleLanguageOptions.forEach { option ->
            if (normalizeLanguageTag(option.value) == normalizeLanguageTag(value)) AppUtils.showView(option.checkView) else AppUtils.hideView(option.checkView)
        }
    }

    fun setAudioLanguage(value: String) {
        selectedAudioLanguage = value
        audioLanguageOptions.forEach { option ->
            if (normalizeLanguageTag(option.value) == normalizeLanguageTag(value)) AppUtils.showView(option.checkView) else AppUtils.hideView(option.checkView)
        }
    }

    /**
     * Server info goes to LanguageOptionsUpdater for the given rows: the session copy is used at
     * once when present, otherwise a request is made and both its success and failure are
     * forwarded to that same updater.
     */
    fun applyLanguageOptions(options: List<LanguageOptionHolder>) {
        // Rows of languages the server does not list are hidden; without a list all stay.
        val onServerInfo: (ServerInfoModel?) -> Unit = { info ->
            val supported = info?.supportedLanguages
            if (!supported.isNullOrEmpty() && view != null) {
                options.forEach { option ->
                    val listed = option.value.isEmpty() ||
                        supported.any { normalizeLanguageTag(it) == normalizeLanguageTag(option.value) }
                    if (listed) AppUtils.showView(option.view) else AppUtils.hideView(option.view)
                }
            }
        }
        val cached: ServerInfoModel? = AppContext.serverInfo
        if (cached != null) {
            onServerInfo.invoke(cached)
            return
        }
        NetworkClient.requestWithCallbacks(
            ApiCallContinuation2(1, null, 3),
            { _: Any?, _: Any? -> onServerInfo(null) },
            { response: Any? -> onServerInfo((response as? BaseResponse<*>)?.data as? ServerInfoModel) },
            false
        )
    }

    companion object {
        /**
         * Trims the input, then maps a few known tags case-insensitively to one spelling, so
         * "en-US" becomes "en" and "FR" becomes "fr-FR"; any other tag is returned trimmed with
         * its case kept, e.g. " zh-cn " stays "zh-cn".
         */
        fun normalizeLanguageTag(value: String): String {
            val normalized = value.trim()
            return when (normalized.lowercase()) {
                "de" -> "de-DE"
                "fr" -> "fr-FR"
                "es" -> "es-ES"
                "en" -> "en"
                "en-us", "en-gb" -> "en"
                "fr-fr" -> "fr-FR"
                "de-de" -> "de-DE"
                "es-es" -> "es-ES"
                else -> normalized
            }
        }
    }
}
