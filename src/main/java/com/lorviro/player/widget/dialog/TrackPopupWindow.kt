/*
 * Pops up a list of tracks and reports the user's pick through callback. A vertical RecyclerView
 * with a TrackAdapter shows the shared dataList. Taps come back into onClickStream, which moves
 * the isChecked flag in place on the list items. show places the popup relative to an anchor view:
 * full width in portrait, and a third of the screen width at full height in landscape.
 */
package com.lorviro.player.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorviro.player.R
import com.lorviro.player.widget.adapter.TrackAdapter
import com.lorviro.player.widget.entity.TrackBean

class TrackPopupWindow(
    context: Context,
    private val dataList: List<TrackBean>?,
    private val callback: (TrackBean) -> Unit
) : PopupWindow(context) {

    private var adapter: TrackAdapter? = null

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.tirm_track_popup, null)
        // The popup never takes focus, and a touch outside it dismisses it; the transparent
        // background leaves all drawing to the inflated layout.
        isFocusable = false
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val rvRecyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view_custom)!!
        adapter = TrackAdapter(dataList) { trackBean: TrackBean? ->
            trackBean?.let { onClickStream(it) }
        }
        rvRecyclerView.adapter = adapter
        rvRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onClickStream(item: TrackBean) {
        val check = dataList?.firstOrNull { it.isChecked }
        // The list item is matched ignoring isChecked, so tapping the already-checked track makes
        // check equal trackBean, and nothing changes or fires.
        val trackBean = dataList?.firstOrNull { it.equalsIgnoreChecked(item) }
        if (check != trackBean) {
            check?.isChecked = false
            trackBean?.isChecked = true
            adapter?.notifyDataSetChanged()
            // A track with id -1 doesn't trigger the callback.
            if (trackBean?.trackId != -1) {
                // callback receives the tapped item rather than the list element whose flag was
                // set.
                callback.invoke(item)
            }
        }
    }

    fun show(view: View) {
        val metrics = DisplayMetrics()
        val wm = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        val screenHeight = metrics.heightPixels
        val screenWidth = metrics.widthPixels
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        if (view.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            animationStyle = R.style.PopupAnimationBottom
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The y offset is screenHeight minus the anchor's top; for example, a 2000px screen
            // with the anchor at y=1800 gives 200.
            showAtLocation(view, Gravity.BOTTOM, 0, screenHeight - location[1])
        } else {
            //横屏
            width = screenWidth / 3
            height = ViewGroup.LayoutParams.MATCH_PARENT
            animationStyle = R.style.PopupAnimationRight
            // The x offset is screenWidth minus the anchor's left; for example, on a 2400px-wide
            // screen with the anchor at x=2200 it is 200, and the width is 800.
            showAtLocation(view, Gravity.RIGHT, screenWidth - location[0], 0)
        }
    }
}
