/*
 * Lets the user enter an access code for a video server passed in through intent extras, starting
 * from an optional prefilled code. The input field, the eye toggle and the done button all send
 * their focus changes to this activity, and onFocusChange hands each event to that view's own
 * focus styling. Each time the text is checked, the done button is enabled or disabled depending
 * on whether the trimmed code is empty. The companion builds the intent under the same extra keys
 * that the delegated properties read, so the keys in both places must match.
 */
package com.lorviro.tv.modules.access

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import android.view.View
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.databinding.ActivityAccessCodeBinding
import com.lorviro.tv.widgets.TvEditView
import unnamed.AccessCodeClickAction
import unnamed.AccessCodeKeyListener
import unnamed.AccessCodeTextWatcher
import unnamed.ClickUtils
import unnamed.CommonExt
import unnamed.ViewVisibility

class AccessCodeActivity : BaseActivity<ActivityAccessCodeBinding>(),
    View.OnFocusChangeListener {
    /**
     * Read from the "SERVER" extra written by startAccessCode; it is null if the page is opened
     * without that extra.
     */
    val serverModel: VideoServerModel? by CommonExt.extra("SERVER")
    private val initialAccessCode: String? by CommonExt.extra("INITIAL_ACCESS_CODE")
    var isCodeVisible = false
    /**
     * Holds the three views registered in initView, so each of them reports its focus changes to
     * onFocusChange.
     */
    val focusViews = ArrayList<View>()
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when(v) {
            binding.etAccessCode -> {
                (v as TvEditView).onFocusChange(v, hasFocus)
            }
            binding.clEye -> {
                ViewVisibility.updateFocusState(binding.clEye, hasFocus)
            }
            binding.tvDone -> {
                binding.tvDone.onFocusChange(v, hasFocus)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        focusViews.add(binding.etAccessCode)
        focusViews.add(binding.clEye)
        focusViews.add(binding.tvDone)
        focusViews.forEach {
            it.onFocusChangeListener = this@AccessCodeActivity
        }
        // A null initial code becomes empty text, so the field never shows the word "null".
        binding.etAccessCode.setText(initialAccessCode ?: "")
        binding.etAccessCode.requestFocus()
        // Runs after setText so the button state matches the prefilled text rather than an empty
        // field.
        updateDoneButtonState()
    }

    override fun initListener() {
        binding.etAccessCode.addTextChangedListener(AccessCodeTextWatcher(this, 0))
        // Key handling for the input field, the eye toggle and the done button
        binding.etAccessCode.setOnKeyListener(AccessCodeKeyListener(this, 0))
        binding.clEye.setOnKeyListener(AccessCodeKeyListener(this, 1))
        binding.tvDone.setOnKeyListener(AccessCodeKeyListener(this, 2))
        ClickUtils.setSingleClick(AccessCodeClickAction(this, 0), binding.clEye)
        ClickUtils.setSingleClick(AccessCodeClickAction(this, 1), binding.tvDone)
    }

    /**
     * The button is enabled only when the code has a non-blank character: "  " trims to empty, so
     * the button is dimmed to 0.5, while " 12 " enables it at full alpha.
     */
    fun updateDoneButtonState() {
        val accessText = binding.etAccessCode.text.toString()
        val isAccessNotEmpty = accessText.trim().isNotEmpty()
        // When the button cannot take focus, D-pad navigation skips it as well as ignoring clicks.
        binding.tvDone.isFocusable = isAccessNotEmpty
        binding.tvDone.isClickable = isAccessNotEmpty
        binding.tvDone.alpha = if (isAccessNotEmpty) 1.0f else 0.5f
    }

    companion object {
        /** Opens the access-code page for [server], prefilled with [initialAccessCode]. */
        @JvmStatic
        fun startAccessCode(
            activity: Activity,
            launcher: ActivityResultLauncher<Intent>,
            server: VideoServerModel,
            initialAccessCode: String?,
        ) {
            val intent = Intent(activity, AccessCodeActivity::class.java)
            intent.putExtra("SERVER", server)
            // A null code is stored as a null extra, which initView shows as an empty field.
            intent.putExtra("INITIAL_ACCESS_CODE", initialAccessCode)
            launcher.launch(intent)
        }

        /** Same page, opened from the splash. */
        @JvmStatic
        fun startPool(activity: Activity, launcher: ActivityResultLauncher<Intent>, server: VideoServerModel, initialAccessCode: String?) =
            startAccessCode(activity, launcher, server, initialAccessCode)
    }
}
