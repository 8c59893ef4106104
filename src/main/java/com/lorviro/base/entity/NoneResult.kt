/*
 * Empty Serializable class with no fields, methods or state.
 */
package com.lorviro.base.entity

import java.io.Serializable

class NoneResult : Serializable
