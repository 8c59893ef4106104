/*
 * Flags isHardSolution, with hard (true) and soft (false) as shared instances.
 */
package com.lorviro.tv.bean

data class PlayerDecodingMode(val isHardSolution: Boolean) {
    companion object {
        val hard = PlayerDecodingMode(true)
        val soft = PlayerDecodingMode(false)
    }
}
