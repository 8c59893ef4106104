/*
 * Runs an app update check that follows an activity's lifecycle. checkUpdate builds a
 * CheckUpdateParams from the installed package name and version code and the device brand and
 * model. It passes these to a new AppUpdateController on an IO coroutine and stores the returned
 * job so onDestroy can cancel it. The lifecycle passed to the constructor registers this object as
 * its observer. Permission results must be passed through onPermissionResult to reach the current
 * controller.
 */
package com.lorviro.tv.utils.upgrade

import android.annotation.SuppressLint
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorviro.base.entity.config.CheckUpdateParams
import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.tv.widgets.dialog.UpdateTipDialog
import kotlinx.coroutines.Dispatchers
import unnamed.AppUpdateController
import unnamed.CoroutineLauncher
import unnamed.TipsType
import unnamed.UpdateState
import unnamed.isInvalid

@SuppressLint("StaticFieldLeak")
class AppUpgrade(private val activity: FragmentActivity, lifecycle: Lifecycle) :
    DefaultLifecycleObserver {

    private var updateState: UpdateState? = null
    var upgradeController : AppUpdateController? = null
    var tipsType : TipsType ?= null
    var tipDialog: UpdateTipDialog? = null

    /** The activity the tips are shown on. */
    val hostActivity: FragmentActivity
        get() = activity

    /** Told about each check result (e.g. the settings screen's version row); none by default. */
    var updateChecker: UpdateChecker? = null

    interface UpdateChecker {
        fun onCheckResult(info: com.lorviro.base.entity.config.UpdateAppInfo?)
        fun check(force: Boolean)
    }

    /** Told the result of each check: the new version's info, or null when the app is current. */
    var listener: ((UpdateAppInfo?) -> Unit)? = null
    init {
        lifecycle.addObserver(this)
    }

    fun checkUpdate(tipsType : TipsType) {
        // When activity.isInvalid() is true, the method returns early and tipsType keeps its
        // previous value.
        if(activity.isInvalid())return
        this.tipsType = tipsType
        // Each call creates a new controller and replaces the previous one, so onPermissionResult
        // and onDestroy only reach the latest one.
        val controller = AppUpdateController(activity)
        upgradeController = controller
        controller.setListener(this)
        // If the package lookup throws, pi is null and the parameters fall back to an empty
        // package name and version code 0.
        val pi = try {
            activity.packageManager.getPackageInfo(activity.packageName,0)
        }catch (e:Exception){
            null
        }
        val param = CheckUpdateParams(pi?.packageName.orEmpty(), pi?.versionCode ?:0,"android",Build.BRAND,Build.MODEL,"zh-CN")
        controller.callback = CoroutineLauncher.launch(CoroutineLauncher.scope(Dispatchers.IO)) {
            controller.checkUpdate(param)
        }
    }

    fun onPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        upgradeController?.onRequestPermissionsResult(requestCode, permissions, grantResults )
    }

    //显示一次提示
    fun showTipOnceADay() {
        checkUpdate(TipsType.TYPE_SHOW_ONCE_PER_DAY)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Only the latest controller's job is cancelled; this does nothing when no check has run.
        upgradeController?.callback?.cancel()
    }
}
