/*
 * A server picker screen showing a five-column grid. The grid's adapter holds an empty-string
 * header followed by the locally saved servers, with click and long-click handlers attached. It
 * creates an NsdManagerUtil bound to the activity lifecycle, launches a suspend task and asks the
 * upgrade helper for its once-a-day tip. A DeviceCallback is added to the primary scope in
 * initListener and removed in onDestroy. When this is the only tracked activity, the back key
 * needs a second press within two seconds to exit.
 */
package com.lorviro.tv.modules.server.scanDevice

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.animation.LinearInterpolator
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityScanDeviceBinding
import com.lorviro.tv.utils.nsd.NsdManagerUtil
import com.lorviro.tv.utils.upgrade.AppUpgrade
import unnamed.ActionDispatcher
import unnamed.ActivityTracker
import unnamed.AppContext
import unnamed.BitmapUtils
import unnamed.DeviceCallback
import unnamed.MultiItemAdapter
import unnamed.ResultContract
import unnamed.ResultLauncher
import unnamed.ServerItemClickListener
import unnamed.ServerList
import unnamed.SuspendTask
import unnamed.SwitchingListener
import unnamed.PlayerSelectionPage

class ScanDeviceActivity : BaseActivity<ActivityScanDeviceBinding>() {

    /**
     * The adapter is shared by the grid and the listeners. Its first item is the empty-string
     * header added in initView.
     */
    internal val adapter = MultiItemAdapter(1)

    var nsdManagerUtil: NsdManagerUtil? = null

    private val appUpgrade: Lazy<AppUpgrade> = ActivityTracker.createLazyInit(ActionDispatcher(20, this))
    private val deviceCallback = DeviceCallback(2, this)

    /**
     * serverList.serverList is read once in initView, and only entries whose isFromLocal() is true
     * reach the grid.
     */
    internal val serverList = ServerList(2)
    /**
     * lateinit: it is assigned in initView, which runs during creation, as the Activity Result API
     * requires registration before the activity starts. It must not be used before then.
     */
    lateinit var launcher: ResultLauncher<Intent>

    override fun initView(savedInstanceState: Bundle?) {
        val util = NsdManagerUtil(AppContext.getContext())
        nsdManagerUtil = util
        // As a lifecycle observer, util receives this activity's lifecycle events without explicit
        // calls here.
        lifecycle.addObserver(util)

        // 加载动画
        val animator  = ObjectAnimator.ofFloat(binding.loadingView,"rotation",0f,360f)
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.interpolator = LinearInterpolator()

        binding.tvGridView.apply {
            setNumColumns(5)
            // Both listeners are set on the activity's adapter before it is attached to the grid.
            this@ScanDeviceActivity.adapter.itemLongClickListener = SwitchingListener(this@ScanDeviceActivity, this, 24)
            this@ScanDeviceActivity.adapter.itemClickListener = ServerItemClickListener(this@ScanDeviceActivity)
            adapter = this@ScanDeviceActivity.adapter
            // Spacing is given in dp and converted to pixels for the current screen density.
            verticalSpacing = ActivityTracker.dpToPixels(40)
            horizontalSpacing = ActivityTracker.dpToPixels(32)
        }

        // The header takes position 0, so server items start at index 1.
        adapter.addItem("") // 顶部Item

        for(server in serverList.serverList){
            if(server.isFromLocal()){
                adapter.addItem(server)
            }
        }

        // Results from activities started through launcher are delivered to a
        // ServerItemClickListener of this activity.
        launcher = registerForActivityResult(
            ResultContract(1),
            ServerItemClickListener(this)
        )

        BitmapUtils.launchTask(this, SuspendTask(this, 9))
        // appUpgrade is lazy, so this first .value access creates the AppUpgrade.
        appUpgrade.value.showTipOnceADay()
    }

    override fun initListener() {
        // This is paired with removeListener in onDestroy, so the primary scope stops holding this
        // activity's callback once it is destroyed.
        ActivityTracker.getPrimaryScope().addListener(deviceCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.getPrimaryScope().removeListener(deviceCallback)
    }

    /**
     * 返回键两次退出应用处理
     */
    private var lastBackPressTime: Long = 0

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // The double-press rule applies only when this is the sole tracked activity; other keys
        // and other cases get default handling. Example: a press at t=0 shows the toast and stores
        // 0; a press at t=1500 finishes; a press at t=2500 would instead show the toast again and
        // restart the window.
        if (ActivityTracker.getPrimaryScope().getActivities().size == 1) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    PlayerSelectionPage.showText(getString(R.string.press_again_to_exit_the_application), false)
                    lastBackPressTime = System.currentTimeMillis()
                    return true // 表示事件已被处理
                }else{
                    finish()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, keyEvent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are passed to the upgrade helper after the default handling.
        appUpgrade.value.onPermissionResult(requestCode,permissions,grantResults)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
