/*
 * Drives the play, favorite, watched and "more" buttons of a TV detail screen and turns their
 * clicks into ClassifyIntent messages for a ClassifyViewModel. The init block reads XML attributes
 * that pick which buttons show and wires the click handlers. bindData must run first: it stores
 * the view model and item and loads the default video, audio and subtitle streams in a coroutine.
 * updateData refreshes the icons later, updatePlayLabel sets the play caption and stores the item
 * code, and setKeyListeners passes D-pad up, down and side moves to the host.
 */
package com.lorviro.tv.modules.detail.operate

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewOperateBinding
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.ClassifyViewModel
import unnamed.CoroutineLauncher
import unnamed.CoroutineScopeHolder
import unnamed.FavoriteAndWatchDto
import unnamed.ResourceColors
import unnamed.TimeFormatter

/**
 * 通用条目详情的操作界面
 */
@SuppressLint("SetTextI18n")
class OperateView(
    context: Context,
    attrs: AttributeSet?
) :
    LinearLayout(context, attrs) {
    /**
     * Kept as a property so init can read the custom OperateView attributes from it.
     */
    var attrs: AttributeSet? = attrs
    /**
     * Inflated with attachToRoot true, so the layout's children are added straight into this
     * LinearLayout.
     */
    val binding = ViewOperateBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until bindData, so every click before then reaches no view model.
     */
    private var viewModel: ClassifyViewModel? = null
    var itemDetail: ItemDetailModel? = null
    /**
     * These three stay null until the fetchPlayVersion coroutine in bindData returns, and they go
     * into the ReqPlay payload as they are.
     */
    var videoStream: VideoStream? = null
    var audioStream: AudioStream? = null
    var subtitleStream: SubtitleStream? = null
    /**
     * Set only by updatePlayLabel and sent as the code of the play request.
     */
    private var itemCode: Int? = null
    private val scope = CoroutineScopeHolder.newScope()
    var llPlay: LinearLayoutCompat = binding.llPlay

    /** The folder's items a folder screen's header plays (null until the folder has answered). */
    var activityMovieOperate: List<com.lorviro.base.entity.list.MediaItemList>? = null

    init {
        // The play, favorite and watched buttons default to shown; the more button defaults to
        // hidden.
        val vta = context.obtainStyledAttributes(this.attrs, R.styleable.OperateView)
        val isShowPlay = vta.getBoolean(R.styleable.OperateView_ov_is_show_play, true)
        val isShowFavorite =
            vta.getBoolean(R.styleable.OperateView_ov_is_show_favorite, true)
        val isShowWatched =
            vta.getBoolean(R.styleable.OperateView_ov_is_show_watch, true)
        val isShowMore = vta.getBoolean(R.styleable.OperateView_ov_is_show_more, false)

        if (isShowPlay) {
            binding.llPlay.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    view.fadeIn()
                } else {
                    view.fadeOut()
                }
            }
            // When shown, the play button takes initial focus, so D-pad input starts there.
            binding.llPlay.requestFocus()
        } else {
            binding.llPlay.visibility = View.GONE
        }

        binding.ticFavorite.visibility = if (isShowFavorite) View.VISIBLE else GONE
        binding.ticWatch.visibility = if (isShowWatched) View.VISIBLE else View.GONE
        binding.ticMore.visibility = if (isShowMore) View.VISIBLE else View.GONE

        // The typed array is recycled only after all four flags have been read.
        vta.recycle()

        binding.llPlay.setOnClickListener {
            // While the view model reports an open dialog, play clicks are ignored.
            if (viewModel?.showDialog?.value == true) return@setOnClickListener
            // A "TV" item asks the view model to show something (ReqShowVisible) instead of
            // starting playback.
            if (itemDetail?.type == "TV") {
                viewModel?.sendIntent(ClassifyIntent.ReqShowVisible)
                return@setOnClickListener
            }
            // Whatever stream selections exist at click time are sent, which may still be null if
            // the fetch in bindData has not finished.
            viewModel?.sendIntent(
                ClassifyIntent.ReqPlay(
                    RouterItemParams(
                        type = itemDetail?.type,
                        guid = itemDetail?.guid,
                        code = itemCode,
                        itemDetail = itemDetail,
                        videoStream = videoStream,
                        audioStream = audioStream,
                        subTitleStream = subtitleStream
                    )
                )
            )
        }

        binding.ticFavorite.setOnClickListener {
            // Requires bindData to have set itemDetail first, otherwise the !! throws. It sends the
            // current favorite and watched flags together.
            viewModel?.sendIntent(
                ClassifyIntent.OnFavoriteOrWatchSetup(
                    FavoriteAndWatchDto(
                        itemDetail!!.guid,
                        isFavorite = itemDetail!!.isFavoriteOn(),
                        isWatched = itemDetail!!.isWatchedOn()
                    )
                )
            )
        }

        binding.ticWatch.setOnClickListener {
            // Sends the favorite button's payload with the watched flag flipped, built from
            // itemDetail, which must already be bound.
            viewModel?.sendIntent(
                ClassifyIntent.OnFavoriteOrWatchSetup(
                    FavoriteAndWatchDto(
                        itemDetail!!.guid,
                        isFavorite = itemDetail!!.isFavoriteOn(),
                        isWatched = !itemDetail!!.isWatchedOn()
                    )
                )
            )
        }
    }

    /**
     * top is in dp and is turned into pixels by AutoSizeUtils for the current screen;
     * updatePlayLabel passes 32 when a resume is possible and 44 otherwise.
     */
    private fun setMoviesProgressMarginsTop(top: Float) {
        val view = binding.remainingTime
        val remainingTimeParams =
            layoutParams as ViewGroup.MarginLayoutParams
        remainingTimeParams.setMargins(
            0,
            AutoSizeUtils.dp2px(view.context, top),
            0,
            0
        )
    }

    /**
     * -1 marks an unknown episode; any other number is put into the which_episode string, so 7
     * fills it with "7".
     */
    fun getEpisodeLabel(episodeNumber: Int): String {
        return when (episodeNumber) {
            -1 -> {
                context.getString(R.string.unknown_episode)
            }

            else -> {
                context.getString(R.string.which_episode, episodeNumber.toString())
            }
        }
    }

    /**
     * -1 means unknown for both season and episode, and season 0 uses the special_* strings,
     * giving six label forms.
     */
    fun getSeasonEpisodeLabel(seasonNumber: Int, episodeNumber: Int): String {
        return when (seasonNumber) {
            -1 -> {
                when (episodeNumber) {
                    -1 -> {
                        context.getString(R.string.unknown_season) + " " +
                                context.getString(R.string.unknown_episode)
                    }

                    else -> {
                        context.getString(
                            R.string.unknown_season_and_episode,
                            episodeNumber.toString()
                        )
                    }
                }
            }

            // Season 0 is labelled with the special_* strings, not as a numbered season.
            0 -> {
                when (episodeNumber) {
                    -1 -> {
                        context.getString(R.string.special_and_unknown_episode)
                    }

                    else -> {
                        context.getString(
                            R.string.special_and_episode,
                            episodeNumber.toString()
                        )
                    }
                }
            }

            else -> {
                // For example season 2, episode 5 fills season_and_episode with "2" and "5";
                // season 2, episode -1 uses season_and_unknown_episode.
                when (episodeNumber) {
                    -1 -> {
                        context.getString(
                            R.string.season_and_unknown_episode,
                            seasonNumber.toString()
                        )
                    }

                    else -> {
                        context.getString(
                            R.string.season_and_episode,
                            seasonNumber.toString(), episodeNumber.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * 更新收藏图标
     */
    private fun updateFavoriteIcon(value: Boolean) {
        // 填充爱心图标
        if (value) {
            // The icon is a text glyph from a string resource, so the favorite state changes both
            // the text and the color.
            binding.ticFavorite.text = context.getString(R.string.icon_heart_fill)

            binding.ticFavorite.setTextColor(
                ResourceColors.getColor(context, R.color.error_default)
            )
        } else {
            // 默认图标
            binding.ticFavorite.text = context.getString(R.string.icon_heart)
            // A color state list rather than a single color, so the outline heart can change color
            // with the button's state.
            binding.ticFavorite.setTextColor(
                ResourceColors.getColorStateList(
                    context,
                    R.color.detail_icon_color_selector
                )
            )
        }
    }

    /**
     * 更新观看颜色
     */
    private fun updateWatchedColor(value: Boolean) {
        // 已观看
        if (value) {
            // Watched only tints the glyph and does not change its text, unlike favorite.
            binding.ticWatch.setTextColor(
                ResourceColors.getColor(context, R.color.brand_default)
            )
        } else {
            // 默认颜色
            binding.ticWatch.setTextColor(
                ResourceColors.getColorStateList(context, R.color.detail_icon_color_selector)
            )
        }
    }

    /**
     * 更新收藏
     */
    fun bindData(viewModel: ClassifyViewModel, data: ItemDetailModel, guid: String?) {
        // Both must be set here, because the click handlers dereference itemDetail with !! and
        // send through viewModel.
        this.viewModel = viewModel
        itemDetail = data
        // An explicit guid wins over the item's own guid, and an empty string is used when both
        // are null.
        val finalGuid = guid ?: data.guid ?: ""
        // Pushes the item's current favorite and watched flags to the view model before the icons
        // are drawn from the same flags.
        viewModel.updateFavoriteAndWatch(
            FavoriteAndWatchDto(
                finalGuid,
                data.isFavoriteOn(),
                data.isWatchedOn()
            )
        )
        updateFavoriteIcon(data.isFavoriteOn())
        updateWatchedColor(data.isWatchedOn())
        // fetchPlayVersion is called with itemDetail's guid, not finalGuid, and its result is read
        // on the main scope.
        CoroutineLauncher.launch(CoroutineScopeHolder.mainScope()) {
            // 获取播放版本中的视频、音频和字幕流
            this@OperateView.viewModel?.fetchPlayVersion(itemDetail?.guid)?.let {
                // From the mixed stream list, the first entry of each type is taken; a type with
                // no entry becomes null, and a null result leaves all three fields as they were.
                videoStream = it.firstOrNull { item ->
                    (item is VideoStream)
                } as? VideoStream

                audioStream = it.firstOrNull { item ->
                    (item is AudioStream)
                } as? AudioStream

                subtitleStream =
                    it.firstOrNull { item -> (item is SubtitleStream) } as? SubtitleStream
            }
        }
    }

    /**
     * 更新收藏
     */
    fun updateData(data: ItemDetailModel, guid: String?) {
        // Unlike bindData, this keeps itemDetail and viewModel as they are, so later clicks still
        // use the bound item; before bindData only the icons change.
        viewModel?.updateFavoriteAndWatch(
            FavoriteAndWatchDto(
                guid ?: data.guid ?: "",
                data.isFavoriteOn(),
                data.isWatchedOn()
            )
        )
        updateFavoriteIcon(data.isFavoriteOn())
        updateWatchedColor(data.isWatchedOn())
    }

    /**
     * 添加上下键监听
     */
    fun setKeyListeners(
        onUpKey: () -> Unit,
        onDownKey: () -> Unit,
        onSide: (() -> Unit)?
    ) {
        // Only ACTION_DOWN is handled, so key-up events are left to the default handling; up and
        // down are always consumed and passed to the host.
        binding.llPlay.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    onUpKey()
                    true
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    onDownKey()
                    true
                }

                // Left is consumed only when an onSide callback exists; otherwise returning false
                // lets normal focus movement happen.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    onSide?.invoke()
                    onSide != null
                }

                else -> false
            }
        }

        binding.ticFavorite.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    onUpKey()
                    true
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    onDownKey()
                    true
                }

                else -> false
            }
        }

        binding.ticWatch.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    onUpKey()
                    true
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    onDownKey()
                    true
                }

                // 更多按钮隐藏时，右键交给外部处理
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // Right leaves the watched button for the host only when the more button is
                    // not visible and onSide is given; otherwise default focus search moves right.
                    if (binding.ticMore.visibility != View.VISIBLE && onSide != null) {
                        onSide()
                        true
                    } else {
                        false
                    }
                }

                else -> false
            }
        }

        binding.ticMore.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    onUpKey()
                    true
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    onDownKey()
                    true
                }

                else -> false
            }
        }
    }

    /**
     * 更改播放按钮的标题
     */
    fun updatePlayLabel(data: ItemDetailModel, episodes: List<EpisodeItemModel>?) {
        // The item code is stored here even when no label branch matches, so it is used by the
        // next play click.
        this.itemCode = data.code
        val isTv = data.type == "TV"
        if (isTv) {
            // 剧集非空
            if (data.episodeNumber != null) {
                // The season shows only when it is known and differs from numberOfSeasons; for
                // example season 2 of 3, episode 5 gets a season label, and season 3 of 3 gets
                // only the episode. With a null episodeNumber the caption is left unchanged.
                if (data.seasonNumber != data.numberOfSeasons && data.seasonNumber != null) {
                    val season = data.seasonNumber!!
                    val episode = data.episodeNumber!!
                    binding.tvPlay.text = getSeasonEpisodeLabel(season, episode)
                } else {
                    val number = data.episodeNumber!!
                    binding.tvPlay.text = getEpisodeLabel(number)
                }
            }
        } else if (data.type == "Movie" || data.type == "Video"||data.type =="Episode") {
            // The resume layout is used only when the watched share is strictly between 1% and
            // 99%.
            val hasResume = isInProgressRange(data.watchedTs, data.duration)
            if (hasResume) {
                binding.remainingTime.visibility = VISIBLE
                binding.tvPlay.text = context.getString(R.string.resume_play)
                val remainingTime = binding.remainingTime
                val watchedTs = data.watchedTs!!
                val duration = data.duration!!
                // The bar and remaining text show only when duration is positive and larger than
                // watchedTs; otherwise the bar is hidden while the caption still says resume.
                if (duration > 0 && watchedTs != duration && duration > watchedTs) {
                    remainingTime.tvRemaining.text =
                        "剩余 " + TimeFormatter.formatDuration(duration - watchedTs)
                    // For example watchedTs 1200 and duration 4800 give progress 25 and a
                    // remaining text built from 3600.
                    remainingTime.progressBar.progress =
                        (watchedTs.toDouble() / duration * 100).toInt()
                    remainingTime.visibility = VISIBLE
                } else {
                    remainingTime.visibility = View.GONE
                }
                // The margin step runs whether or not the remaining-time bar ended up visible.
                setMoviesProgressMarginsTop(32f)
            } else {
                binding.remainingTime.visibility = View.GONE
                binding.tvPlay.text = context.getString(R.string.play)
                setMoviesProgressMarginsTop(44f)
            }
        } else if (data.type == "Directory") {
            // Directories switch only the caption between resume and play, with no progress bar or
            // margin step.
            val hasResume = isInProgressRange(data.watchedTs, data.duration)
            if (hasResume) {
                binding.tvPlay.text = context.getString(R.string.resume_play)
            } else {
                binding.tvPlay.text = context.getString(R.string.play)
            }
        } else if (data.type == "Season") { // 季
            // 查找当前要播放的剧集
            val findFirstFrame = episodes?.find { item ->
                data.playItemGuid == item.guid
            }
            // A season number shows only for multi-season shows and only when it differs from
            // numberOfSeasons; with one season the caption is only the episode.
            val numberOfSeasons = data.numberOfSeasons
            val lastSeasonNumber =
                if (numberOfSeasons != null && data.seasonNumber != numberOfSeasons && numberOfSeasons != 1) {
                    data.seasonNumber
                } else {
                    null
                }

            // The episode whose guid matches playItemGuid is used, with the first listed episode
            // as fallback; a null or empty list leaves the caption unchanged.
            val episodeNumber = if (findFirstFrame != null) {
                findFirstFrame.episodeNumber
            } else {
                episodes?.firstOrNull()?.episodeNumber
            }
            if (episodeNumber != null) {
                if (lastSeasonNumber != null) {
                    binding.tvPlay.text =
                        getSeasonEpisodeLabel(lastSeasonNumber, episodeNumber)
                } else {
                    binding.tvPlay.text =
                        getEpisodeLabel(episodeNumber)
                }
            }
        }
    }

    companion object {
        /**
         * Static so it can also be called from outside this view without an instance.
         */
        @JvmStatic
        fun isInProgressRange(watchedTs: Int?, duration: Int?): Boolean {
            // A null value or zero duration counts as not in progress, which also avoids dividing
            // by zero.
            return if (watchedTs != null && duration != null && duration != 0) {
                // For example 600 of 6000 gives 10% and returns true, 30 of 6000 gives 0.5% and
                // 5970 of 6000 gives 99.5%, and both of those return false.
                val percent = watchedTs.toDouble() / duration * 100
                percent > 1.0 && percent < 99.0
            } else {
                false
            }
        }
    }
}
