package com.lorviro.tv.bean

/**
 * Declaration order fixes ordinals SPEED=0, PUB_NET=1, FN=2; reordering changes them.
 * PRIVATE, AUTO and P2P (rows of unnamed.FnSettingFragment) come after them, so stored values keep their meaning.
 */
enum class FnNetPriority{
    SPEED,PUB_NET,FN,PRIVATE,AUTO,P2P
}
