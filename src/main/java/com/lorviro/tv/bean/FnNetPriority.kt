package com.lorviro.tv.bean

/**
 * Declaration order fixes ordinals SPEED=0, PUB_NET=1, FN=2; reordering changes them.
 */
enum class FnNetPriority{
    SPEED,PUB_NET,FN
}
