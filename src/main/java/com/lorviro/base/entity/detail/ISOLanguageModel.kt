/*
 * Holds a nullable key and value string pair as a Serializable data class.
 */
package com.lorviro.base.entity.detail

import java.io.Serializable

data class ISOLanguageModel(
    val key: String? = null,
    val value: String? = null,
) : Serializable
