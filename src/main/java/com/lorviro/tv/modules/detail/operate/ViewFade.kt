package com.lorviro.tv.modules.detail.operate

import android.view.View

/** Brings the focused button to full opacity. */
fun View.fadeIn() {
    animate().alpha(1f).setDuration(150).start()
}

/** Dims the button that lost focus. */
fun View.fadeOut() {
    animate().alpha(0.6f).setDuration(150).start()
}
