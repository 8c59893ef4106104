/*
 * Pairs a nullable, mutable list of actor works with an optional total.
 */
package com.lorviro.base.entity.detail

data class ActorWorkListModel(val list: MutableList<ActorWorkModel>? = null, val total: Int? = null)
