/*
 * The first commit's versions of members of LoginAccountFragment that the build does not hold as
 * they were (viewModel, initListener), kept out of the build (see the README): the built
 * LoginAccountFragment has its own viewModel, initListener; they need names that exist nowhere
 * here, or that the tree's classes lack or hide: activityViewModels. It keeps the class's first-
 * commit name.
 */
package unnamed

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import com.lorviro.tv.databinding.FragmentLoginAccountBinding
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.widgets.TvEditView

class LoginAccountFragment: BaseFragment<FragmentLoginAccountBinding>(), View.OnFocusChangeListener {
    private val viewModel: LoginViewModel by activityViewModels()

    override fun initListener() {

        focusableViews.forEach {
            it.onFocusChangeListener = this
        }

        binding.etUserName.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_UP) return@setOnKeyListener keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    binding.etPassword.requestFocus()
                    return@setOnKeyListener true
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    binding.etUserName.requestFocus()
                    return@setOnKeyListener true
                }
            }
            false
        }

        binding.etPassword.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_UP) {
                binding.etPassword.requestFocus()
                return@setOnKeyListener true
            }
            false
        }

        // Down is consumed so focus cannot leave the eye toggle downward.
        binding.clEye.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        }

        ClickUtils.setOnSingleClick({
            binding.tvLogin.requestFocus()
        }, binding.clEye)

        binding.tvLogin.setOnKeyListener{ _, keyCode, _ ->
            if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left makes the login button unfocusable and hands focus back to the tabs.
                binding.tvLogin.isFocusable = false
                (requireActivity() as LoginActivity).switchTabFocus(false)
                return@setOnKeyListener true
            }
            false
        }

        ClickUtils.setOnSingleClick({
            if (binding.clEye.visibility == View.VISIBLE) binding.clEye.requestFocus() else binding.etPassword.requestFocus()
        }, binding.tvLogin)

    }
}
