/*
 * Category entry with a type key, optional count and background, and an Int title.
 */
package com.lorviro.tv.bean

data class ClassifyModel(val type:String,
                         var count:Int?=null,
                         var backgroundRes:Int?=null,
                         val title: Int)
