/*
 * A list adapter whose single type, fixed when it is built, decides both the view created and how
 * each item is bound. Type 0 shows audio stream details, 1 a plain heading TextView, 2 subtitle
 * stream details, 3 a trailer picker title, and any other type shows video stream details. Binding
 * checks the data's class and skips items that do not match, except type 3, which shows any value
 * through toString. Missing text fields show "--" through orDash, numbers get units through
 * withUnit, and flags become localized yes or no strings from MyApplication.instance.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.databinding.ItemAudioStreamBinding
import com.lorviro.tv.databinding.ItemSubtitleStreamBinding
import com.lorviro.tv.databinding.ItemTitleTrailerPickerBinding
import com.lorviro.tv.databinding.ItemVideoStreamBinding

/**
 * Because type is per adapter, all rows of one adapter share one layout, and create and bind must
 * agree on the same type branch.
 */
class TrackAdapter2(private val type: Int) : BaseRecyclerAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup): ItemViewHolder {
        return when (type) {
            0 -> {
                ItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_audio_stream, parent, false),
                )
            }

            // The heading is built in code with no layout file. Its textSize of 28 is in sp, since
            // the property setter uses TextView.setTextSize(float).
            1 -> {
                val text =
                    TextView(parent.context).apply {
                        setTextColor(ContextCompat.getColor(context, R.color.text_title))
                        textSize = 28f
                        layoutParams =
                            ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                            ).apply {
                                setMargins(0, 40.dp(), 0, 18.dp())
                            }
                    }
                ItemViewHolder(
                    text,
                )
            }

            2 -> {
                ItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_subtitle_stream, parent, false),
                )
            }

            // Only the root is kept; onBindViewHolder rebinds the same view with
            // ItemTitleTrailerPickerBinding.bind.
            3 -> {
                val item =
                    ItemTitleTrailerPickerBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false,
                        )
                ItemViewHolder(
                    item.root,
                )
            }

            else -> {
                ItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_video_stream, parent, false),
                )
            }
        }
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        data: Any?,
    ) {
        when (type) {
            0 -> {
                // Data that is not an AudioStream leaves the view untouched.
                if (data is AudioStream) {
                    viewHolder.itemView.run {
                        ItemAudioStreamBinding.bind(this).run {
                            // String templates print null as "null": codecName "aac" with layout
                            // "stereo" gives "AAC stereo", and a null codec gives "null stereo".
                            tvItemTitle.text = "${data.codecName?.uppercase()} ${data.channelLayout}"
                            tvCodecName.text = orDash(data.codecName).uppercase()
                            tvProfile.text = orDash(data.profile)
                            // A null bps leaves the text null rather than "--"; "128000" becomes
                            // "128000 bit".
                            tvBitrate.text = data.bps?.withUnit("bit")
                            // Only a non-null layout goes through orDash, so an empty string shows
                            // "--" and null shows nothing.
                            tvChannelLayout.text = data.channelLayout?.let { orDash(it) }
                            // A null or empty languageName falls back to the localized unknown
                            // string before orDash is applied.
                            tvLanguage.text =
                                orDash(
                                    if (isNullOrEmpty(data.languageName)) {
                                        context.getString(R.string.unknown)
                                    } else {
                                        data.languageName
                                    },
                                )
                            // The channel count is turned into a string first, so 2 becomes "2
                            // ch".
                            tvChannels.text = data.channels?.toString()?.withUnit("ch")
                            tvSampleRate.text = data.sampleRate?.withUnit("Hz")
                            tvIsDefault.text =
                                if (data.isDefaultFlagSet()) {
                                    // The yes and no strings come from the application instance,
                                    // and the !! throws if that instance is not set.
                                    MyApplication.instance!!.getString(R.string.yes)
                                } else {
                                    MyApplication.instance!!.getString(R.string.no)
                                }
                        }
                    }
                }
            }
            1 -> {
                if (data is String) {
                    (viewHolder.itemView as TextView).text = data
                }
            }
            2 -> {
                if (data is SubtitleStream) {
                    viewHolder.itemView.run {
                        ItemSubtitleStreamBinding.bind(this).run {
                            // The language is worked out once and shared by the title and the
                            // language field, so both show the same fallback.
                            val language =
                                if (isNullOrEmpty(data.languageName)) {
                                    context.getString(R.string.unknown)
                                } else {
                                    data.languageName
                                }
                            // For example "English (subrip)"; a null codecName shows as "(null)".
                            tvItemTitle.text = "$language (${data.codecName})"
                            tvCodecName.text = orDash(data.codecName).uppercase()
                            tvLanguage.text = orDash(language)
                            // The default, forced and external flags each map to the same pair of
                            // yes and no strings.
                            tvIsDefault.text =
                                if (data.isDefault()) {
                                    MyApplication.instance!!.getString(R.string.yes)
                                } else {
                                    MyApplication.instance!!.getString(R.string.no)
                                }
                            tvForced.text =
                                if (data.isForced()) {
                                    MyApplication.instance!!.getString(R.string.yes)
                                } else {
                                    MyApplication.instance!!.getString(R.string.no)
                                }
                            tvIsExternal.text =
                                if (data.isExternal()) {
                                    MyApplication.instance!!.getString(R.string.yes)
                                } else {
                                    MyApplication.instance!!.getString(R.string.no)
                                }
                        }
                    }
                }
            }
            3 -> {
                viewHolder.itemView.run {
                    // No class check: any item, even null, shows its toString, so null appears as
                    // "null".
                    ItemTitleTrailerPickerBinding.bind(this).run { titleTrailerPickerItem.text = data.toString() }
                }
            }
            else -> {
                if (data is VideoStream) {
                    viewHolder.itemView.run {
                        ItemVideoStreamBinding.bind(this).run {
                            tvItemTitle.text = "${data.resolutionType} ${data.codecName} ${data.colorRangeType}"
                            tvCodecName.text = orDash(data.codecName)
                            tvProfile.text = orDash(data.profile)
                            tvLevel.text = orDash(data.level)
                            // Shows pixel size as width*height, for example 1920*1080.
                            tvAspectRatio.text = "${data.width}*${data.height}"
                            tvWidthHeight.text = orDash(data.displayAspectRatio)
                            tvRFrameRate.text = orDash(data.rFrameRate)
                            tvColorRangeType.text = orDash(data.colorRangeType).uppercase()
                            tvColorPrimaries.text = orDash(data.colorPrimaries)
                            tvColorSpace.text = orDash(data.colorSpace)
                            tvColorTransfer.text = orDash(data.colorTransfer)
                            tvPixFmt.text = orDash(data.pixFmt)
                            tvBitDepth.text = data.bitDepth?.toString()?.withUnit("bit")
                            // An empty unit returns the string as it is, so refs 4 shows "4". Null
                            // refs stays null, because withUnit is an extension on String? and is
                            // called without a safe call.
                            tvRefs.text = data.refs?.toString().withUnit("")
                            tvProgressive.text =
                                if (data.progressive == 1) {
                                    MyApplication.instance!!.getString(R.string.yes)
                                } else {
                                    MyApplication.instance!!.getString(R.string.no)
                                }
                            // Unlike the audio branch, a missing bps here shows "--", and the
                            // formatted bitrate is lower-cased.
                            tvBps.text = data.bps?.let { MediaUtils.formatBitrate(it, false) }?.lowercase() ?: "--"
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing is released on recycle; every bind rewrites the fields it sets.
     */
    override fun onViewRecycled(viewHolder: ItemViewHolder) {
    }
}

/** "--" for a missing or empty value. */
private fun orDash(value: String?): String = if (value.isNullOrEmpty()) "--" else value

/**
 * Thin wrapper over the standard check, used to choose between languageName and the unknown
 * string.
 */
private fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()

/** The value followed by its unit ("2 ch", "48000 Hz"); null stays null. */
private fun String?.withUnit(unit: String): String? =
    if (this == null) null else if (unit.isEmpty()) this else "$this $unit"
