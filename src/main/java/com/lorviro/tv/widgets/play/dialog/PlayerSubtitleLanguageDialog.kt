/*
 * Lists the languages the user can pick. The language that matches the resolved app language is
 * placed first and preselected. Each name comes from the ISO language table when that gives a
 * usable value, then from built-in strings for Chinese and English, then from the platform's
 * locale name, and last from the raw tag. Clicking any item closes the dialog.
 */
package com.lorviro.tv.widgets.play.dialog

import android.content.Context
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.bean.PlayerLanguageModel
import com.lorviro.tv.databinding.DialogSubtitleLanguageBinding
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.AppLanguageResolver
import unnamed.AppLogger
import java.util.Locale

/**
 * Player subtitle language dialog.
 */
class PlayerSubtitleLanguageDialog(context: Context) :
    BaseComponentDialog<DialogSubtitleLanguageBinding>(context) {

    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun shouldKeepBinding(): Boolean {
        return true
    }

    override fun initListeners() {
        val subtitleLanguages = AppLogger.getIsoLanguages() ?: emptyList()
        val systemLang = AppLanguageResolver.resolveLanguage()
        // sortedWith is stable, so only the matching tag moves to the front and the other tags
        // keep their fallbackLanguages order.
        val allLocales = AppLanguageResolver.fallbackLanguages
            .sortedWith { first, second ->
                // 当前语言排在最前
                val firstMatch = first.equals(systemLang, ignoreCase = true)
                val secondMatch = second.equals(systemLang, ignoreCase = true)
                // The comparison is reversed so that true sorts before false. If first matches and
                // second does not, false.compareTo(true) is -1, so first comes earlier.
                secondMatch.compareTo(firstMatch)
            }
            .map { lang ->
                val displayName = subtitleLanguages.find { 
                    // A table entry whose value is blank or "N/A" counts as missing, and the name
                    // falls through to the cases below.
                    it.key.equals(lang, ignoreCase = true) 
                }?.value?.takeIf { it.isNotBlank() && it != "N/A" } 
                ?: when (lang.lowercase()) {
                    "zh-cn", "zh" -> context.getString(R.string.lang_zh)
                    "en-us", "en-gb", "en" -> context.getString(R.string.lang_en)
                    else -> Locale.forLanguageTag(lang).getDisplayLanguage(Locale.getDefault())
                        .takeIf { it.isNotBlank() } ?: lang
                }
                PlayerLanguageModel(lang, displayName)
            }
        binding.lvLanguage.setDataList(allLocales)

        // If no tag equals systemLang, nothing is preselected.
        allLocales.find { it.lan.equals(systemLang, ignoreCase = true) }?.let { 
            binding.lvLanguage.setSelectItem(it) 
        }

        binding.lvLanguage.setVerticalSpacing(AutoSizeUtils.dp2px(context, 10f))
        binding.lvLanguage.setOnItemViewClickedListener { _, _, _ ->
            dismiss()
        }
    }
}
