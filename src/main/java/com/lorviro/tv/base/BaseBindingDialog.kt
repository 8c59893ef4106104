/*
 * Dialog base that inflates a binding supplied by the subclass and sets its root as the content
 * view.
 */
package com.lorviro.tv.base

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.lorviro.tv.R

abstract class BaseBindingDialog<VB : ViewBinding>(context: Context) : BaseDialog(context, R.style.dialog) {
    /**
     * Assigned in initView during onCreate, so reading it before then throws.
     */
    lateinit var binding: VB

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    final override fun initView() {
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
    }
}
