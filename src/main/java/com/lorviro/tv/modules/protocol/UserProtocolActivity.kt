/*
 * Shows the user agreement text with its terms-of-service and privacy keywords made clickable,
 * plus exit and agree buttons. initView builds a SpannableStringBuilder from userProtocolStr.
 * addClickableSpan finds each keyword in that same string and attaches a click span. initListener
 * wires the buttons, with ProtocolAction's number choosing which action runs.
 */
package com.lorviro.tv.modules.protocol

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityUserProtocolBinding
import unnamed.ActivityCompanion
import unnamed.AgreeKeyListener
import unnamed.ClickAction
import unnamed.CoroutineLauncher
import unnamed.ProtocolAction
import unnamed.ProtocolClickBinder
import unnamed.RetryClickListener
import unnamed.SpanClickListener

class UserProtocolActivity : BaseActivity<ActivityUserProtocolBinding>() {

    companion object {
        @JvmField
        val starter = ActivityCompanion(9, 0)
    }

    /**
     * Read by both initView and addClickableSpan. Span offsets are found in this string, so the
     * builder must be built from it.
     */
    private val userProtocolStr: String by CoroutineLauncher.createLazy(ProtocolAction(this, 3))

    override fun initListener() {
        ProtocolClickBinder.bindClick(ProtocolAction(this, 0), binding.tvExit)
        binding.tvAgree.setOnClickListener(RetryClickListener(10, this))
        binding.tvAgree.setOnKeyListener(AgreeKeyListener(this, 1))
    }

    override fun initView(savedInstanceState: Bundle?) {
        SpannableStringBuilder(userProtocolStr).apply {
            addClickableSpan(this, R.string.terms_of_service, ProtocolAction(this@UserProtocolActivity, 1))
            addClickableSpan(this, R.string.privacy_agreement, ProtocolAction(this@UserProtocolActivity, 2))

            binding.tvContent.text = this
            // Without LinkMovementMethod, the ClickableSpans would not respond to clicks.
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        }
        // Starts focus on the agree button so a remote can confirm at once.
        binding.tvAgree.requestFocus()
    }

    /**
     * Marks only the first match. Example: in "Read Terms of Service", the keyword "Terms of
     * Service" starts at 5, so the span covers 5 to 21. If the keyword is missing, nothing is
     * marked and no error is raised.
     */
    fun addClickableSpan(sb: SpannableStringBuilder, keywordResId: Int, onClick: ClickAction) {
        val keyword = getString(keywordResId)

        val startPos = userProtocolStr.indexOf(keyword)
        if (startPos == -1) return
        sb.setSpan(SpanClickListener(onClick, this, 0), startPos, startPos + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
