/*
 * Home-screen row that shows the classify categories through a ClassifyAdapter, under a fixed
 * classify title and with the main list item decoration. onBindData expects a ClassifyData; the
 * hard cast throws for any other ListSelectorBase. The list reaches the screen only when the base
 * view already holds an adapter.
 */
package com.lorviro.tv.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.lorviro.tv.R
import com.lorviro.tv.ui.main.view.base.BaseHomeItemView
import unnamed.ListSelectorBase
import unnamed.AppContext
import unnamed.ClassifyAdapter
import unnamed.ClassifyData
import unnamed.HorizontalEdgeMarginAdapter
import androidx.recyclerview.widget.RecyclerView.ItemDecoration

class HomeItemClassifyView : BaseHomeItemView<ClassifyData, ClassifyAdapter> {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override val itemDecoration: ItemDecoration
        get() {
        return AppContext.getMainListItemDecoration()
    }

    var tv_title: TextView? = null

    override fun initViews() {
        // 查找并设置标题
        tv_title = findViewById(R.id.tv_title)
        // Setting the title here as well as on bind means the row is labelled before any data
        // arrives.
        tv_title?.text = this.context.getString(R.string.classify)
    }

    override fun onBindData(data: ListSelectorBase) {
        data as ClassifyData
        // 设置标题文本
        tv_title?.text = this.context.getString(R.string.classify)

        // 获取列表数据并更新适配器
        val list = data.list
        val first: ClassifyAdapter? = adapter
        first?.setList(list)
    }

    override fun createAdapter(): HorizontalEdgeMarginAdapter {
        // 创建分类适配器实例
        return ClassifyAdapter()
    }

}
