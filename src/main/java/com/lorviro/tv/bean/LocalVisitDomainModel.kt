/*
 * Holds a fixed list of domain strings and an optional request time that defaults to null.
 */
package com.lorviro.tv.bean

data class LocalVisitDomainModel(
    var requestTime : Long? = null,
    val mFnVisitDomainList: List<String>
)
