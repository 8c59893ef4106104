/*
 * Shows a nullable list of nullable TrackBean entries as item_track rows. Each row displays the
 * name, marks the row selected when isChecked is set, and passes the bound bean to callback on
 * click. A null list shows no rows.
 */
package com.lorviro.player.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorviro.player.R
import com.lorviro.player.widget.entity.TrackBean


internal class TrackAdapter(
    private val dataList: List<TrackBean?>?,
    private val callback: (TrackBean?) -> Unit
) : RecyclerView.Adapter<MyViewHolder?>() {
    /**
     * 创建ViewHolder
     *
     * @param parent ViewGroup
     * @param viewType 视图类型
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_track, parent, false)
        return MyViewHolder(view)
    }

    /**
     * 绑定Adapter
     *
     * @param holder ViewHolder
     * @param position 位置
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val trackBean: TrackBean? = dataList?.get(position)
        // A null entry shows empty text, unselected, and its click passes null to the callback.
        holder.trackName.text = trackBean?.trackName ?: ""
        holder.trackName.isSelected = trackBean?.isChecked ?: false
        // The listener is replaced on every bind, so a recycled holder reports its current bean.
        holder.trackName.setOnClickListener {callback.invoke(trackBean)}
    }

    /**
     * 获取列表数量
     */
    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }
}
