/*
 * Account-and-password tab of the TV login screen, driven by D-pad focus. onViewCreated gathers
 * four focusable views (user name, password, eye toggle and login button), and initListener makes
 * this fragment their focus listener. Because initListener only attaches to views already in that
 * list, the list must be filled first. onFocusChange forwards each focus change to the view's own
 * focus look, and focus entering the user name hands tab control back to the activity. Clicking
 * login sends both fields to the LoginViewModel shared with the activity.
 */
package unnamed

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.lorviro.tv.databinding.FragmentLoginAccountBinding
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.widgets.TvEditView

class LoginAccountFragment: BaseFragment<FragmentLoginAccountBinding>(), View.OnFocusChangeListener {
    // The login screen's view model, shared with the activity and its other tab.
    private val viewModel: LoginViewModel by lazy { androidx.lifecycle.ViewModelProvider(requireActivity())[LoginViewModel::class.java] }
    // 保存到集合，方便处理焦点
    private val focusableViews = mutableListOf<View>()
    // 锁焦点
    private var isFocusLock: Boolean = false

    override fun initListener() {

        focusableViews.forEach {
            it.onFocusChangeListener = this
        }

        // Key-down, as the login screen moves focus from the tabs on key-down: up goes back to the
        // tabs, down to the password; the key-up of the press that brought focus here moves nothing.
        binding.etUserName.setOnKeyListener(KeyHandler(this, 0))

        // A left key-up in the password field keeps focus there and consumes the event, and every
        // other key passes through.
        binding.etPassword.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_UP) {
                binding.etPassword.requestFocus()
                return@setOnKeyListener true
            }
            false
        }

        // A down press on the eye toggle is consumed, so focus cannot leave it downward.
        binding.clEye.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        }

        // Clicking the eye toggle moves focus to the login button.
        ClickUtils.setOnSingleClick({
            binding.tvLogin.requestFocus()
        }, binding.clEye)

        // Pressing left on login makes the button unfocusable and returns focus to the activity's
        // tabs.
        binding.tvLogin.setOnKeyListener{ _, keyCode, _ ->
            if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                binding.tvLogin.isFocusable = false
                (requireActivity() as LoginActivity).switchTabFocus(false)
                return@setOnKeyListener true
            }
            false
        }

        ClickUtils.setOnSingleClick({
            viewModel.loginByAccount(binding.etUserName.text.toString(), binding.etPassword.text.toString())
            // After a login attempt, focus moves to the eye toggle if it is visible, and otherwise
            // to the password field.
            if (binding.clEye.visibility == View.VISIBLE) binding.clEye.requestFocus() else binding.etPassword.requestFocus()
        }, binding.tvLogin)

    }

    override fun observeData() {

    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        focusableViews.addAll(listOf(
            binding.etUserName,
            binding.etPassword,
            binding.clEye,
            binding.tvLogin
        ))
        // The login button starts unfocusable, and in this code only updateFocusable with true
        // makes it focusable again.
        binding.tvLogin.isFocusable = false
    }

    /**
     * Passing true makes all four views focusable. Passing false leaves only the target focusable,
     * for example the password field while every other view is locked out. A null target changes
     * nothing.
     */
    fun updateFocusable(target: View?, isFocusable: Boolean) {
        if (target == null) return
        focusableViews.forEach { view ->
            if (isFocusable) view.isFocusable = true
            else if (view != target) view.isFocusable = false
        }
    }

    private var focusedView: View? = null

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        this.focusedView = v
        when(focusedView) {
            binding.etUserName, binding.etPassword -> {
                if (v == binding.etUserName && hasFocus) {
                    val loginActivity = activity as LoginActivity
                    loginActivity.switchTabFocus(false)
                }
                // Both fields must be TvEditView instances, since the cast throws otherwise.
                val editView = v as TvEditView
                editView.onFocusChange(v, hasFocus)
            }
            // The eye toggle shows its focus look, as on the access-code page.
            binding.clEye -> ViewVisibility.updateFocusState(binding.clEye, hasFocus)
            binding.tvLogin -> binding.tvLogin.onFocusChange(binding.tvLogin, hasFocus)
        }
    }

}
