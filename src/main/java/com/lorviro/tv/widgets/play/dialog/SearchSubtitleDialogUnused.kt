/*
 * The first commit's versions of members of SearchSubtitleDialog that the build does not hold as
 * they were (languageDialog, isCancelableOnTouchOutside, loadSubtitles, selectSubtitle,
 * showSubtitles), kept out of the build (see the README); its other members stand as they were in
 * the built SearchSubtitleDialog and are not repeated here. They need names that exist nowhere
 * here, or that the tree's classes lack or hide: binding, subtitleListView, showLoading, showEmpty.
 * It keeps the class's first-commit name.
 */
package com.lorviro.tv.widgets.play.dialog

import android.content.Context
import com.lorviro.base.entity.detail.PlayerSearchSubtitle
import com.lorviro.base.entity.params.SearchSubtitleReqParams
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseDialog
import unnamed.NetworkClient
import unnamed.SubtitleApi
import unnamed.SubtitleDialogCallback

class SearchSubtitleDialog(context: Context) :
    BaseDialog(context, R.style.dialog), SubtitleDialogCallback {
        private var languageDialog: SelectSubtitleLanguageDialog? = null

        /**
         * Outside touches never close this dialog.
         */
        override val isCancelableOnTouchOutside: Boolean = false

        fun loadSubtitles(lang: String) {
            playInfo?.let { playData ->
                subtitleCache[lang]?.let { cached ->
                    cached.forEach { it.type = playData.item?.type }
                    showSubtitles(cached)
                    return
                }
                MultipleStatusView.showLoading(binding.multiView)
                val mediaGuid = playData.mediaGUID.toString()
                // A null result means the request failed. It shows the empty state and is not
                // cached.
                val onResult: (List<PlayerSearchSubtitle>?) -> Unit = { results ->
                    if (results != null) {
                        subtitleCache[lang] = results
                    }
                    results?.forEach { it.type = playData.item?.type }
                    showSubtitles(results ?: emptyList())
                }
                val params = SearchSubtitleReqParams(lang, mediaGuid)
                NetworkClient.request(
                    { SubtitleApi.searchSubtitle(params) },
                    { onResult(null) },
                    { results -> onResult(results) },
                    false
                )
            }
        }

        /**
         * Both the old and the new id are refreshed so the previous row loses its highlight. When
         * clearing, the second refresh receives null.
         */
        fun selectSubtitle(subtitle: PlayerSearchSubtitle, isSelected: Boolean) {
            subtitleAdapter.let {
                if (isSelected) {
                    val oldId = it.selectedId
                    it.selectedId = subtitle.trimId
                    it.refreshSubtitle(oldId)
                    it.refreshSubtitle(it.selectedId)
                } else {
                    val oldId = it.selectedId
                    it.selectedId = null
                    it.refreshSubtitle(oldId)
                    it.refreshSubtitle(it.selectedId)
                }
            }
        }


        fun showSubtitles(results: List<PlayerSearchSubtitle>) {
            if (results.isEmpty()) {
                MultipleStatusView.showEmpty(binding.multiView)
            } else {
                binding.multiView.showContent()
                subtitleAdapter.submitList(results)
                // 选中时自动获取焦点
                binding.subtitleListView.post {
                    binding.subtitleListView.requestFocus()
                }
            }
        }

        //</editor-fold>
    }
