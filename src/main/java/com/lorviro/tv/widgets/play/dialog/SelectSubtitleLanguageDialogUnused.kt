/*
 * The first commit's versions of members of SelectSubtitleLanguageDialog that the build does not
 * hold as they were (initListeners), kept out of the build (see the README): the built
 * SelectSubtitleLanguageDialog has its own initListeners; they need names that exist nowhere here,
 * or that the tree's classes lack or hide: scrollToCenterAndFocusSelected. It keeps the class's
 * first-commit name.
 */
package com.lorviro.tv.widgets.play.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseDialog
import com.lorviro.tv.bean.PlayerLanguageModel
import com.lorviro.tv.databinding.DialogSelectSubtitleLanguageBinding
import java.util.Locale
import unnamed.AppLanguageResolver
import unnamed.IsoLanguageProvider
import unnamed.SubtitleDialogCallback
import unnamed.TrackSelectionAdapter

/**
 * A dialog that lists subtitle languages; picking one passes its code to callback and closes the
 * dialog.
 */
class SelectSubtitleLanguageDialog(context: Context) :
    BaseDialog(context,R.style.dialog) {
    /**
     * Sets up the language list, builds one model per fallback language code, marks and focuses
     * the current selection, and wires the click handler.
     */
    override fun initListeners() = with(binding) {
        with(lvLanguage) {
            adapter = languageAdapter
            clipChildren = false
            clipToPadding = false
            overScrollMode = View.OVER_SCROLL_NEVER
            setTopAndBottomLimitInRecyclerView(true)
        }

        val isoLanguages = IsoLanguageProvider.getIsoLanguages() ?: emptyList()
        val currentLang = AppLanguageResolver.resolveLanguage()
        // Codes equal to currentLang, ignoring case, sort first. sortedWith is stable, so the rest
        // keep their order: [en, zh, ja] with "ZH" gives [zh, en, ja].
        val langCodes = AppLanguageResolver.fallbackLanguages.sortedWith(Comparator { first, second ->
            when {
                first.equals(currentLang, ignoreCase = true) -> -1
                second.equals(currentLang, ignoreCase = true) -> 1
                else -> 0
            }
        })
        val subtitle = langCodes.map {
            // The name comes from the ISO list unless that value is blank or "N/A". After that,
            // the fixed strings cover the English and Chinese variants. Any other code uses its
            // display language in the default locale, or the code itself when that is blank: "fr"
            // shows "French" under an English locale.
            val displayName = isoLanguages
                .firstOrNull { model -> model.key.equals(it, ignoreCase = true) }
                ?.value?.takeIf { value -> !value.isBlank() && value != "N/A" }
                ?: when (it.lowercase(Locale.ROOT)) {
                    "en", "en-gb", "en-us" -> context.getString(R.string.lang_en)
                    "zh", "zh-cn" -> context.getString(R.string.lang_zh)
                    else -> Locale.forLanguageTag(it)
                        .getDisplayLanguage(Locale.getDefault())
                        .takeIf { name -> name.isNotBlank() } ?: it
                }
            PlayerLanguageModel(it, displayName)
        }

        languageAdapter.submitList(subtitle)
        // The old and the new id are both refreshed, so the previous highlight is cleared and the
        // new one drawn.
        val oldId = languageAdapter.selectedId
        languageAdapter.selectedId = selectedLanguage
        languageAdapter.refreshLanguage(oldId)
        languageAdapter.refreshLanguage(languageAdapter.selectedId)
        // 选中时自动获取焦点
        val selectedIndex = subtitle.indexOfFirst { it.lan.equals(selectedLanguage, ignoreCase = true) }.takeIf { it >= 0 } ?: 0
        // Posted so that the list has laid out the submitted items before it scrolls.
        binding.lvLanguage.post {
            binding.lvLanguage.scrollToCenterAndFocusSelected(
                targetPosition = selectedIndex,
                smoothScroll = false
            )
        }

        // dismiss runs for any non-null item, while only a PlayerLanguageModel reaches the
        // callback. A null callback skips the notification.
        languageAdapter.onItemMultiClick= { _, position ->
            languageAdapter.getItem(position)?.let {
                (it as? PlayerLanguageModel)?.let { picked -> callback?.onLanguageSelected(picked.lan) }
                dismiss()
            }
        }
    }
}
