/*
 * Shows update-download progress: initListeners writes the starting 0% label and puts focus on the
 * background view, and the caller then feeds counts into showProgress. Every view access goes
 * through the nullable _binding, so a call made while it is null changes nothing.
 */
package com.lorviro.tv.widgets.dialog

import androidx.fragment.app.FragmentActivity
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogDownloadAppBinding
import unnamed.debounceClick

class DownloadAppDialog(private val activity: FragmentActivity) :
    BaseComponentDialog<DialogDownloadAppBinding>(activity) {

    private var downloadStarted  = false


    companion object{
        const val initialProgress = 0
    }

    override fun initListeners() {
        _binding?.tvProgress?.text = activity.getString(R.string.download_the_update_s, "$initialProgress%")
        // 请求背景获得焦点
        _binding?.tvBackground?.requestFocus()

        _binding?.tvBackground?.let { tvBackground ->
            debounceClick({ _binding?.tvBackground?.requestFocus() }, tvBackground)
        }

        setOnDismissListener {
        }
    }

    /** Shows how much of the package has come, as the bar and as a percentage in the label. */
    fun showProgress(max: Int, progress: Int) {
        // The multiplication is done in Long so large counts cannot overflow. For example,
        // progress 50 of max 200 gives 5000 / 200 = 25, and a max of zero or less gives 0 instead
        // of dividing by zero.
        val percent = if (max > 0) (progress * 100L / max).toInt() else 0
        // The bar range is fixed at 100, so it takes the percentage rather than the raw counts.
        _binding?.progressBar?.max = 100
        _binding?.progressBar?.progress = percent
        _binding?.tvProgress?.text = activity.getString(R.string.download_the_update_s, "$percent%")
    }

    override fun shouldKeepBinding(): Boolean = true


    override fun getDimAmount(): Float = 0.8f


}
