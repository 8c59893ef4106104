package com.lorviro.base.entity.play

/**
 * isStrmType compares this type code with cloudStorageType.
 */
enum class CloudStorageType(val type: Int) {
    /**百度网盘*/
    BAIDU(1),

    /**阿里云盘*/
    ALI(2),

    /**115网盘*/
    CLOUD115(3),

    /**夸克网盘*/
    QUARK(4),

    /**123网盘*/
    CLOUD123(5),

    /**strm m3u8*/
    STRM(9001)
}
