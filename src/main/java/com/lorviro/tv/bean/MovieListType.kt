/*
 * Enumerates the four list kinds that the bundle factories assign to listType.
 */
package com.lorviro.tv.bean

enum class MovieListType {
    /**
     * 媒体库列表
     */
    MEDIA,

    /**
     * 文件夹列表
     */
    FOLDER,

    /**
     * 分类列表，如电影、电视剧、动漫
     */
    TYPE,

    /**
     * 收藏列表
     */
    FAVORITE
}
