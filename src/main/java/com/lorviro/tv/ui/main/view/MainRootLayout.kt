/*
 * Moves D-pad focus between the menu bar and the first row of the main list. Down from a direct
 * child of MenuInfoView remembers that child and focuses the first focusable child of adapter
 * position 0. Up from inside item 0 returns to the remembered child or, failing that, the menu's
 * first usable focusable. menuInfoView and listView stay null until onFinishInflate looks them up.
 */
package com.lorviro.tv.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View

import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.trbox.widget.TrBoxGarbleListView
import com.lorviro.trbox.widget.hit.TrBoxHitFrameLayout
import com.lorviro.tv.R
import com.lorviro.tv.widgets.MenuInfoView

import unnamed.AppUtils2

class MainRootLayout : TrBoxHitFrameLayout {

    private var menuInfoView: MenuInfoView? = null

    var listView: TrBoxGarbleListView? = null

    /**
     * Set only by the down branch; while it is null, the up branch never redirects focus.
     */
    private var lastFocusedView: View? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Prefers the remembered child if it can still take focus, else the first attached, shown,
     * enabled and focusable view the menu reports, else null.
     */
    private val availableMenuFocusView: View?
        get() {
            val list = ArrayList<View>()
            lastFocusedView?.let {
                if (it.isAttachedToWindow &&
                    it.isShown &&
                    it.isEnabled &&
                    it.isFocusable) {
                    return it
                }
            }

            menuInfoView?.addFocusables(list, FOCUS_DOWN)

            return list.firstOrNull { it.isAttachedToWindow &&
                    it.isShown &&
                    it.isEnabled &&
                    it.isFocusable }
        }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val currentFocus = findFocus()
        when {
            AppUtils2.isDpadDown(event) -> {
                val menuInfoView = currentFocus.parent as? MenuInfoView

                if (menuInfoView != null) {
                    lastFocusedView = currentFocus

                    val viewHolder = listView?.findViewHolderForAdapterPosition(0)
                    if (viewHolder != null) {
                        val garbleItem = viewHolder.itemView as? TrBoxGarbleItem

                        // If item 0 is not laid out or has no focusable child, the key falls
                        // through to the default dispatch.
                        with(garbleItem?.findFirstFocusableChild()) {
                            if (this != null) {
                                requestFocus()
                                return true
                            }
                        }
                    }
                }
            }

            AppUtils2.isDpadUp(event) -> {
                val selfGarbleItem = TrBoxGarbleItem.findGarbleItemAncestor(currentFocus)

                if (selfGarbleItem != null) {
                    if (lastFocusedView != null) {
                        val itemPosition = selfGarbleItem.position
                        if (itemPosition == 0) {
                            val menuFocusView = availableMenuFocusView
                            if (menuFocusView == null) {
                                // Returns false without calling super, so no default focus search
                                // runs.
                                return false
                            }

                            val requestFocusResult = menuFocusView.requestFocus()
                            if (!requestFocusResult) {
                                // A refused request is retried once on a later main-thread pass;
                                // the key counts as handled either way.
                                post { availableMenuFocusView?.requestFocus() }
                            }

                            return true
                        }
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        menuInfoView = findViewById<MenuInfoView>(R.id.view_menu_info)
        listView = findViewById(R.id.tbg_list_view)
    }
}
