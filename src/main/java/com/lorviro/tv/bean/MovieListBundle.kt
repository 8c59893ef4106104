/*
 * Describes a movie list to open as a Serializable value. The private constructor leaves the four
 * companion factories as the only way to build one. Each factory fixes listType and fills only the
 * fields that list kind uses, leaving the rest null.
 */
package com.lorviro.tv.bean

import com.lorviro.tv.R
import java.io.Serializable
import unnamed.AppContext
import unnamed.ComponentConfig

data class MovieListBundle private constructor(
    val type: String? = null,
    val guid: String? = null,
    val title: String? = null,
    val filterType: ComponentConfig? = null,
    val listType: MovieListType,
) : Serializable {

    companion object {

        /**
         * The type is fixed to Directory for folder lists.
         */
        fun folder(
            guid: String,
            title: String,
            filterType: ComponentConfig? = null
        ) = MovieListBundle(
            type = "Directory",
            guid = guid,
            title = title,
            listType = MovieListType.FOLDER,
            filterType = filterType
        )

        fun type(
            type: String,
            title: String,
            filterType: ComponentConfig? = null
        ) = MovieListBundle(
            type = type,
            title = title,
            listType = MovieListType.TYPE,
            filterType = filterType,
        )

        fun media(
            title: String,
            guid: String,
            filterType: ComponentConfig? = null
        ) =
            MovieListBundle(title = title, guid = guid, listType = MovieListType.MEDIA, filterType = filterType)

        /**
         * Maps the type key to a localized title through the application context, so that context
         * must be available when this is called. An empty key gives the all string, and any other
         * unlisted key, such as Music, gives an empty title.
         */
        fun favorite(type: String, filterType: ComponentConfig? = null) = MovieListBundle(
            type = type,
            listType = MovieListType.FAVORITE,
            title = when (type) {
                "TV" -> AppContext.getContext().getString(R.string.telecast)
                "Movie" -> AppContext.getContext().getString(R.string.movie)
                "Episode" -> AppContext.getContext().getString(R.string.episode)
                "Person" -> AppContext.getContext().getString(R.string.person)
                "" -> AppContext.getContext().getString(R.string.all)
                else -> ""
            },
            filterType = filterType
        )
    }
}
