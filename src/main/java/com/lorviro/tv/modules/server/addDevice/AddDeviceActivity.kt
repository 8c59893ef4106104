/*
 * Runs the add-device form: the host field, port field, protocol row and connect button share one
 * focus listener, and their key and click events go to a single AddDeviceActionHandler. While a
 * typing key is pressed, every other listed view becomes unfocusable, so key navigation cannot
 * pull focus out of the field being edited. Any other key makes the views focusable again.
 * Toggling the HTTPS switch rewrites the port field with a default. Views must be added to
 * focusableViews in initView before initListener attaches listeners to that list.
 */
package com.lorviro.tv.modules.server.addDevice

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityAddDeviceBinding
import unnamed.AddDeviceActionHandler
import unnamed.AppLogger
import unnamed.KeyUtil
import unnamed.ResultContract
import unnamed.ResultLauncher
import unnamed.onSingerClick

/**
 * Function: 添加设备
 */
class AddDeviceActivity : BaseActivity<ActivityAddDeviceBinding>(),
    View.OnFocusChangeListener {

    /**
     * Last view reported to onFocusChange, whether it gained or lost focus; dispatchKeyEvent keeps
     * this view focusable while locking the others.
     */
    private var focusedView: View? = null
    /**
     * Assigned in initListener; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher: ResultLauncher<Intent>
    private val focusHandler = AddDeviceActionHandler(4, this)
    /**
     * Only views in this list get the shared focus listener and take part in focus locking.
     */
    private val focusableViews = mutableListOf<View>()

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvIp.text = getString(R.string.ip_and_host, getString(R.string.fn_id))
        updateDefaultPort()

        focusableViews.apply {
            add(binding.etIpHost) // IP输入框
            add(binding.etPort) // 端口输入框
            add(binding.clProtocol) // 协议选择
            add(binding.tvConnect) // 连接按钮
        }

    }

    /**
     * 设置可聚焦视图
     */
    private fun setViewsFocusable(exceptView: View?, isFocusable: Boolean) {
        // A null focusedView, as before any view has had focus, makes the call do nothing. With
        // isFocusable true, all four views become focusable again, including exceptView; with
        // false, every view except exceptView is locked.
        exceptView?.let {
            focusableViews.forEach { view ->
                if (isFocusable) {
                    view.isFocusable = true
                } else if (view != exceptView) {
                    view.isFocusable = false
                }
            }
        }
    }

    /** 事件分发：控制混合输入时降级焦点。 */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        AppLogger.log("dispatchKeyEvent", "event=${event.keyCode}")

        // Only key-down changes focusability, so a key's up event cannot undo what its down event
        // set.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (KeyUtil.isInputKeyEvent(event)) {

                // 输入按键事件时取消其他视图的焦点
                setViewsFocusable(focusedView, false)
            } else {
                // 非输入按键事件时恢复可聚焦
                setViewsFocusable(focusedView, true)
            }
        }
        // The event is never consumed here; the super call still delivers it to the focused view.
        return super.dispatchKeyEvent(event)
    }

    /**
     * 聚焦监听
     */
    override fun onFocusChange(focusView: View?, hasFocus: Boolean) {
        focusedView = focusView
        // Each field branch forwards the change to the view's own onFocusChange, so the view also
        // reacts to its own focus; the protocol row goes to the handler instead.
        focusView?.let {
            when (it) {
                binding.etIpHost -> { // IP输入框
                    binding.etIpHost.onFocusChange(binding.etIpHost, hasFocus)
                    if (hasFocus) {
                        // 光标置于文本末尾
                        binding.etIpHost.setSelection(binding.etIpHost.text?.length ?: 0)
                    }
                }

                binding.clProtocol -> { // 协议选择
                    focusHandler.processProtocolFocus(focusView, hasFocus)
                }

                binding.etPort -> {
                    binding.etPort.onFocusChange(binding.etPort, hasFocus)
                    if (hasFocus) {
                        // 光标置于文本末尾
                        binding.etPort.setSelection(binding.etPort.text?.length ?: 0)
                    }
                }

                binding.tvConnect -> { // 连接按钮
                    binding.tvConnect.onFocusChange(focusView, hasFocus)
                }
            }
        }
    }

    /**
     * 初始化事件监听
     */
    override fun initListener() {

        // 统一设置焦点监听
        focusableViews.forEach { it.onFocusChangeListener = this }

        // 协议选择点击事件
        binding.clProtocol.onSingerClick {
            focusHandler.processProtocolSwitch()
        }
        binding.scHttps.setOnCheckedChangeListener { _, _ ->
            updateDefaultPort()
        }


        // IP/主机输入框
        binding.etIpHost.setOnKeyListener { _, keyCode, event ->
            AppLogger.log("ip key listener", keyCode.toString())
            focusHandler.processIpHostInput(keyCode, event)
            // Returning false leaves the key unconsumed, so the view's own key handling still runs
            // after the handler has seen it.
            false
        }

        // 端口输入框
        binding.etPort.setOnKeyListener { _, keyCode, event ->
            AppLogger.log("port key listener", keyCode.toString())
            focusHandler.processPortInput(keyCode, event)
            false
        }

        // 连接按钮
        binding.tvConnect.setOnKeyListener { _, keyCode, event ->
            AppLogger.log("tvConnect key listener", keyCode.toString())
            focusHandler.processConnectButtonInput(keyCode, event)
            false
        }
        binding.tvConnect.onSingerClick {
            focusHandler.processConnectAction() // 连接按钮点击
        }

        val resultContract = ResultContract(1)
        resultLauncher = registerForActivityResult(resultContract) { }

    }

    /**
     * 按协议设置默认端口
     */
    private fun updateDefaultPort() {
        // HTTPS checked gives 5667, otherwise 5666, and this overwrites any typed port (a custom
        // 8080 becomes 5667 when HTTPS is turned on). Setting the hint as well keeps the default
        // visible if the field is cleared.
        val port = if (binding.scHttps.isChecked) "5667" else "5666"
        binding.etPort.hint = port
        binding.etPort.setText(port)
    }

    companion object {
        /** No row index chosen (AddDeviceKeyListener). */
        const val INDEX_NONE = -1
    }
}
