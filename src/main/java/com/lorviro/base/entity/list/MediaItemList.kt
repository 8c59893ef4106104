/*
 * Holds one item of a media list as read from JSON, with Gson's SerializedName mapping the
 * snake_case keys and every field nullable so that missing keys stay null. Helper members derive
 * what the list shows: poster image URLs, a watched flag, a display title and a conversion to
 * EpisodeItemModel. The watched time, watched and favorite flags, icon, load-more flag and
 * pathToName are var and can change after parsing, while the other fields stay as built.
 */
package com.lorviro.base.entity.list

import com.google.gson.annotations.SerializedName
import com.lorviro.base.entity.detail.EpisodeItemModel
import java.io.Serializable
import unnamed.toImageUrl

data class MediaItemList(
    val guid: String? = null,
    @SerializedName("episode_number") val episodeNumber: Int? = null,
    @SerializedName("first_air_date") val firstAirDate: String? = null,
    val genres: List<Int>? = null,
    @SerializedName("air_date") val airDate: String? = null,
    @SerializedName("last_air_date") val lastAirDate: String? = null,
    @SerializedName("media_stream") val mediaStream: MediaStream? = null,
    @SerializedName("number_of_item") val numberOfItem: String? = null,
    @SerializedName("number_of_episodes") val numberOfEpisodes: Int? = null,
    @SerializedName("number_of_seasons") val numberOfSeason: Int? = null,
    @SerializedName("local_number_of_seasons") val localNumberOfSeasons: Int? = null,
    @SerializedName("local_number_of_episodes") val localNumberOfEpisodes: Int? = null,
    val poster: String? = null,
    @SerializedName("release_date") val releaseDate: String? = null,
    @SerializedName("season_number") val seasonNumber: Int? = null,
    @SerializedName("tv_title") val tvTitle: String? = null,
    val title: String? = null,
    val type: String? = null,
    @SerializedName("vote_average") val voteAverage: String? = null,
    val duration: Int? = null,

    @SerializedName("watched_ts") var watchedTs: Int? = null,
    @SerializedName("watched") var watched: Int? = null,
    @SerializedName("is_favorite") var isFavorite: Int? = null,
    @SerializedName("ancestor_name") val ancestorName: String? = null,

    var icon: Int? = null,
    @SerializedName("poster_width") val posterWidth: Int? = null,
    @SerializedName("poster_height") val posterHeight: Int? = null,
    var isLoadMore: Boolean = false,

    @SerializedName("poster_list") val posterList: List<String>? = null,
    @SerializedName("path") val path: String? = null,
    var pathToName: String? = null
) : Serializable {

    fun posterImageUrl(): String {
        return poster.toImageUrl()
    }

    val isWatch: Boolean
        get() {
            // Only the value 1 counts as watched, so null, 0 or any other number gives false.
            return watched != null && watched == 1
        }

    // A directory shows its own poster if it has one, else up to four posters of its items
    fun directoryPosterUrl(): List<String> {
        if (!poster.isNullOrEmpty()) {
            return listOf(poster.toImageUrl())
        }
        // When there is no poster, at most the first four entries of posterList are converted, so
        // six entries give four URLs. A null posterList gives an empty list.
        val list = posterList?.take(4)?.map {
            it.toImageUrl()
        }
        return list ?: emptyList()
    }

    fun transEpisode(): EpisodeItemModel {
        return EpisodeItemModel(
            duration = this.duration,
            guid = this.guid,
            title = this.title,
            watchedTs = this.watchedTs,
            watched = this.watched,
            poster = this.poster,
            posterWidth = this.posterWidth,
            posterHeight = this.posterHeight,
            isFolder = true
        )
    }

    val displayTitle: String
        get() {
            // Seasons and episodes are titled by their series name in tvTitle, and other types use
            // title. A missing value becomes an empty string, so this property is never null.
            return if (this.type == "Season" || this.type == "Episode") {
                this.tvTitle ?: ""
            } else {
                this.title ?: ""
            }
        }
}
