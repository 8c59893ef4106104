/*
 * Wraps an integer SDR-forcing flag, with ready-made on and off instances.
 */
package com.lorviro.tv.bean

/**
 * description 播放器强制Sdr模型
 */
data class PlayerForceSdrModel(
    val forceSdr: Int
){
    /**
     * Only exactly 1 counts as forced, so 2 or -1 give false.
     */
    val isForceSdr: Boolean
        get() = forceSdr == 1

    companion object{
        val force = PlayerForceSdrModel(1)
        val notForce = PlayerForceSdrModel(0)
    }
}
