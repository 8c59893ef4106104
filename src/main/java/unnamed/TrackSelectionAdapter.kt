/*
 * Backs a RecyclerView of track choices in one of four modes fixed by viewType: searched subtitles
 * (0), audio streams (1), subtitle languages (2), and subtitle streams (any other value). The mode
 * picks the layout, the view holder, the item cast and the bind method, so the items must match it
 * or a ClassCastException follows. Each row is bound with its current focus and bound again on
 * every focus change, which swaps colors between normal and focused variants. selectedId decides
 * which row shows as chosen, and the refresh methods look up one row by its key and redraw only
 * that position.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.PlayerSearchSubtitle
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayerLanguageModel
import com.lorviro.tv.databinding.ItemSearchSubtitleBinding
import com.lorviro.tv.databinding.ItemSelectAudioStreamBinding
import com.lorviro.tv.databinding.ItemSelectSubtitleLanguageBinding
import com.lorviro.tv.databinding.ItemSelectSubtitleStreamBinding

class TrackSelectionAdapter : BaseListAdapter2 {

    /**
     * Fixed for the adapter's life. Every row uses it instead of the per-row view type, so all
     * rows share one layout.
     */
    val viewType: Int

    /**
     * Matched against trimId in mode 0, guid in mode 1 and the stream mode, and lan ignoring case
     * in mode 2. A null value matches only items whose key is also null.
     */
    var selectedId: String? = null

    constructor(type: Int) : super() {
        viewType = type
    }

    /**
     * Marks a row as chosen from the start; the first constructor leaves selectedId null until it
     * is set.
     */
    constructor(selectedId: String?, type: Int) : super() {
        this.selectedId = selectedId
        viewType = type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The viewType parameter is ignored; the mode field decides both the layout and the
        // holder, so these two when blocks must stay in step.
        val layout = when (this.viewType) {
            0 -> R.layout.item_search_subtitle
            1 -> R.layout.item_select_audio_stream
            2 -> R.layout.item_select_subtitle_language
            else -> R.layout.item_select_subtitle_stream
        }

        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)

        return when (this.viewType) {
            0 -> SearchSubtitleViewHolder(this, view)
            1 -> AudioStreamViewHolder(this, view)
            2 -> LanguageViewHolder(this, view)
            else -> SubtitleStreamViewHolder(this, view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.viewType) {
            0 -> {
                // A null item leaves the recycled row showing what it was last bound to.
                val item = getItem(position) as PlayerSearchSubtitle?
                item?.let {
                    val holder1 = holder as SearchSubtitleViewHolder
                    // Passing the row's current focus keeps a focused row in focused colors when
                    // it is rebound, such as after a refresh.
                    bindSearchSubtitle(holder1.binding, it, holder1.binding.root.hasFocus())
                }
            }
            1 -> {
                val item = getItem(position) as AudioStream?
                item?.let {
                    val holder1 = holder as AudioStreamViewHolder
                    bindAudioStream(holder1.binding, it, holder1.binding.root.hasFocus())
                }
            }
            2 -> {
                val item = getItem(position) as PlayerLanguageModel?
                item?.let {
                    val holder1 = holder as LanguageViewHolder
                    bindLanguage(holder1.binding, it, holder1.binding.root.hasFocus())
                }
            }
            else -> {
                val item = getItem(position) as SubtitleStream?
                item?.let {
                    val holder1 = holder as SubtitleStreamViewHolder
                    bindSubtitleStream(holder1.binding, it, holder1.binding.root.hasFocus())
                }
            }
        }
    }

    /**
     * Finds the row's item through its layoutPosition, rebinds it with the new focus flag and
     * applies the focus look. Mode 0 applies the look before rebinding and the others after. A
     * holder of another class is not rebound but still gets the focus look.
     */
    override fun onItemFocusChange(view: View, isFocus: Boolean, holder: RecyclerView.ViewHolder?) {
        when (this.viewType) {
            0 -> {
                view.applyFocusState(isFocus)
                (holder as? SearchSubtitleViewHolder)?.let { subtitleHolder ->
                    val item = getItem(subtitleHolder.layoutPosition) as PlayerSearchSubtitle?
                    item?.let {
                        bindSearchSubtitle(subtitleHolder.binding, it, isFocus)
                    }
                }
            }
            1 -> {
                (holder as? AudioStreamViewHolder)?.let { audioHolder ->
                    val item = getItem(audioHolder.layoutPosition) as AudioStream?
                    item?.let {
                        bindAudioStream(audioHolder.binding, it, isFocus)
                    }
                }
                view.applyFocusState(isFocus)
            }
            2 -> {
                (holder as? LanguageViewHolder)?.let { languageHolder ->
                    val item = getItem(languageHolder.layoutPosition) as PlayerLanguageModel?
                    item?.let {
                        bindLanguage(languageHolder.binding, it, isFocus)
                    }
                }
                view.applyFocusState(isFocus)
            }
            else -> {
                (holder as? SubtitleStreamViewHolder)?.let { streamHolder ->
                    val item = getItem(streamHolder.layoutPosition) as SubtitleStream?
                    item?.let {
                        bindSubtitleStream(streamHolder.binding, it, isFocus)
                    }
                }
                view.applyFocusState(isFocus)
            }
        }
    }

    fun refreshSubtitle(trimId: String?) {
        // A null or empty key refreshes nothing.
        if (null == trimId || trimId.isEmpty()) {
            return
        }
        var index = -1
        // Every item is cast to PlayerSearchSubtitle, so this suits only mode 0. Only the first
        // row with a matching trimId is redrawn.
        for ((i, item) in items.withIndex()) {
            val sub = item as PlayerSearchSubtitle
            if (sub.trimId == trimId) {
                index = i
                break
            }
        }
        if (index != -1) {
            // notifyItemChanged rebinds that row through onBindViewHolder, which reads selectedId
            // again.
            notifyItemChanged(index)
        }
    }

    fun refreshLanguage(lan: String?) {
        if (null == lan || lan.isEmpty()) {
            return
        }
        var index = -1
        for ((i, item) in items.withIndex()) {
            val subLan = item as PlayerLanguageModel
            // Matching ignores case, so "EN" finds a row with "en".
            if (lan.equals(subLan.lan, true)) {
                index = i
                break
            }
        }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    fun bindSearchSubtitle(binding: ItemSearchSubtitleBinding, item: PlayerSearchSubtitle, isFocus: Boolean) {
        val context = binding.root.context
        // Focus picks the fixed color variant; the title color is reused for the name and the
        // state icon.
        val downloadColor = context.getColor(if (isFocus) R.color.text_title_fix else R.color.text_title)                 // 获取对应的颜色值
        val contentColor = context.getColor(if (isFocus) R.color.text_prose_fix else R.color.text_prose)      // 获取对应的颜色值

        binding.tvSubtitleName.text = item.filename ?: ""
        var downloadText: CharSequence = context.getString(
            R.string.download_num, item.download?.toString() ?: "0"
        )
        // Only an episode subtitle whose file already exists gets the tip. With a 12-character
        // download text the span covers index 12 to the end: the four spaces, the parentheses and
        // the tip text.
        if (item.isExitFile && item.type == "Episode") {
            val tip = "    (${context.getString(R.string.click_download_for_same_subtitle)})"
            val string = "$downloadText$tip"
            val ss = SpannableString(string)
            val selectedColor = context.getColor(R.color.brand_default)
            val ss1 = ForegroundColorSpan(selectedColor)

            // 提示部分使用品牌色
            ss.setSpan(ss1, downloadText.length, ss.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            downloadText = ss
        }
        binding.tvDownloadCount.text = downloadText

        binding.tvSubtitleName.setTextColor(downloadColor)
        binding.tvDownloadCount.setTextColor(contentColor)
        binding.ivState.setTextColor(downloadColor)

        // The row whose trimId equals selectedId shows the loading spinner instead of the state
        // icon. Other rows show a check when the file exists and a download icon otherwise.
        val isSelected = selectedId == item.trimId
        binding.pbLoading.visibility = if (isSelected) View.VISIBLE else View.GONE
        binding.ivState.visibility = if (isSelected) View.GONE else View.VISIBLE
        binding.ivState.text = context.getString(
            if (item.isExitFile) R.string.icon_check else R.string.icon_download
        )
    }

    fun bindAudioStream(binding: ItemSelectAudioStreamBinding, item: AudioStream, isFocus: Boolean) {
        val context = binding.root.context

        val titleColor = context.getColor(if (isFocus) R.color.text_title_fix else R.color.text_title)                 // 获取对应的颜色值
        val contentColor = context.getColor(if (isFocus) R.color.text_desc_fix else R.color.text_desc)
        val selected = item.guid == selectedId                     // 选中项

        val defaultText = context.getString(R.string.default_text)
        // Starts as the unknown label and takes languageName when StringUtils finds it non-empty.
        // A default stream then adds " - " and the default text, so "English" becomes "English - "
        // followed by that text.
        var title = context.getString(R.string.unknown)
        if (!StringUtils.isEmpty(item.languageName))
            title = item.languageName ?: ""
        if (item.isDefaultFlagSet()) {
            title += " - $defaultText"
        }
        binding.tvAudioName.text = title
        // Blank parts become null and are dropped before joining with spaces, so codec "aac",
        // layout "stereo" and no title give "AAC STEREO".
        val descArr = arrayOf(
            item.codecName?.uppercase()?.ifBlank { null },
            item.channelLayout?.uppercase()?.ifBlank { null },
            item.title?.takeIf { !StringUtils.isEmpty(it) }?.ifBlank { null }
        )
        binding.tvAudioDesc.text = descArr
            .filterNotNull()
            .joinToString(" ")

        binding.tvAudioName.setTextColor(titleColor)
        binding.tvAudioDesc.setTextColor(contentColor)
        // Selection is cleared at once; the posted runnable runs later from the view's message
        // queue with this focus flag.
        binding.tvAudioDesc.isSelected = false
        binding.tvAudioDesc.post(DelayedFocusRunnable(1, binding, isFocus))
        binding.ivCheck.setTextColor(titleColor)
        // INVISIBLE, not GONE, keeps the check's space so the text does not shift between rows.
        binding.ivCheck.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    fun bindLanguage(binding: ItemSelectSubtitleLanguageBinding, item: PlayerLanguageModel, isFocus: Boolean) {
        val context = binding.root.context

        // Compared ignoring case, like refreshLanguage, so both find the same row.
        val selected = item.lan.equals(selectedId, true)                     // 选中项
        val titleColor = context.getColor(if (isFocus) R.color.text_title_fix else R.color.text_title)                 // 获取对应的颜色值
        val selectColor = context.getColor(if (isFocus) R.color.text_title_fix else R.color.text_title)

        binding.tvLanguage.text = item.name
        binding.tvLanguage.setTextColor(titleColor)
        binding.ivCheck.setTextColor(selectColor)
        binding.ivCheck.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    fun bindSubtitleStream(binding: ItemSelectSubtitleStreamBinding, item: SubtitleStream, isFocus: Boolean) {
        val context = binding.root.context
        val selectColor = context.getColor(if (isFocus) R.color.text_title_fix else R.color.text_title)
        val contentColor = context.getColor(if (isFocus) R.color.text_desc_fix else R.color.text_desc)
        // A guid of "_no_display_" or the close flag marks the close-subtitle row.
        val used = item.guid == "_no_display_" || item.close

        // Close rows and add rows get a fixed title and an empty description; other rows build
        // both from the stream.
        val title = when {
            used -> SubtitleLabel(title = context.getString(R.string.close_subtitle), desc = "")
            item.add -> SubtitleLabel(title = context.getString(R.string.add_subtitle), desc = "")
            else -> {
                var title = context.getString(R.string.unknown)
                if (!StringUtils.isEmpty(item.languageName))
                    title = item.languageName ?: ""
                // An external stream wraps the language in the subtitle_external format before the
                // default suffix is appended.
                val tt = buildString {
                    if (item.isExternal()) {
                        append(context.getString(R.string.subtitle_external, title))
                    } else
                        append(title)
                    if (item.isDefault()) {
                        append(" - ")
                        append(context.getString(R.string.default_text))
                    }
                }
                // The description is the uppercased format plus the title, with blanks dropped, so
                // "srt" with no title gives "SRT".
                val descArr = arrayOf(
                    item.format?.uppercase()?.ifBlank { null },
                    item.title?.takeIf { !StringUtils.isEmpty(it) }?.ifBlank { null }
                )
                val dd = descArr
                    .filterNotNull()
                    .joinToString(" ")

                SubtitleLabel(title = tt, desc = dd)
            }
        }

        // An add row is never chosen. The close row's id and a selectedId of "_no_display_" both
        // count as "", so the close row is checked when selectedId is "_no_display_" or empty, but
        // not when it is null.
        val selected = if (item.add) false else {
            val itemId = if (used) "" else item.guid
            val curId = if (selectedId == "_no_display_") "" else selectedId
            val res = itemId == curId
            res
        }

        binding.tvSubtitleName.text = title.title
        binding.tvSubtitleDesc.text = title.desc
        // A blank description is hidden, so close and add rows show only their title.
        binding.tvSubtitleDesc.visibility = if (title.desc.isBlank()) View.GONE else View.VISIBLE

        binding.tvSubtitleName.setTextColor(selectColor)
        binding.tvSubtitleDesc.setTextColor(contentColor)
        binding.ivCheck.setTextColor(selectColor)
        binding.ivCheck.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }
}

/** Title and description lines of a subtitle row. */
private data class SubtitleLabel(val title: String, val desc: String)

/** The focus look of a row: a focused row grows a little. */
private fun View.applyFocusState(isFocus: Boolean) = FocusStateHelper(6).applyFocusState(this, isFocus)
