/*
 * Builds an on-screen search keyboard: a six-column grid of letter and digit keys, a search field,
 * clear and backspace buttons, and a switch to the system keyboard. Key clicks, text edits, key
 * events and focus changes go to listener objects that receive this view or its binding. The
 * global focus listener is added when the view is attached and removed when it is detached, so
 * each attachment holds one registration. The typed text is read and written through searchKey.
 */
package com.lorviro.tv.modules.search.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewKeyboardBinding
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.AppUtils2
import unnamed.BitmapUtils
import unnamed.ClickDispatcher
import unnamed.CoroutineLauncher
import unnamed.FocusChangeHandler
import unnamed.GlobalFocusListener
import unnamed.KeyEventHandler
import unnamed.KeyboardClickListener
import unnamed.KeyboardFocusListener
import unnamed.ListItemAdapter
import unnamed.MainDispatcherHolder
import kotlinx.coroutines.flow.SharedFlow
import unnamed.SearchTextWatcher
import unnamed.StringUtils2
import unnamed.ViewActionHandler

class KeyboardView : ConstraintLayout {
    val mBinding: ViewKeyboardBinding
    /**
     * A value of 1 means the system keyboard is in use, as currentKeyboardIsSystem reads it; 0 is
     * the default.
     */
    var keyboardType = 0
    private val scope = AppUtils2.createDefaultHolder()

    private val historyState = BitmapUtils.createFlow()
    /**
     * Exposed as a SharedFlow and initially the same object as the private historyState;
     * mSearchKey and searchKeyState below follow the same pairing.
     */
    var mHistory: SharedFlow<Any?> = historyState

    private val searchKeyState = BitmapUtils.createFlow()
    var mSearchKey: SharedFlow<Any?> = searchKeyState

    val keyMap = LinkedHashMap<Any, Any>()

    private val job = CoroutineLauncher.createScope(MainDispatcherHolder.dispatcher)

    private val focusListener = GlobalFocusListener(this)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // With clipping turned off, children may draw beyond this layout's bounds.
        clipChildren = false
        clipToPadding = false
        setPadding(
            AutoSizeUtils.dp2px(context, 96f),
            AutoSizeUtils.dp2px(context, 96f),
            AutoSizeUtils.dp2px(context, 50f),
            AutoSizeUtils.dp2px(context, 96f)
        )
        mBinding = ViewKeyboardBinding.inflate(LayoutInflater.from(context), this)

        mBinding.tvGridView.apply {
            horizontalSpacing = AutoSizeUtils.dp2px(this.context, 12f)
            verticalSpacing = AutoSizeUtils.dp2px(this.context, 12f)
            setNumColumns(6)
            val keyAdapter = ListItemAdapter(R.layout.item_keyboard).apply {
                itemClickListener = ViewActionHandler(18, this@KeyboardView)
                addAllItems(
                    0,
                    StringUtils2.split(
                        "A、B、C、D、E、F、G、H、I、J、K、L、M、N、O、P、Q、R、S、T、U、V、W、X、Y、Z、1、2、3、4、5、6、7、8、9、0",
                        arrayOf("、")
                    )
                )
            }
            // With six columns, position 14 is row 2, column 2 counting from 0, which is the key
            // O.
            setSelectedPosition(14)
            adapter = keyAdapter
        }

        mBinding.etSearch.apply {
            onFocusChangeListener = FocusChangeHandler(9, mBinding)
            setOnKeyListener(KeyEventHandler(0))
            addTextChangedListener(SearchTextWatcher(this@KeyboardView, 1))
        }

        mBinding.llClear.apply {
            setOnClickListener(KeyboardClickListener(this@KeyboardView, mBinding, 0))
            onFocusChangeListener = KeyboardFocusListener(this@KeyboardView, 0)
            setOnKeyListener(KeyEventHandler(1))
        }

        mBinding.llBackspace.apply {
            setOnKeyListener(KeyEventHandler(2))
            onFocusChangeListener = KeyboardFocusListener(this@KeyboardView, 1)
            setOnClickListener(ClickDispatcher(6, mBinding))
        }

        mBinding.tvSystemKeyboard.setOnClickListener(KeyboardClickListener(this@KeyboardView, mBinding, 1))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalFocusChangeListener(this.focusListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalFocusChangeListener(this.focusListener)
    }

    val currentKeyboardIsSystem: Boolean get() = keyboardType == 1

    /**
     * Setting the text through setText also fires the text watcher added on etSearch.
     */
    var searchKey: String
        get() = mBinding.etSearch.text.toString()
        set(value) {
            mBinding.etSearch.setText(value)
        }
}
