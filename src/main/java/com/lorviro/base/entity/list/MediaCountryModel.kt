package com.lorviro.base.entity.list

import java.io.Serializable

/**
 * A country of the server's tag/iso3166 list: its code and its name in the asked language.
 */
data class MediaCountryModel(
    val key: String,
    val value: String
) : Serializable
