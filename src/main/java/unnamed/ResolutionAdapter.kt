/*
 * Builds the rows of a player settings list from one shared row layout. Rows can hold qualities,
 * quality groups, speeds, aspect ratios, decoding modes, audio and subtitle tracks, subtitle
 * search results, intro and outro lengths, display modes and IPTV lines. createViewHolder inflates
 * the row once and ties the tile's focus to its focus styling. bindViewHolder then branches on the
 * runtime type of the bound item to set the title, trailing text, icons and visibility. Selection
 * is read from selectedItem by equality, so the caller sets it and rebinds to move the highlight,
 * while taps and long presses go out through itemListener and a per-row RowLongClickListener.
 */
package unnamed

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.PlayerSearchSubtitle
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.AdvanceSettingBus
import com.lorviro.tv.bean.PlayerAdvanceSettingModel
import com.lorviro.tv.bean.PlayerAspectRatioModel
import com.lorviro.tv.bean.PlayerAudioChannelMode
import com.lorviro.tv.bean.PlayerAudioPassSwitchModel
import com.lorviro.tv.bean.PlayerAutoSwitchModel
import com.lorviro.tv.bean.PlayerDecodingMode
import com.lorviro.tv.bean.PlayerIptvLineModel
import com.lorviro.tv.bean.PlayerLanguageModel
import com.lorviro.tv.bean.PlayerQualityGroupModel
import com.lorviro.tv.bean.PlayerSpeedModel
import com.lorviro.tv.bean.PlayerSubtitleModel
import com.lorviro.tv.bean.PlayerSubtitleSizeModel
import com.lorviro.tv.bean.PlayerTitleTrailerModel
import com.lorviro.tv.bean.PlayerVideoDisplaySwitchModel
import com.lorviro.tv.bean.PlayerVideoInfoSwitchModel
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding
import com.lorviro.tv.databinding.ViewListTileBinding
import com.lorviro.tv.widgets.TrimListTile
import java.util.Locale

/**
 * Every item type shares this one row layout. Any view property that one branch sets and the
 * others leave alone (width and margins, height, focusability, trailing mode, visibility of the
 * tips text) carries over when a view is rebound with a different item.
 */
class ResolutionAdapter : BaseRecyclerAdapter() {

    val recycledPool = FocusScaleHelper(5)

    /**
     * Compared with == against each bound item, so an item whose equals matches the selection is
     * highlighted even if it is a different instance. When both this and the bound item are null,
     * the row also counts as selected.
     */
    var selectedItem: Any? = null

    /**
     * Both the tile and the tips text report taps through this listener. If the listener or the
     * bound item is null, a tap does nothing.
     */
    var itemListener: ItemListener? = null
    var eventListener: EventListener? = null

    /**
     * Cache for the quality marked original. Only the selected auto row fills it, from the current
     * stream's qualities, and this adapter never clears it, so it keeps the first match across
     * binds.
     */
    var originalQuality: PlayQualityModel? = null


    /**
     * Rebinds the whole row on each call. It replaces the click and long-click handlers, writes
     * the type-specific texts and icons, and finally reapplies focus styling if the row already
     * has focus.
     */
    override fun bindViewHolder(viewHolder: ItemViewHolder, data: Any?) {
        // bind() wraps the already-inflated item view and inflates nothing, so the same child
        // views are reused on every bind.
        val binding = ItemRoutineResolutionBinding.bind(viewHolder.itemView)
        val isSelected = selectedItem == data

        binding.routineListTile.setSelectState(isSelected)

        // The tile and the tips text hand the same callback the view that was actually tapped. A
        // listener can therefore tell the header or tip text apart from a normal row by the view
        // it receives.
        binding.routineListTile.setOnClickListener { view ->
            if (itemListener != null && data != null) {
                itemListener!!.onItemClick(view, viewHolder, data)
            }
        }
        binding.titleTips.setOnClickListener {
            if (itemListener != null && data != null) {
                itemListener!!.onItemClick(it, viewHolder, data)
            }
        }
        // The long-press subscriber (set through setOnLongItemViewClickedListener) gets the row's
        // item: a subtitle list's long press offers to delete an external subtitle
        // (RowLongClickListener consumes the long press, so no click is delivered after it).
        binding.routineListTile.setOnLongClickListener(RowLongClickListener(data, this, viewHolder))

        // The branch is chosen by runtime type. An item of any other type gets only the selection
        // state and listeners, and its texts stay as the previous bind left them.
        when (data) {
            //分辨率
            is PlayQualityModel -> {
                // Advanced qualities are listed by bitrate alone, with a null bitrate passed as
                // 0L. Only the one flagged original gets a trailing label; the others get an empty
                // trailing text.
                if (data.isAdvanced) {
                    if (data.isOriginalQuality) {
                        binding.routineListTile.setTrailingText(
                            CoroutineLauncher.getString(
                                binding.root.context,
                                R.string.original_quality
                            )
                        )
                    } else {
                        binding.routineListTile.setTrailingText("")
                    }
                    binding.routineListTile.setTitleText(
                        MediaUtils.formatBitrate(
                            data.bitrate ?: 0L,
                            true
                        ).toString()
                    )
                } else {
                    // Non-advanced quality rows are set to 700dp wide with 40dp side margins. The
                    // tile's existing params object is changed in place rather than replaced.
                    val params = binding.routineListTile.layoutParams as ViewGroup.MarginLayoutParams
                    params.width = 700.dp
                    params.setMargins(
                        40.dp, 0, 40.dp, 0
                    )
                    // Branch order decides the label. An item flagged both auto and custom is
                    // shown as auto, and isOriginalQuality is checked only when neither of those
                    // flags is set.
                    when {
                        data.isAuto -> {
                            binding.routineListTile.setTitleText(
                                CoroutineLauncher.getString(binding.root.context, R.string.auto)
                            )
                            // Only the selected auto row shows what auto resolved to. An
                            // unselected auto row gets an empty trailing text.
                            if (selectedItem == data) {
                                // The lookup runs only while the cache is empty. If no available
                                // quality is marked original, it repeats on every bind of the
                                // selected auto row.
                                if (originalQuality == null) {
                                    // look up the original quality among the available qualities
                                    AppUtils.getSecondaryScope()
                                        .streamInfo?.qualities?.firstOrNull { it.isOriginalQuality }
                                        ?.let { originalQuality = it }
                                }

                                // If the auto item matches the cached original on both resolution
                                // and bitrate, the trailing text is the original_quality string.
                                // Otherwise the resolution is formatted: "4k" becomes "4K", a
                                // progressive "1080" becomes "1080P", and a non-progressive
                                // "1080i" becomes "1080I". A null resolution yields "" or "P".
                                val showQuality =
                                    if (originalQuality != null &&
                                        originalQuality?.resolution == data.resolution &&
                                        originalQuality?.bitrate == data.bitrate
                                    ) {
                                        CoroutineLauncher.getString(
                                            binding.root.context,
                                            R.string.original_quality
                                        )
                                    } else {
                                        val isK =
                                            (data.resolution
                                                ?: "").uppercase(Locale.ROOT).endsWith("K")
                                        if (isK) {
                                            (data.resolution ?: "").uppercase(Locale.ROOT)
                                        } else {
                                            if (data.progressive) {
                                                "${data.resolution ?: ""}P"
                                            } else {
                                                (data.resolution ?: "").uppercase(Locale.ROOT)
                                            }
                                        }
                                    }

                                binding.routineListTile.setTrailingText(
                                    showQuality
                                )
                            } else {
                                binding.routineListTile.setTrailingText("")
                            }
                        }

                        // Custom rows show the formatted resolution and the formatted bitrate in
                        // the trailing text, joined by one space. A null resolution is passed as
                        // "" and a null bitrate as 0L.
                        data.isCustom -> {
                            binding.routineListTile.setTitleText(
                                CoroutineLauncher.getString(binding.root.context, R.string.custom)
                            )
                            binding.routineListTile.setTrailingText(
                                "${
                                    MediaUtils.formatResolution(
                                        data.resolution ?: "",
                                        data.progressive
                                    )
                                } " +
                                        MediaUtils.formatBitrate(data.bitrate ?: 0L, true)
                            )
                        }

                        // The title is always the original_quality string. The trailing details
                        // depend on the url below.
                        data.isOriginalQuality -> {

                            binding.routineListTile.setTitleText(
                                CoroutineLauncher.getString(
                                    binding.root.context,
                                    R.string.original_quality
                                )
                            )
                            // Resolution and bitrate are shown only when url is an empty string. A
                            // null url gives null == 0, which is false, so it falls to the empty
                            // trailing text just like a non-empty url.
                            if (data.url?.length == 0) {
                                binding.routineListTile.setTrailingText(
                                    "${
                                        MediaUtils.formatResolution(
                                            data.resolution ?: "",
                                            data.progressive
                                        )
                                    } " +
                                            MediaUtils.formatBitrate(data.bitrate ?: 0L, true)
                                )
                            } else {
                                binding.routineListTile.setTrailingText("")
                            }
                        }

                        else -> {
                            // Plain quality rows use the same label rule as the selected auto row,
                            // e.g. a progressive "720" gives "720P" and "8k" gives "8K". The
                            // trailing text is cleared.
                            val isK = data.resolution.orEmpty().uppercase(Locale.ROOT).endsWith("K")
                            val showTitle = if (isK) {
                                data.resolution.orEmpty().uppercase(Locale.ROOT)
                            } else {
                                if (data.progressive) {
                                    "${data.resolution.orEmpty()}P"
                                } else {
                                    data.resolution.orEmpty().uppercase(Locale.ROOT)
                                }
                            }
                            binding.routineListTile.setTitleText(showTitle)
                            binding.routineListTile.setTrailingText("")
                        }

                    }

                    // The dot view inside the tile marks items whose showM3u8Tag is true. Both
                    // null and false hide it, so a recycled row never keeps a stale dot.
                    val tileBinding: ViewListTileBinding = binding.routineListTile.binding
                    if (data.showM3u8Tag == true) {
                        tileBinding.viewPoint.show()
                    } else {
                        tileBinding.viewPoint.hide()
                    }
                }
            }

            is PlayerQualityGroupModel -> {

                // A local helper so that the title and the focus hint below build the same label.
                // It uses the K/P rule of the quality rows, e.g. "2k" gives "2K" and a progressive
                // "480" gives "480P".
                fun getCustomTitle(data: PlayerQualityGroupModel): String {
                    val isK = data.resolution.orEmpty().uppercase(Locale.ROOT).endsWith("K")
                    return if (isK) {
                        data.resolution.orEmpty().uppercase(Locale.ROOT)
                    } else {
                        if (data.progressive) {
                            "${data.resolution.orEmpty()}P"
                        } else {
                            data.resolution.orEmpty().uppercase(Locale.ROOT)
                        }
                    }
                }

                binding.routineListTile.setTitleText(getCustomTitle(data))

                // The hint is shown only while the group row has focus and is cleared when focus
                // leaves. This listener is installed on every bind, replacing the one set for the
                // previous item.
                binding.routineListTile.setOnFocusListener { hasFocus ->
                    val item = data
                    // Trailing mode is forced to TEXT on each focus change. This lets the hint
                    // show even if an earlier bind of this view left the tile in another mode,
                    // such as MULTIPLE from the intro/outro branch.
                    binding.routineListTile.setTrailingMode(TrailingMode.TEXT)
                    if (hasFocus) {
                        // The hint names the group by its formatted resolution.
                        binding.routineListTile.setTrailingText(
                            String.format(
                                AppUtils.getContext()
                                    .getString(R.string.select_show_resolution_tip),
                                getCustomTitle(item)
                            )
                        )
                    } else {
                        binding.routineListTile.setTrailingText("")
                    }

                }
            }

            //倍速
            is PlayerSpeedModel -> {
                // Speed rows show the model's own text as their title, with no trailing text set
                // here.
                binding.routineListTile.setTitleText(data.text)
            }

            is PlayerAutoSwitchModel -> {
                // The switch state itself is the title: the open string when boolean is true and
                // the close string otherwise.
                binding.routineListTile.setTitleText(
                    if (data.boolean) {
                        binding.root.context.getString(R.string.open)
                    } else {
                        binding.root.context.getString(R.string.close)
                    }
                )
            }

            //画幅
            is PlayerAspectRatioModel -> {
                // Aspect-ratio rows likewise use the model's own text as their title.
                binding.routineListTile.setTitleText(data.text)
            }

            //视频信息
            is PlayerVideoInfoSwitchModel -> {
                // The video info switch is shown the same way as the auto-switch row: open when
                // on, close when off.
                if (data.switch) {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.open))
                } else {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.close))
                }
            }

            //解码方式
            is PlayerDecodingMode -> {
                // Each decoding choice pairs its name with its matching tips line in the trailing
                // text, hard with hard tips and soft with soft tips.
                val isHard = data.isHardSolution
                if (isHard) {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.hard_decoding))
                    binding.routineListTile.setTrailingText(binding.root.context.getString(R.string.hard_decoding_tips))
                } else {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.soft_decoding))
                    binding.routineListTile.setTrailingText(binding.root.context.getString(R.string.soft_decoding_tips))
                }
            }

            //高级设置
            is PlayerAdvanceSettingModel -> {
                // Each advanced-setting entry is titled by its business value. Only the title is
                // written, so the trailing text is whatever the view last held.
                when (data.business) {
                    AdvanceSettingBus.AudioPassthrough -> {
                        binding.routineListTile.setTitleText(binding.root.context.getString(R.string.play_audio_passthrough))
                    }

                    AdvanceSettingBus.AudioChannel -> {
                        binding.routineListTile.setTitleText(binding.root.context.getString(R.string.play_audio_channel_hint))
                    }

                    AdvanceSettingBus.VideoDisplay -> {
                        binding.routineListTile.setTitleText(binding.root.context.getString(R.string.play_video_display))
                    }
                }
            }

            //音频直通
            is PlayerAudioPassSwitchModel -> {
                // Compared by equality with the shared auto, open and close instances. Any other
                // instance keeps the previous title.
                if (data == PlayerAudioPassSwitchModel.auto) {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.auto))
                } else if (data == PlayerAudioPassSwitchModel.open) {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.audio_passthrough_type_open))
                } else if (data == PlayerAudioPassSwitchModel.close) {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.audio_passthrough_type_close))
                }
            }

            //音频 AudioStream
            is AudioStream -> {
                val item = data
                // Direct-link tracks show only their title and clear the trailing text, with no
                // language or codec details.
                if (item.isDirectLinkPlay) {
                    binding.routineListTile.setTitleText(item.title.toString())
                    binding.routineListTile.setTrailingText("")
                } else {

                    // A track with the default flag gets the default_text label in brackets after
                    // its language, e.g. "English (Default)" when that string reads Default.
                    val title = if (item.isDefaultFlagSet()) {
                        "${item.languageName} (${binding.root.context.getString(R.string.default_text)})"
                    } else {
                        item.languageName.toString()
                    }

                    binding.routineListTile.setTitleText(title)

                    // The trailing text joins codec, channel layout and title, each added only
                    // when non-empty. For example, "aac", "5.1" and "Main" give "aac 5.1 Main",
                    // and a missing title leaves a trailing space.
                    val characteristics = StringBuilder()
                    if (!item.codecName.isNullOrEmpty())
                        characteristics.append("${item.codecName} ")
                    if (!item.channelLayout.isNullOrEmpty())
                        characteristics.append("${item.channelLayout} ")
                    if (!item.title.isNullOrEmpty())
                        characteristics.append(item.title)

                    binding.routineListTile.setTrailingText(characteristics.toString())
                }

            }

            //字幕 SubtitleStream
            is SubtitleStream -> {
                val item = data

                // Header and direct-link tip items swap the tile out for the tips text. Every
                // other subtitle row shows the tile and hides the tips text.
                if (!item.isTitle && !item.directLinkTip) {
                    binding.titleTips.hide()
                    binding.routineListTile.show()
                } else {
                    binding.routineListTile.hide()
                    binding.titleTips.show()
                }

                when {
                    // add and close are tested before isTitle and directLinkTip. An item flagged
                    // both add and isTitle therefore writes the add text into the tile that was
                    // just hidden.
                    item.add -> {
                        binding.routineListTile.setTitleText(binding.root.context.getString(R.string.add_subtitle))
                        binding.routineListTile.setTrailingRes(R.mipmap.player_icon_arrow_right_focus)
                    }

                    item.close -> {
                        binding.routineListTile.setTitleText(binding.root.context.getString(R.string.close))
                        binding.routineListTile.hideTrailingViews()
                    }

                    // The header row takes no focus, so D-pad navigation skips it. It shows the
                    // long-press hint in the description colour, and background 0 removes any tip
                    // background left by an earlier bind.
                    item.isTitle -> {
                        binding.root.isFocusable = false
                        binding.titleTips.isFocusable = false
                        binding.titleTips.text =
                            ColorResolver.getString(R.string.long_press_to_edit_external_subtitles)
                        binding.titleTips.setTextColor(
                            CoroutineLauncher.getColor(
                                binding.root.context,
                                R.color.text_desc
                            )
                        )
                        binding.titleTips.setBackgroundResource(0)
                    }

                    // The direct-link tip is made focusable and clickable so the D-pad can reach
                    // it, and a tap reaches itemListener through the tips-text handler. The
                    // help-icon string is passed as the format argument of the message.
                    item.directLinkTip -> {
                        binding.root.isFocusable = true
                        binding.titleTips.isFocusable = true
                        binding.root.isClickable = true
                        val content = binding.root.context.getString(R.string.icon_help_circle)
                        binding.titleTips.setBackgroundResource(R.drawable.bg_subtile_tips)
                        binding.titleTips.text = binding.root.context.getString(
                            R.string.direct_play_missing_subtitle,
                            content
                        )
                    }

                    else -> {
                        // A null or empty language name falls back to the unknown string.
                        val languageName =
                            if (item.languageName.isNullOrEmpty()) {
                                binding.root.context.getString(R.string.unknown)
                            } else {
                                item.languageName
                            }

                        // The title is built in layers: first the language, then wrapped as
                        // external if the track is external, then wrapped as default if it is
                        // default. An external default English track becomes
                        // subtitle_default(subtitle_external("English")).
                        if (item.isDefault()) {
                            if (item.isExternal()) {
                                val titleTemp = binding.root.context.getString(
                                    R.string.subtitle_external, languageName.toString()
                                )

                                binding.routineListTile.setTitleText(
                                    binding.root.context.getString(
                                        R.string.subtitle_default,
                                        titleTemp
                                    )
                                )
                            } else {
                                binding.routineListTile.setTitleText(
                                    binding.root.context.getString(
                                        R.string.subtitle_default,
                                        languageName.toString()
                                    )
                                )
                            }
                        } else {
                            if (item.isExternal()) {
                                val titleTemp = binding.root.context.getString(
                                    R.string.subtitle_external, languageName.toString()
                                )
                                binding.routineListTile.setTitleText(titleTemp)
                            } else {
                                binding.routineListTile.setTitleText(languageName.toString())
                            }
                        }

                        // The trailing text is the upper-cased format, a space, then the title.
                        // Format "srt" with title "Forced" gives "SRT Forced"; with neither value
                        // it is a single space.
                        val subtitle = if (item.title.isNullOrEmpty()) "" else item.title

                        val trailingText =
                            "${item.format?.uppercase(Locale.ROOT).orEmpty()} $subtitle"
                        binding.routineListTile.setTrailingText(trailingText)
                    }
                }
            }

            //字幕 PlayerSubtitleModel
            is PlayerSubtitleModel -> {
                val item = data

                // Unlike SubtitleStream, only isTitle switches the row to the tips text here, and
                // this branch leaves the tips text's content as it was.
                if (item.isTitle) {
                    binding.routineListTile.hide()
                    binding.titleTips.show()
                } else {
                    binding.titleTips.hide()
                    binding.routineListTile.show()
                }

                when {

                    item.add -> {
                        binding.routineListTile.setTitleText(binding.root.context.getString(R.string.add_subtitle))
                        binding.routineListTile.setTrailingRes(R.mipmap.player_icon_arrow_right_focus)
                    }

                    item.close -> {
                        binding.routineListTile.setTitleText(binding.root.context.getString(R.string.close))
                        binding.routineListTile.hideTrailingViews()
                    }

                    // The header only loses focusability here; its tips text is neither set nor
                    // restyled.
                    item.isTitle -> {
                        binding.root.isFocusable = false
                    }

                    else -> {
                        val stream = item.subtitleStream
                        // With a null stream, this branch writes no title or trailing text.
                        if (stream != null) {
                            val languageName =
                                if (stream.languageName.isNullOrEmpty()) {
                                    binding.root.context.getString(R.string.unknown)
                                } else {
                                    stream.languageName
                                }

                            // The title uses the same layering as for SubtitleStream, first
                            // external and then default.
                            if (stream.isDefault()) {
                                if (stream.isExternal()) {
                                    val titleTemp = binding.root.context.getString(
                                        R.string.subtitle_external, languageName.toString()
                                    )
                                    binding.routineListTile.setTitleText(
                                        binding.root.context.getString(
                                            R.string.subtitle_default,
                                            titleTemp
                                        )
                                    )
                                } else {
                                    binding.routineListTile.setTitleText(
                                        binding.root.context.getString(
                                            R.string.subtitle_default,
                                            languageName.toString()
                                        )
                                    )
                                }
                            } else {
                                if (stream.isExternal()) {
                                    val titleTemp = binding.root.context.getString(
                                        R.string.subtitle_external, languageName.toString()
                                    )
                                    binding.routineListTile.setTitleText(titleTemp)
                                } else {
                                    binding.routineListTile.setTitleText(languageName.toString())
                                }
                            }

                            // The trailing rule is the same as for SubtitleStream, with a null
                            // title treated as empty. Format "ass" with no title gives "ASS ".
                            val trailingText =
                                "${stream.format?.uppercase(Locale.ROOT).orEmpty()} ${stream.title.orEmpty()}"
                            binding.routineListTile.setTrailingText(trailingText)
                        }
                    }
                }
            }

            //字幕大小
            is PlayerSubtitleSizeModel -> {
                // The size text is turned into a string for the title, with no trailing text set.
                binding.routineListTile.setTitleText(data.text.toString())
            }

            //字幕语言
            is PlayerLanguageModel -> {
                binding.routineListTile.setTitleText(data.name.toString())
            }

            is PlayerSearchSubtitle -> {
                // Search results use a taller 100dp row set on the existing params, always show
                // the selected style whatever selectedItem holds, and put the handle on the right.
                binding.routineListTile.layoutParams.height = 100.dp
                binding.routineListTile.setSelectState(true)
                binding.routineListTile.setTitleText(data.filename.toString())
                binding.routineListTile.setHandleMode(HandleMode.RIGHT)
                // A null download count is shown as "0".
                val download = binding.root.context.getString(R.string.download_num,
                    data.download?.toString() ?: "0"
                )
                // Files already present get the selected icon. For those of type "Episode", the
                // count is followed by a brand-coloured hint built as HTML, and other types show
                // the count alone. Files not present get the add-download icon and the plain
                // count.
                if (data.isExitFile) {
                    AppLogger.log("item.type", "item.type=${data.type}")
                    if (data.type == "Episode"){
                        binding.routineListTile.setSubtitleTitle(
                            Html.fromHtml("<font>$download</font>&nbsp;&nbsp;&nbsp;&nbsp;" +
                                    "<font color='${CoroutineLauncher.getColor(binding.root.context, R.color.brand_default)}'>(${binding.root.context.getString(R.string.click_download_for_same_subtitle)})</font>")
                        )
                    }else{
                        binding.routineListTile.setSubtitleTitle(download)
                    }

                    binding.routineListTile.setLeadingRes(R.mipmap.player_icon_selected)
                } else {
                    binding.routineListTile.setLeadingRes(R.mipmap.player_icon_add_download_focus)
                    binding.routineListTile.setSubtitleTitle(download)
                }
            }

            //音频声道选择
            is PlayerAudioChannelMode -> {
                // Only audioType 1 shows the surround label; every other value, including 0, shows
                // stereo.
                if (data.audioType == 1) {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.audio_output_type_surround))
                } else {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.audio_output_type_stereo))
                }
            }

            //片头片尾
            is PlayerTitleTrailerModel -> {
                val item = data
                // MULTIPLE is set before both the duration text and the arrow icon are applied
                // below.
                binding.routineListTile.setTrailingMode(TrailingMode.MULTIPLE)
                if (item.isTitle) {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.play_setting_item_title))
                } else {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.play_setting_item_trailer))
                }
                // The duration is split as seconds into hours, minutes and seconds. 3725 gives 1 h
                // 2 min 5 s and uses the h_m_s format, 125 uses m_s with 2 and 5, and 45 uses s.
                // Zero or less shows the not-set text.
                if (item.duration > 0) {
                    val hour = item.duration / 3600
                    val minute = item.duration % 3600 / 60
                    val second = item.duration % 60
                    if (hour > 0) {
                        binding.routineListTile.setTrailingText(
                            binding.root.context.getString(
                                R.string.play_title_trailer_duration_h_m_s,
                                hour,
                                minute,
                                second
                            )
                        )
                    } else if (minute > 0) {
                        binding.routineListTile.setTrailingText(
                            binding.root.context.getString(
                                R.string.play_title_trailer_duration_m_s,
                                minute,
                                second
                            )
                        )
                    } else {
                        binding.routineListTile.setTrailingText(
                            binding.root.context.getString(
                                R.string.play_title_trailer_duration_s,
                                second
                            )
                        )
                    }
                } else {
                    binding.routineListTile.setTrailingText(binding.root.context.getString(R.string.play_title_not_setting))
                }
                // The arrow icon is set in every case, whether or not a duration was set.
                binding.routineListTile.setTrailingRes(R.mipmap.player_icon_arrow_right_focus)
            }

            //视频画质
            is PlayerVideoDisplaySwitchModel -> {
                val switch = data.switch
                // Matched on the switch value of the shared auto, sdr, hdr and dolby instances
                // rather than on identity. A value matching none of them keeps the previous title.
                if (switch == PlayerVideoDisplaySwitchModel.auto.switch) {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.auto))
                } else if (switch == PlayerVideoDisplaySwitchModel.sdr.switch) {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.video_display_sdr))
                } else if (switch == PlayerVideoDisplaySwitchModel.hdr.switch) {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.video_display_hdr))
                } else if (switch == PlayerVideoDisplaySwitchModel.dolby.switch) {
                    binding.routineListTile.setTitleText(binding.root.context.getString(R.string.dolby_vision))
                }
            }

            is PlayerIptvLineModel -> {
                // IPTV line rows show only their text and hide the trailing views.
                binding.routineListTile.setTitleText(data.text)
                binding.routineListTile.hideTrailingViews()
            }
        }

        // A view that is already focused when rebound gets no new focus-change callback, so its
        // focus styling is reapplied here after the new texts are set.
        if (binding.routineListTile.isFocused) {
            binding.routineListTile.setFocusChange(true)
        }
    }

    /**
     * Inflating without a parent leaves the root with no layout params, so full-width,
     * wrap-content params are set by hand.
     */
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder {
        val binding = ItemRoutineResolutionBinding.inflate(LayoutInflater.from(parent.context))
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // This focus listener is attached once per view holder, not per bind, and drives the
        // tile's focus styling on every focus gain and loss.
        binding.routineListTile.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                binding.routineListTile.setFocusChange(hasFocus)
            }
        return ItemViewHolder(binding.root)
    }

    override fun onViewRecycled(viewHolder: ItemViewHolder) {

    }
}
