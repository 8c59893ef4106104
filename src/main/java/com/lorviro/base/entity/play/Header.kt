/*
 * Carries an optional list of user-agent strings, null when absent.
 */
package com.lorviro.base.entity.play

data class Header(
    val userAgent: List<String>? = null
)
