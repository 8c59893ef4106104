/*
 * Builds display text and resource ids for media items: bitrates, durations, season and episode
 * labels, play-button text, resolution labels and badges, and one-line item descriptions. Most
 * text comes from localized strings read through AppContext or ColorResolver, so an app context
 * must exist at call time. The shared albums list is read by getAlbumIconRes. The describing
 * methods branch on the item's type string, and getPlayButtonText reuses formatSeasonEpisode when
 * a season must be shown.
 */
package unnamed

import android.content.Context
import com.welririx.libstyle.R as StyleR
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import java.util.Locale

object MediaUtils {

    /**
     * Read by getAlbumIconRes; while it is null, every name yields the folder icon.
     */
    var albums: List<MediaAlbumModel>? = null

    /** A string resource of the app. */
    fun getString(resId: Int): String = AppContext.getContext().getString(resId)

    /**
     * Uses Mbps from 1,000,000 bps upward, otherwise Kbps. Non-raw output rounds to two decimals
     * and re-parses to Double, so trailing zeros drop: 1,500,000 gives "1.5 Mbps" and 2,340 gives
     * "2.34 Kbps".
     */
    fun formatBitrate(bps: Long, raw: Boolean): String {
        val mbps = bps.toDouble() / 1_000_000
        val kbps = bps.toDouble() / 1_000
        // A NumberFormatException from the re-parse falls back to "0 Kbps".
        return try {
            if (mbps >= 1) {
                if (raw) {
                    "${ResultUtils.formatNumber(mbps)} Mbps"
                } else {
                    val value = String.format(Locale.ROOT, "%.2f", mbps).toDouble()
                    "${value} Mbps"
                }
            } else {
                if (raw) {
                    "${ResultUtils.formatNumber(kbps)} Kbps"
                } else {
                    val value = String.format(Locale.ROOT, "%.2f", kbps).toDouble()
                    "${value} Kbps"
                }
            }
        } catch (_: NumberFormatException) {
            "0 Kbps"
        }
    }

    /**
     * Exactly 60 and 3600 seconds are special-cased to the minutes string, with "1" and "60".
     * Under an hour, leftover seconds are shown, so 125 gives 2 minutes 5 seconds. A negative
     * value takes the seconds branch unchanged.
     */
    fun formatDuration(seconds: Int): String {
        if (seconds < 60) {
            return AppContext.getContext().getString(R.string.seconds, seconds.toString())
        }
        if (seconds == 60) {
            return AppContext.getContext().getString(R.string.minutes, "1")
        }
        if (seconds < 3600) {
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            return if (remainingSeconds > 0) {
                AppContext.getContext().getString(
                    R.string.minutes_seconds,
                    minutes.toString(),
                    remainingSeconds.toString()
                )
            } else {
                // A whole number of minutes, such as 120 seconds, shows minutes alone as "2".
                AppContext.getContext().getString(R.string.minutes, minutes.toString())
            }
        }
        if (seconds == 3600) {
            return AppContext.getContext().getString(R.string.minutes, "60")
        }
        
        val hours = seconds / 3600
        // Seconds past the last whole minute are dropped: 3725 gives 1 hour 2 minutes, and 7259
        // gives 2 hours and 0 minutes, which is shown as hours alone.
        val remainingSeconds = seconds % 3600
        val minutes = remainingSeconds / 60
        return if (minutes == 0) {
            AppContext.getContext().getString(R.string.hours, hours.toString())
        } else {
            AppContext.getContext().getString(
                R.string.hours_minutes,
                hours.toString(),
                minutes.toString()
            )
        }
    }


    /**
     * The first album whose title equals name decides. Category Movie, TV or Mix picks its own
     * icon string, and any other category, or no match, gives the folder icon.
     */
    fun getAlbumIconRes(name: String): Int {
        val album = albums?.firstOrNull { name == it.title }
        if (album == null) {
            return R.string.icon_folder
        }
        return when (album.category) {
            "Movie" -> R.string.icon_movie_2
            "TV" -> R.string.icon_tv
            "Mix" -> StyleR.string.icon_collect
            else -> R.string.icon_folder
        }
    }

    /**
     * -1 means unknown and 0 means the specials season, and each season/episode combination picks
     * its own string. For example, (0, 3) uses special_and_episode with "3", and (2, -1) uses
     * season_and_unknown_episode with "2".
     */
    fun formatSeasonEpisode(season: Int, episode: Int): String {
        return if (season == -1) {
            if (episode == -1) {
                "${ColorResolver.getString(R.string.unknown_season)} ${ColorResolver.getString(R.string.unknown_episode)}"
            } else {
                ColorResolver.getStringWithText(R.string.unknown_season_and_episode, episode.toString())
            }
        } else if (season == 0) {
            if (episode == -1) {
                ColorResolver.getString(R.string.special_and_unknown_episode)
            } else {
                ColorResolver.getStringWithText(R.string.special_and_episode, episode.toString())
            }
        } else {
            if (episode == -1) {
                ColorResolver.getStringWithText(R.string.season_and_unknown_episode, season.toString())
            } else {
                ColorResolver.context.resources.getString(
                    R.string.season_and_episode,
                    season.toString(),
                    episode.toString()
                )
            }
        }
    }

    /**
     * Resume only affects Movie, Video, Episode and Directory items. TV and Season items show an
     * episode label instead. Any other type, or a TV or Season item whose episode cannot be found,
     * gets the plain play text.
     */
    fun getPlayButtonText(data: ItemDetailModel, groups: ArrayList<EpisodeItemModel>?): String {
        var isResume = false
        data.watchedTs?.toDouble()?.let { watchedTs ->
            data.duration?.toDouble()?.let { duration ->
                if (duration != 0.0) {
                    // Resume holds strictly between 1% and 99%: 600 of 3000 gives 20.0 and
                    // resumes, while 2990 of 3000 gives about 99.7 and shows plain play.
                    val percentage = watchedTs / duration * 100.0
                    isResume = percentage > 1 && percentage < 99
                }
            }
        }
        if (data.type == "TV") {
            if (data.episodeNumber != null) {
                // With one local season or no season number, only the episode is shown, with -1 as
                // unknown episode. Otherwise season and episode are shown together.
                return if (data.localNumberOfSeasons == 1 || data.seasonNumber == null) {
                    if (data.episodeNumber == -1) ColorResolver.getString(R.string.unknown_episode) else ColorResolver.getStringWithText(
                        R.string.which_episode,
                        data.episodeNumber!!.toString()
                    )
                } else {
                    formatSeasonEpisode(data.seasonNumber!!, data.episodeNumber!!)
                }
            }
        } else if (data.type == "Movie"
            || data.type == "Video"
            || data.type == "Episode"
        ) {
            return if (isResume) ColorResolver.getString(R.string.resume_play) else ColorResolver.getString(R.string.play)
        } else if (data.type == "Directory") {
            return if (isResume) ColorResolver.getString(R.string.resume_play) else ColorResolver.getString(R.string.play)
        } else if (data.type == "Season") {
            val ref = data.playItemGuid
            val playItem = groups?.firstOrNull { ref == it.guid }
            // The season is shown only when numberOfSeasons is known, is not 1 and differs from
            // the item's seasonNumber; otherwise seasonNumber stays null and only the episode
            // label is built.
            val numberOfSeason = data.numberOfSeasons?.toInt()
            val seasonNumber = numberOfSeason?.let {
                if (data.seasonNumber != numberOfSeason && numberOfSeason != 1) {
                    data.seasonNumber
                } else {
                    null
                }

            }

            // The episode comes from the group entry whose guid matches playItemGuid, or else from
            // the first group entry.
            val episode = if (playItem != null) {
                playItem.episodeNumber
            } else {
                groups?.let { ListUtils2.firstItemOrNull(it) }?.episodeNumber
            }

            episode?.let {
                return if (seasonNumber == null) {
                    if (episode == -1) ColorResolver.getString(R.string.unknown_episode) else ColorResolver.getStringWithText(
                        R.string.which_episode, episode.toString()
                    )
                } else {
                    MediaUtils.formatSeasonEpisode(seasonNumber, episode)
                }
            }
        }
        return ColorResolver.getString(R.string.play)
    }

    /**
     * Values ending in K in any case are uppercased, so "4k" gives "4K". Other values get a "P"
     * suffix when withK is true ("1080" gives "1080P"), or are only uppercased when it is false.
     */
    fun formatResolution(resolution: String, withK: Boolean = true): String {
        return if (resolution.uppercase(Locale.ROOT).endsWith("K", false)) {
            resolution.uppercase(Locale.ROOT)
        } else {
            if (withK) "${resolution}P" else resolution.uppercase(
                Locale.ROOT
            )
        }
    }

    fun getResolutionBadgeRes(resolution: String?): Int? {
        // Matching is exact and lowercase, so "4K", any other value or null gives null.
        return when (resolution) {
            "4k" -> R.mipmap.resolution_quality_4k
            "8k" -> R.mipmap.resolution_quality_8k
            "1080p" -> R.mipmap.resolution_quality_1080
            "720p" -> R.mipmap.resolution_quality_720
            else -> null
        }
    }

    /**
     * Empty for Directory, Video and unlisted types. Person gets a pluralized works count. Movie
     * gets its date text or the movie label. TV, Season and Episode get parts joined by
     * BitmapUtils.joinParts. Missing season and episode counts are read as 0.
     */
    fun describeItem(context: Context, mediaItem: MediaItemList): String {
        val type = mediaItem.type
        val season = mediaItem.seasonNumber
        val episode = mediaItem.episodeNumber
        val numberOfSeasons = mediaItem.numberOfSeason ?: 0
        val numberOfEpisodes = mediaItem.localNumberOfEpisodes ?: 0
        val localNumberOfSeasons = mediaItem.localNumberOfSeasons ?: 0
        val numberOfItem = mediaItem.numberOfItem
        val firstAirDate = mediaItem.firstAirDate
        val date = mediaItem.airDate

        return when {
            type == "Directory" || type == "Video" -> ""
            type == "Person" -> {
                // numberOfItem is text; a missing or non-numeric value counts as 0 works and also
                // picks the plural form.
                val worksCount = numberOfItem?.toIntOrNull() ?: 0
                ColorResolver.context.resources.getQuantityString(R.plurals.total_of_works, worksCount, worksCount)
            }

            type == "Movie" -> {
                BitmapUtils.getDateText(mediaItem).ifEmpty {
                    ColorResolver.getString(R.string.movie)
                }
            }

            type == "TV" -> {
                val parts = mutableListOf<String?>()

                // More than one local season shows a season count. Several remote seasons with
                // exactly one local season show that item's season label. No local seasons adds no
                // count part.
                if (numberOfSeasons > 1 || localNumberOfSeasons > 1) {
                    if (localNumberOfSeasons > 1)
                        parts.add(ColorResolver.getStringWithCount(R.string.season, localNumberOfSeasons))
                    else if (localNumberOfSeasons == 1)
                        parts.add(BitmapUtils.formatSeason(season))
                }
                else if ((numberOfSeasons == 1 || localNumberOfSeasons == 1)
                    && localNumberOfSeasons == 1
                ) {
                    parts.add(
                        ColorResolver.getStringWithCount(R.string.collect_together, numberOfEpisodes)
                    )
                }

                // Date text is added only when either date field is non-empty and getDateText
                // returns a non-empty string.
                val timeString = if (!firstAirDate.isNullOrEmpty() || !date.isNullOrEmpty()) {
                    val value = BitmapUtils.getDateText(mediaItem)
                    value.ifEmpty { null }
                } else {
                    null
                }
                timeString?.let { parts.add(it) }
                BitmapUtils.joinParts(parts)
            }

            type == "Season" -> {
                val parts = mutableListOf<String?>()

                // An episode count takes precedence; without one, the season label is used only if
                // a season number exists.
                if (numberOfEpisodes > 0) {
                    parts.add(
                        ColorResolver.getStringWithCount(R.string.collect_together, numberOfEpisodes)
                    )
                } else {
                    season?.let {
                        val seasonString = BitmapUtils.formatSeason(it)
                        parts.add(seasonString)
                    }
                }

                // Only a non-empty airDate triggers the date part, though its text comes from
                // getDateText on the whole item.
                date?.ifEmpty { null }?.let {
                    BitmapUtils.getDateText(mediaItem).ifEmpty { null }
                }?.let { parts.add(it) }

                // When no part was produced, the unknown label replaces the empty result.
                BitmapUtils.joinParts(parts).ifEmpty {
                    ColorResolver.getString(R.string.unknown)
                }
            }

            type == "Episode" -> {
                val parts = mutableListOf<String?>()
                season?.let {
                    val seasonStr = BitmapUtils.formatSeason(it)
                    parts.add(seasonStr)
                }
                episode?.let {
                    // -1 marks an unknown episode.
                    val episodeText = if (it == -1) {
                        ColorResolver.getString(R.string.unknown_episode)
                    } else {
                        ColorResolver.getStringWithCount(R.string.episode_number, it)
                    }
                    parts.add(episodeText)
                }
                BitmapUtils.joinParts(parts)
            }

            else -> ""
        }
    }
}
