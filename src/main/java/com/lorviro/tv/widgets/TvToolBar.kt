/*
 * Builds a toolbar by inflating ViewToolbarBinding into this ConstraintLayout and wiring its tab
 * strip, search button, person panel and settings button to shared listener classes. The logged-in
 * user's name is filled in once, at construction. Callers reach the inner views through read-only
 * getters. Key handling for search and tabs lives in two CoroutineJob fields that callers may
 * replace.
 */
package com.lorviro.tv.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.databinding.ViewToolbarBinding
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.AnimationCallback
import unnamed.AppContainer
import unnamed.FocusEdgeListener
import unnamed.CoroutineJob
import unnamed.FocusChangeListener2
import unnamed.LoginManager
import unnamed.TabRefreshHook
import unnamed.ToolBarClickListener
import unnamed.ToolBarKeyListener

class TvToolBar : ConstraintLayout {

    private val viewBinding: ViewToolbarBinding
    var tabKeyDownListener: CoroutineJob? = null
    var searchKeyDownListener: CoroutineJob? = null
    var tabRefreshListener: TabRefreshHook? =null

    val tabView: TvHorizontalGridView
        get() = viewBinding.tvTab

    val personView: TvLinearLayout
        get() = viewBinding.llPerson

    val searchView: ScaleImageView
        get() = viewBinding.search

    /** The toolbar's views, for the other version's list screen (its title and right panel). */
    val toolbarBinding: ViewToolbarBinding
        get() = viewBinding

    @JvmName("searchKeyDownListenerOf")
    fun setSearchKeyDownListener(listener: CoroutineJob) {
        searchKeyDownListener = listener
    }

    @JvmName("tabKeyDownListenerOf")
    fun setTabKeyDownListener(listener: CoroutineJob) {
        tabKeyDownListener = listener
    }

    /** Shows the list's place as "category / title" in the toolbar title. */
    fun setTitles(category: String, title: String) {
        viewBinding.tvTitle.visibility = VISIBLE
        // An empty title shows only the category: ("Films", "") gives "Films", and ("Films",
        // "Drama") gives "Films / Drama".
        viewBinding.tvTitle.text = if (title.isEmpty()) category else "$category / $title"
    }

    constructor(context: Context) : this(context, null)

    @SuppressLint("UseKtx")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Children may draw beyond the toolbar's bounds and padding; the bottom padding is 12
        // converted by AutoSizeUtils.dp2px.
        clipChildren = false
        clipToPadding = false
        setPadding(0, 0, 0, AutoSizeUtils.dp2px(context, 12f))

        // Passing this as parent attaches the layout's views directly to the toolbar.
        viewBinding = ViewToolbarBinding.inflate(LayoutInflater.from(context), this)
        viewBinding.run {
            LoginManager.lock
            // With no logged-in user the name text keeps its layout value; this class does not
            // refresh it later.
            val user = AppContainer.getInstance().loginUser
            if (user != null) {
                setUserInfo(user)
            }
            tvTab.setOnFocusDirectionListener(FocusEdgeListener(8, this@TvToolBar))
            //搜索
            search.setOnClickListener(ToolBarClickListener(this@TvToolBar, 0))
            // ToolBarClickListener and ToolBarKeyListener are shared classes told apart by their
            // second argument: 0 for search, 1 for the person panel, 2 for settings.
            search.setOnKeyListener(ToolBarKeyListener(this@TvToolBar, 0))
            //个人中心
            llPerson.setOnFocusChangeListener(FocusChangeListener2(this, this@TvToolBar, 5))
            llPerson.setOnKeyListener(ToolBarKeyListener(this@TvToolBar, 1))
            llPerson.setOnClickListener(ToolBarClickListener(this@TvToolBar, 1))
            //设置
            ivSetting.setOnKeyListener(ToolBarKeyListener(this@TvToolBar, 2))
            ivSetting.setOnClickListener(ToolBarClickListener(this@TvToolBar, 2))
            // Set after all views are wired; a later setSearchKeyDownListener call replaces it.
            searchKeyDownListener = AnimationCallback(24)
        }
    }

    private fun setUserInfo(user: UserInfoModel) {
        viewBinding.tvUserName.text = user.username.toString()
    }

}
