/*
 * Two-child toggle between card and button display. Clicking either child selects it, keeps
 * exactly one child marked as selected, and reports the choice through onViewTypeChangedListener.
 * Both children share one FocusChangeHandler.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorviro.tv.databinding.ViewTypeSwitcherBinding
import unnamed.FocusChangeHandler

class ViewTypeSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before init, so the binding exists when the click and focus listeners are attached.
     */
    private val viewBinding: ViewTypeSwitcherBinding =
        ViewTypeSwitcherBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    // 外部可监听：true=卡片, false=按钮
    var onViewTypeChangedListener: ((isCard: Boolean) -> Unit)? = null

    // 当前选中：true=卡片, false=按钮
    private var isCardMode: Boolean = true

    init {
        // The listener fires on every click, even when that mode is already selected; clicking the
        // card twice calls it with true twice.
        viewBinding.icCard.setOnClickListener {
            setViewType(true)
            onViewTypeChangedListener?.invoke(true)
        }
        viewBinding.icButton.setOnClickListener {
            setViewType(false)
            onViewTypeChangedListener?.invoke(false)
        }

        val focusChangeHandler = FocusChangeHandler(15, this)
        viewBinding.icButton.onFocusChangeListener = focusChangeHandler
        viewBinding.icCard.onFocusChangeListener = focusChangeHandler

        // isCardMode starts true, so the card child is selected first.
        updateSelectedState()
    }

    fun updateSelectedState() {
        viewBinding.icCard.isSelected = isCardMode
        viewBinding.icButton.isSelected = !isCardMode
    }

    /**
     * Changes made here do not call onViewTypeChangedListener; only clicks do.
     */
    fun setViewType(isCard: Boolean) {
        if (isCardMode != isCard) {
            isCardMode = isCard
            updateSelectedState()
        }
    }
}
