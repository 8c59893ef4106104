/*
 * Pairs a job string with a name string; both are non-null.
 */
package com.lorviro.base.entity.list

import java.io.Serializable

data class Credit(val job: String, val name: String) : Serializable
