/*
 * Carries a single nullable code and is Java-serializable.
 */
package com.lorviro.base.entity.login

import java.io.Serializable

data class LoginCodeModel(
    val code:String? = null
):Serializable {
}
