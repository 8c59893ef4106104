package com.lorviro.player.widget.media.exo.core.state

/**
 * Eleven states. Entries added before ERROR change its ordinal, which matters wherever ordinals
 * are stored or compared.
 */
enum class PlaybackState {
    IDLE,        // 空闲状态
    PREPARING,   // 准备状态
    BUFFERING,   // 缓冲状态
    SEEKING,     // Seek操作
    READY,       // 就绪状态
    PLAYING,     // 播放中
    PAUSED,      // 已暂停
    COMPLETED,   // 播放完成
    STOPPED,     // 已停止
    RELEASED,    // 播放器已销毁
    ERROR,
}
