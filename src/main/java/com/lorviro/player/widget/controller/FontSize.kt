/*
 * Defines five font size steps, each holding an integer size, rising from 30 to 90.
 */
package com.lorviro.player.widget.controller

enum class FontSize(val size: Int) {
    SMALL(30),
    NORMAL(40),
    BIG(50),
    BIGGER(70),
    BIGGEST(90)
}
