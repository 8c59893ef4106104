/*
 * Shows a full-screen list of subtitles found online for the current media, searched one language
 * at a time, and lets the user pick one for the server to download. updateHeader sets the title
 * from the media file path, resolves a display name for the chosen language and calls
 * loadSubtitles. loadSubtitles serves results from a per-language cache or fetches them from the
 * network, then passes them to showSubtitles. The language row opens SelectSubtitleLanguageDialog,
 * whose pick comes back through onLanguageSelected into updateHeader. Picking a list row goes
 * through selectSubtitle, which marks the row in the adapter and asks SubtitleRepository for the
 * file.
 */
package com.lorviro.tv.widgets.play.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import com.lorviro.base.entity.detail.MediaFile
import com.lorviro.base.entity.detail.PlayerSearchSubtitle
import com.lorviro.base.entity.params.SearchSubtitleReqParams
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseDialog
import com.lorviro.tv.databinding.DialogSearchSubtitleBinding
import java.io.File
import java.util.Locale
import unnamed.AppLanguageResolver
import unnamed.IsoLanguageProvider
import unnamed.NetworkClient
import unnamed.SubtitleApi
import unnamed.SubtitleDialogCallback
import unnamed.SubtitleRepository
import unnamed.TrackSelectionAdapter
import unnamed.ViewClickUtils

/**
 * Implements SubtitleDialogCallback so the language dialog it opens can report the chosen code
 * back to it.
 */
class SearchSubtitleDialog(context: Context) :
    BaseDialog(context, R.style.dialog), SubtitleDialogCallback {

    lateinit var binding: DialogSearchSubtitleBinding

    private var dialogInstance: SearchSubtitleDialog? = null
        /**
         * The language dialog opened most recently from the language row; each click builds a new
         * one.
         */
        var languageDialog: SelectSubtitleLanguageDialog? = null
        /**
         * Needed for any search: its mediaGUID keys the requests, and its item's type is copied
         * onto every result; without it only the title is set.
         */
        var playInfo: PlayInfoModel? = null
        var mediaFile: MediaFile? = null
        /**
         * selectedId holds the trimId of the picked subtitle, or null when no row is picked.
         */
        private val subtitleAdapter = TrackSelectionAdapter(0)
        /**
         * Only non-null responses are stored, so a failed search runs again on the next request
         * for that language, while an empty result is cached and shown as empty.
         */
        private val subtitleCache = mutableMapOf<String, List<PlayerSearchSubtitle>>()
        /**
         * The language whose results may be displayed; a late response for another language is
         * cached but not shown.
         */
        private var selectedLanguage: String = AppLanguageResolver.resolveLanguage()

        override fun isCancelableOnTouchOutside(): Boolean = false
        //<editor-fold desc="初始化">
        override fun initView() {
            binding = DialogSearchSubtitleBinding.inflate(layoutInflater)
            setContentView(binding.root)
        }

        override fun initListeners() = with(binding) {
            dialogInstance = this@SearchSubtitleDialog
            with(subtitleListView) {
                adapter = subtitleAdapter
                clipChildren = false
                clipToPadding = false
                overScrollMode = View.OVER_SCROLL_NEVER
                setTopAndBottomLimitInRecyclerView(true)
            }
            // The label mirrors its row's focus through the selected state.
            layoutSelectLanguage.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                tvSelectLanguage.isSelected = hasFocus
            }
            ViewClickUtils.setOnClick({
                // Each dialog starts with the current language marked and reports its pick to this
                // dialog.
                languageDialog = SelectSubtitleLanguageDialog(context).also { dialog ->
                    dialog.callback = this@SearchSubtitleDialog
                    dialog.selectedLanguage = selectedLanguage
                    dialog.show()
                }
            }, layoutSelectLanguage)

            // Clicking the row that is already selected (trimId equals selectedId) clears the
            // pick; clicking any other row selects it and starts the download.
            subtitleAdapter.onItemMultiClick = { _, position ->
                (subtitleAdapter.getItem(position) as? PlayerSearchSubtitle)?.let { subtitle ->
                    selectSubtitle(subtitle, subtitleAdapter.selectedId != subtitle.trimId)
                }
            }
            // The first search uses the app language, because updateHeader is called with its
            // default argument.
            updateHeader()
        }
        //</editor-fold>
        //<editor-fold desc="公开属性">
        override fun getDimAmount(): Float {
            return 0.6f
        }
        //</editor-fold>
        //<editor-fold desc="功能方法">
        override fun applyWindowParams() {
            // Fills the screen with a transparent decor view, so only the layout draws a
            // background, dimmed at 0.6 as in getDimAmount.
            window?.attributes?.let { params ->
                params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT
                params.height = android.view.WindowManager.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.CENTER
                window?.setDimAmount(0.6f)
                window?.attributes = params
                window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        /**
         * A cache hit returns early without showing the loading state; the type is set again
         * because playInfo's item may have changed since the results were cached.
         */
        fun loadSubtitles(lang: String) {
            playInfo?.let { playData ->
                subtitleCache[lang]?.let { cached ->
                    cached.forEach { it.type = playData.item?.type }
                    showSubtitles(cached)
                    return
                }
                binding.multiView.showLoading()
                val mediaGuid = playData.mediaGUID.toString()
                // A null result means the request failed; if lang is still selected, the user sees
                // the empty state. Example: pick "fr", then "de" before "fr" answers; the "fr"
                // list is cached but not displayed.
                val onResult: (List<PlayerSearchSubtitle>?) -> Unit = { results ->
                    if (results != null) {
                        subtitleCache[lang] = results
                    }
                    results?.forEach { it.type = playData.item?.type }
                    if (lang == selectedLanguage) showSubtitles(results ?: emptyList())
                }
                val params = SearchSubtitleReqParams(lang, mediaGuid)
                // The error branch reports null, and the success branch unwraps the list from the
                // response's data, giving null if it is not a list.
                NetworkClient.request(
                    // NetworkClient hands on only a successful BaseResponse, so the list goes in one.
                    suspend { SubtitleApi.searchSubtitle(params)?.let { com.lorviro.base.network.BaseResponse(0, null, it) } },
                    { _: Any? -> onResult(null) },
                    { results: Any? -> @Suppress("UNCHECKED_CAST") onResult((results as? com.lorviro.base.network.BaseResponse<*>)?.data as? List<PlayerSearchSubtitle>) },
                    false
                )
            }
        }

        /** The language dialog's pick: the header shows it and the search runs in it. */
        override fun onLanguageSelected(language: String) = updateHeader(language)

        /**
         * A call without an argument resets any earlier pick to the app language.
         */
        fun updateHeader(language: String = AppLanguageResolver.resolveLanguage()) {
            mediaFile?.path?.let { path ->
                binding.tvTitle.text = File(path).name
            }
            playInfo?.let {
                // Resets any earlier pick to the app language on every call without a language.
                selectedLanguage = language
                val lang = selectedLanguage
                val isoLanguages = IsoLanguageProvider.getIsoLanguages() ?: emptyList()
                // The name comes from the ISO list unless it is blank or "N/A"; otherwise en/zh
                // variants use fixed strings, other codes use the Locale display name, which keeps
                // the region (for example "pt-BR" gives "Portuguese (Brazil)" in an English
                // locale), and the raw code is the last fallback.
                binding.tvSelectLanguage.text = isoLanguages
                    .firstOrNull { model -> model.key.equals(lang, ignoreCase = true) }
                    ?.value?.takeIf { value -> !value.isBlank() && value != "N/A" }
                    ?: when (lang.lowercase(Locale.ROOT)) {
                        "en", "en-gb", "en-us" -> context.getString(R.string.lang_en)
                        "zh", "zh-cn" -> context.getString(R.string.lang_zh)
                        else -> Locale.forLanguageTag(lang).getDisplayName(Locale.getDefault())
                            .takeIf { name -> !name.isBlank() } ?: lang
                    }

                // The search runs only once playInfo has an item.
                if (it.item != null) {
                    loadSubtitles(selectedLanguage)
                }
            }
        }

        /**
         * Both the old and the new row are refreshed so that the highlight moves. With isSelected
         * false the pick is only cleared.
         */
        fun selectSubtitle(subtitle: PlayerSearchSubtitle, isSelected: Boolean) {
            subtitleAdapter.let {
                if (isSelected) {
                    val oldId = it.selectedId
                    it.selectedId = subtitle.trimId
                    it.refreshSubtitle(oldId)
                    it.refreshSubtitle(it.selectedId)
                    // The selected row shows its loading bar while the server downloads the
                    // subtitle into the media; its answer marks the row downloaded.
                    val mediaGuid = playInfo?.mediaGUID
                    val trimId = subtitle.trimId
                    // If mediaGUID or trimId is missing, the row stays selected and no download
                    // starts.
                    if (mediaGuid != null && trimId != null) {
                        SubtitleRepository.requestSubtitleSearch(SubtitleRepository.instance, mediaGuid, trimId) { stream ->
                            if (stream != null) subtitle.isExitFile = true
                            // When the answer arrives, the row is unselected only if it is still
                            // the picked one; if the user has moved to another row meanwhile, that
                            // row is left alone.
                            if (subtitleAdapter.selectedId == trimId) selectSubtitle(subtitle, false)
                        }
                    }
                } else {
                    val oldId = it.selectedId
                    it.selectedId = null
                    it.refreshSubtitle(oldId)
                    it.refreshSubtitle(it.selectedId)
                }
            }
        }


        /**
         * An empty list shows the empty state and leaves the adapter's old items in place.
         */
        fun showSubtitles(results: List<PlayerSearchSubtitle>) {
            if (results.isEmpty()) {
                binding.multiView.showEmpty()
            } else {
                binding.multiView.showContent()
                subtitleAdapter.submitList(results)
                // 选中时自动获取焦点
                binding.subtitleListView.post {
                    binding.subtitleListView.requestFocus()
                }
            }
        }

        /**
         * D-pad up on the first subtitle row moves focus to the language row; every other key
         * event is handled as usual.
         */
        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                val focusedView = currentFocus
                if (focusedView != null) {
                    var isSubtitleListFocused = focusedView == binding.subtitleListView
                    // the focused view may be nested anywhere inside the list
                    var parent: ViewParent? = focusedView.parent
                    // Walks up the view parents, because the focused view may be a child of a row
                    // rather than the list itself.
                    while (!isSubtitleListFocused && parent is View) {
                        if (parent == binding.subtitleListView) {
                            isSubtitleListFocused = true
                        } else {
                            parent = parent.parent
                        }
                    }
                    
                    if (isSubtitleListFocused) {
                        val position = binding.subtitleListView.currentFocusedItemPosition
                        if (position == 0) {
                            binding.layoutSelectLanguage.requestFocus()
                            return true
                        }
                    }
                }
            }
            
            return super.dispatchKeyEvent(event)
        }
        //</editor-fold>
    }
