/*
 * A seek bar that draws up to two vertical marker lines over the standard bar. Their positions are
 * fractions from 0 to 1 of the padded track width. The positions and line color are read from XML
 * attributes in init, and onDraw paints the markers after the superclass has drawn the bar.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.lorviro.player.R
import com.lorviro.tv.R as TvR
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.AppUtils

class CustomSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var startMarkerPosition = 0F // 起始锚点位置，范围0-1
    private var endMarkerPosition = 1F // 结束锚点位置，范围0-1

    init {
        markerPaint.color = ContextCompat.getColor(context,R.color.white) // 默认白色
        markerPaint.style = Paint.Style.FILL
        markerPaint.strokeWidth = AutoSizeUtils.dp2px(context, 3F).toFloat() // 更粗的线条
        endMarkerPosition = 1F
        val ta = context.obtainStyledAttributes(attrs, TvR.styleable.CustomSeekBar)
        startMarkerPosition = ta.getFloat(TvR.styleable.CustomSeekBar_startMarkerPosition, 0F)
        endMarkerPosition = ta.getFloat(TvR.styleable.CustomSeekBar_endMarkerPosition, 1F)
        // Replaces the white color set above; when the attribute is missing, the default is white
        // again.
        markerPaint.color = ta.getColor(TvR.styleable.CustomSeekBar_markerColor, ContextCompat.getColor(context,R.color.white))
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        // Returns early unless at least one marker lies strictly inside (0, 1). A marker at
        // exactly 0 or 1 is never drawn, even though it would fall on a track end.
        if (!(startMarkerPosition > 0f && startMarkerPosition < 1f) && !(endMarkerPosition > 0f && endMarkerPosition < 1f)) return
        val totalWidth = width - paddingStart - paddingEnd
        val startX = paddingStart
        val endX = startX + totalWidth
        
        //绘制起始点
        if (startMarkerPosition > 0 && startMarkerPosition < 1f) {
            // Example: with width 500 and paddings of 20 at each end, the track runs from 20 to
            // 480, so a start position of 0.25 lands at 20 + 460 × 0.25 = 135.
            val xPosition = startX + (endX - startX) * startMarkerPosition.coerceIn(0f, 1f)
            // The line is minimumHeight tall and centred vertically in the view; with a
            // minimumHeight of 0, top equals bottom.
            val top = (height - minimumHeight) / 2f
            val bottom = (height + minimumHeight) / 2f
            canvas.drawLine(xPosition, top, xPosition,bottom, markerPaint)
        }

        //绘制结束点
        if(endMarkerPosition > 0 && endMarkerPosition < 1f){
            val xPosition = startX + (endX - startX) * endMarkerPosition.coerceIn(0f, 1f)
            val top = (height - minimumHeight) / 2f
            val bottom = (height + minimumHeight) / 2f
            canvas.drawLine(xPosition, top, xPosition,bottom, markerPaint)
        }
    }
}
