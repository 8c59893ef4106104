/*
 * Error value whose code and message may both be null; isTransRes defaults to false.
 */
package com.lorviro.tv.bean

data class PlayErrorModel(val code: Int?, val msg: String?, val isTransRes: Boolean = false)
