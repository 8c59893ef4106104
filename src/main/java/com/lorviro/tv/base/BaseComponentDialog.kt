/*
 * Dialog base that builds its view binding by reflection from the subclass's first type argument,
 * sets the binding's root as content, then runs hooks in a fixed order. onCreate calls setupViews,
 * applyWindowLayout, onInitView, bindData, initData and initListeners, so window tweaks run after
 * the content view is set. The binding is held in _binding from onCreate until dismiss clears it,
 * unless shouldKeepBinding returns true.
 */
package com.lorviro.tv.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lorviro.tv.R
import com.lorviro.tv.modules.detail.dialog.MediaStreamDialog
import java.lang.reflect.ParameterizedType
import unnamed.AppLogger
import unnamed.ThemedDialog

abstract class BaseComponentDialog <VB: ViewBinding> (
    context: Context,
    theme: Int = R.style.dialog,
    val fullScreen: Boolean = true
) : ThemedDialog(context, theme) {
    protected var _binding: VB? = null

    /** The binding of the shown dialog; reading it before onCreate or after dismiss throws. */
    @get:JvmName("requireBinding")
    val binding: VB
        get() = getBinding()

    fun getBinding(): VB {
        return _binding ?: throw IllegalArgumentException("没初始化Binding,请检查")
    }

    open fun getDimAmount(): Float {
        return 1f
    }

    open fun initData() {}

    open fun initListeners() {}

    /** Hooks some dialogs use: views set up after the content view, window tweaks after the layout, data bound. */
    open fun setupViews() {}
    open fun onInitView() {}
    open fun bindData() {}

    open fun applyWindowLayout() {
        window?.apply {
            // A dialog that is not full screen keeps the size its theme gives it, and only the dim
            // amount is set.
            if (fullScreen) {
                attributes = attributes?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            setDimAmount(getDimAmount())
        }
    }

    /**
     * By default this is true only for MediaStreamDialog instances, and their binding then
     * survives dismiss.
     */
    open fun shouldKeepBinding(): Boolean {
        return this is MediaStreamDialog
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val superClass = javaClass.genericSuperclass
        AppLogger.log("superClass", "superClass=s$superClass")
        // Only a superclass with type arguments yields a binding. A class that extends a concrete
        // subclass sees no type arguments here, so _binding stays null and no content view is set.
        if (superClass is ParameterizedType) {
            val types = superClass.actualTypeArguments
            if (types.isNotEmpty()) {
                val clazz = types[0] as Class<VB>
                // The class must declare a static inflate(LayoutInflater), as generated view
                // binding classes do. invoke takes null as the receiver because the method is
                // static.
                val inflate = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
                _binding = inflate.invoke(null, layoutInflater) as VB
            }
        }
        _binding?.root?.let { setContentView(it) }
        setupViews()
        applyWindowLayout()
        onInitView()
        bindData()
        initData()
        initListeners()
    }

    final override fun dismiss() {
        super.dismiss()
        if (!shouldKeepBinding()) {
            _binding = null
        }
    }
}
