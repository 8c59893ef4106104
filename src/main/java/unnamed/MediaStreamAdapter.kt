/*
 * Shows a mixed list of headings and stream descriptions. getItemViewType maps each item's class
 * to a view type. onCreateViewHolder inflates the matching layout, or builds a plain text view.
 * onBindViewHolder then tests the class again to fill it. The list belongs to the holder: each
 * access reads its path, so items added here and changes made through the holder land in the same
 * list.
 */
package unnamed

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.tv.databinding.ItemAudioStreamBinding
import com.lorviro.tv.databinding.ItemSubtitleStreamBinding
import com.lorviro.tv.databinding.ItemVideoStreamBinding

/**
 * Rows of the media stream dialog: a section title for each String item, and the technical
 * fields of each video, audio or subtitle stream. The items live in the holder's list.
 */
class MediaStreamAdapter(private val holder: TypedHolder, private val kind: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast is unchecked; if path is not a list, the first access throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private val items: MutableList<Any?>
        get() = holder.path as MutableList<Any?>

    /** Appends a title or a stream row. */
    fun add(item: Any?) {
        items.add(item)
        // Only the new last position is announced, so existing rows are not rebound.
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any item that is not a stream, null included, gets type 0 and becomes a text row.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is VideoStream -> 1
        is AudioStream -> 2
        is SubtitleStream -> 3
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = when (viewType) {
            1 -> ItemVideoStreamBinding.inflate(inflater, parent, false).root
            2 -> ItemAudioStreamBinding.inflate(inflater, parent, false).root
            3 -> ItemSubtitleStreamBinding.inflate(inflater, parent, false).root
            else -> TextView(parent.context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f) }
        }
        // The holder keeps no references; binding reads the views again from itemView each time.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        // Binding tests the same classes as getItemViewType, so the layout made for a position
        // matches the binding used for it.
        when (val item = items[position]) {
            is VideoStream -> ItemVideoStreamBinding.bind(vh.itemView).apply {
                tvItemTitle.text = item.resolutionTypeName ?: ""
                tvCodecName.text = item.codecName ?: ""
                // A missing dimension shows as 0; for example, width 1920 with no height gives
                // "1920 x 0".
                tvWidthHeight.text = "${item.width ?: 0} x ${item.height ?: 0}"
                tvAspectRatio.text = item.displayAspectRatio ?: ""
                // Numeric fields are shown through toString, and a null one shows as empty text.
                tvBitDepth.text = item.bitDepth?.toString() ?: ""
                tvBps.text = item.bps?.toString() ?: ""
                tvColorPrimaries.text = item.colorPrimaries ?: ""
                tvColorRangeType.text = item.colorRangeType ?: ""
                tvColorSpace.text = item.colorSpace ?: ""
                tvColorTransfer.text = item.colorTransfer ?: ""
                tvLevel.text = item.level ?: ""
                tvPixFmt.text = item.pixFmt ?: ""
                tvProfile.text = item.profile ?: ""
                tvProgressive.text = item.progressive?.toString() ?: ""
                tvRFrameRate.text = item.rFrameRate ?: ""
                tvRefs.text = item.refs?.toString() ?: ""
            }

            is AudioStream -> ItemAudioStreamBinding.bind(vh.itemView).apply {
                // The title falls back to the language name, and then to empty text.
                tvItemTitle.text = item.title ?: item.languageName ?: ""
                tvBitrate.text = item.bps ?: ""
                tvChannelLayout.text = item.channelLayout ?: ""
                tvChannels.text = item.channels?.toString() ?: ""
                tvCodecName.text = item.codecName ?: ""
                // The flag is stored as a number; only 1 prints true, while 0, null or any other
                // value prints false.
                tvIsDefault.text = (item.isDefault == 1).toString()
                tvLanguage.text = item.language ?: ""
                tvProfile.text = item.profile ?: ""
                tvSampleRate.text = item.sampleRate ?: ""
            }

            is SubtitleStream -> ItemSubtitleStreamBinding.bind(vh.itemView).apply {
                tvItemTitle.text = item.title ?: item.languageName ?: ""
                tvCodecName.text = item.codecName ?: ""
                // These three flags follow the same rule: only 1 prints true.
                tvForced.text = (item.forced == 1).toString()
                tvIsDefault.text = (item.isDefault == 1).toString()
                tvIsExternal.text = (item.isExternal == 1).toString()
                tvLanguage.text = item.language ?: ""
            }

            else -> (vh.itemView as TextView).text = item?.toString() ?: ""
        }
    }
}
