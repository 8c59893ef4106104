/*
 * Shows the user agreement screen and wires its six focusable controls to shared key, focus and
 * click handlers, then puts the first focus on the agree button. The integer passed to
 * AgreementKeyListener groups the controls in pairs: the two text links share 0, the two arrows
 * share 1 and the two answer buttons share 2. Each control gets its own AgreementClickAction code.
 * handleButtonKey handles D-pad up from the answer buttons.
 */
package com.lorviro.tv.ui.protocol

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityAgreementBinding
import unnamed.AgreementClickAction
import unnamed.AgreementFocusListener
import unnamed.AgreementKeyListener
import unnamed.AppUtils2
import unnamed.EpisodeLocator

class AgreementActivity : BaseActivity<ActivityAgreementBinding>() {
    override fun initListener() {
        binding.tvTerms.setOnKeyListener(AgreementKeyListener(this, 0))
        binding.tvPrivacy.setOnKeyListener(AgreementKeyListener(this, 0))
        binding.ivDown.setOnKeyListener(AgreementKeyListener(this, 1))
        binding.ivUp.setOnKeyListener(AgreementKeyListener(this, 1))
        binding.tvDisagree.setOnKeyListener(AgreementKeyListener(this, 2))
        binding.tvAgree.setOnKeyListener(AgreementKeyListener(this, 2))
        // One listener instance serves all six views, so anything it keeps is shared between them.
        val focusListener = AgreementFocusListener(0)
        binding.tvTerms.onFocusChangeListener = focusListener
        binding.tvPrivacy.onFocusChangeListener = focusListener
        binding.ivDown.onFocusChangeListener = focusListener
        binding.ivUp.onFocusChangeListener = focusListener
        binding.tvDisagree.onFocusChangeListener = focusListener
        binding.tvAgree.onFocusChangeListener = focusListener
        // Codes 0 to 5 are each used once, so the code alone tells AgreementClickAction which
        // control was bound.
        EpisodeLocator.bind(AgreementClickAction(this, 3), binding.tvTerms)
        EpisodeLocator.bind(AgreementClickAction(this, 4), binding.tvPrivacy)
        EpisodeLocator.bind(AgreementClickAction(this, 5), binding.ivDown)
        EpisodeLocator.bind(AgreementClickAction(this, 0), binding.ivUp)
        EpisodeLocator.bind(AgreementClickAction(this, 1), binding.tvDisagree)
        EpisodeLocator.bind(AgreementClickAction(this, 2), binding.tvAgree)
    }

    override fun initView(bundle: Bundle?) {
        binding.tvTitle.text =
            getString(R.string.welcome_to_fn_tv, getString(R.string.fn_tv))
        // The format arguments are passed in this fixed order, so the placeholders in
        // user_protocol must expect the same three strings in the same order.
        binding.tvContent.text =
            getString(R.string.user_protocol, getString(R.string.fn_tv), getString(R.string.fn_fn_os), getString(R.string.fn))
        // Agree starts focused, so a D-pad user lands on it without moving.
        binding.tvAgree.requestFocus()
    }

    companion object {
        // Moving up from the bottom buttons returns focus to the content above them.
        @JvmStatic
        fun AgreementActivity.handleButtonKey(it: View, event: KeyEvent): Boolean {
            // Any D-pad up is consumed here, even from a view that is neither button, so the
            // default focus search never runs for it. Every other key returns false.
            if (AppUtils2.isDpadUp(event)) {
                when (it) {
                    binding.tvDisagree -> binding.tvPrivacy.requestFocus()
                    binding.tvAgree -> binding.ivDown.requestFocus()
                }
                return true
            }
            AppUtils2.isDpadDown(event)
            return false
        }
    }
}
