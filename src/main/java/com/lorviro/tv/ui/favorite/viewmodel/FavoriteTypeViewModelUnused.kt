/*
 * The first commit's versions of members of FavoriteTypeViewModel that the build does not hold as
 * they were (parentGuid, scopeId, requestData), kept out of the build (see the README): the built
 * FavoriteTypeViewModel has its own parentGuid, scopeId; they need names that exist nowhere here,
 * or that the tree's classes lack or hide: filterParams, MapLoaderCoroutine. It keeps the class's
 * first-commit name.
 */
package com.lorviro.tv.ui.favorite.viewmodel

import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import unnamed.AppContext
import unnamed.FailureHandler
import unnamed.FilterTagBuilder
import unnamed.MapLoaderCoroutine
import unnamed.NetworkClient
import unnamed.ResponseHandler
import unnamed.SortOption

class FavoriteTypeViewModel : MoviesViewModel() {
    override val parentGuid: String
        get() = type

    override val scopeId: String
        get() = ""

    override fun requestData(
        isFirstPage: Boolean,
        isAppended: Boolean
    ) {
        // The request works on a copy, so later changes to filterParams.paramMap do not affect it.
        val params = HashMap(filterParams.paramMap)
        val successHandler = ResponseHandler(this, isFirstPage, 2)
        val errorHandler = FailureHandler(this, isFirstPage, 0)
        NetworkClient.request(MapLoaderCoroutine(params, null, 0), errorHandler, successHandler, false)
    }
}
