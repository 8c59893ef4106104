/*
 * Follows the same list-descriptor pattern as MovieListBundle but has no filter setting. It
 * carries a category for media lists, a path for folder lists and an otherType flag for type
 * lists, and each is set only by its matching factory.
 */
package com.lorviro.tv.bean

import com.lorviro.tv.R
import java.io.Serializable
import unnamed.AppContext

data class MovieListBundle2 private constructor(
    val type: String? = null,
    val guid: String? = null,
    val title: String? = null,
    val listType: MovieListType,
    val category: String? = null,
    val path: String? = null,
    val otherType: Boolean = false,
) : Serializable {
    companion object {

        /**
         * The path is optional and stays null when omitted.
         */
        fun folder(
            guid: String,
            title: String,
            path: String? = null
        ) = MovieListBundle2(
            type = "Directory",
            guid = guid,
            title = title,
            listType = MovieListType.FOLDER,
            path = path
        )

        /**
         * isRoot is stored as otherType, and every other factory leaves that flag false.
         */
        fun type(
            type: String,
            title: String,
            isRoot: Boolean
        ) = MovieListBundle2(
            type = type,
            title = title,
            listType = MovieListType.TYPE,
            otherType = isRoot
        )

        fun media(
            title: String,
            guid: String,
            category: String,
        ) = MovieListBundle2(
            title = title,
            guid = guid,
            listType = MovieListType.MEDIA,
            category = category
        )

        /**
         * Uses the same key-to-title mapping as MovieListBundle.favorite; an unlisted key gives an
         * empty title rather than null.
         */
        fun favorite(type: String) = MovieListBundle2(
            type = type,
            listType = MovieListType.FAVORITE,
            title = when (type) {
                "TV" -> AppContext.getContext().getString(R.string.telecast)
                "Movie" -> AppContext.getContext().getString(R.string.movie)
                "Episode" -> AppContext.getContext().getString(R.string.episode)
                "Person" -> AppContext.getContext().getString(R.string.person)
                "" -> AppContext.getContext().getString(R.string.all)
                else -> ""
            }
        )
    }
}
