package com.lorviro.player.widget.controller

/**
 * 播放器应用类型
 */
enum class PlayerApplicationType{
    TV_PLAYER, //电视播放器
    PHONE_PLAYER //手机播放器
}
