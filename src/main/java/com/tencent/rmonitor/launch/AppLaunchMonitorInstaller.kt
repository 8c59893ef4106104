/*
 * Starts app-launch timing from a ContentProvider's onCreate, which the platform calls before
 * Application.onCreate, so the timestamps taken here come before it. It runs only when the
 * "RMonitor_launch_monitor" flag on AppState.host is set. It then reads two activity-name lists
 * from string-array resources found by reflection into the landingFilter sets of
 * LaunchMonitor.obtain(). Next it creates a LaunchInfo, stamps its start times and posts a task
 * for 20 seconds later. Last, it installs LaunchHooks and replaces the main-thread Handler's
 * mCallback with a HackCallback that wraps the old one.
 */
package com.tencent.rmonitor.launch

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils

import java.lang.ref.WeakReference
import java.util.HashSet

import unnamed.AppState
import unnamed.ColorResolver
import unnamed.FilterParamStore
import unnamed.HackCallback
import unnamed.LaunchHooks
import unnamed.LaunchInfo
import unnamed.LaunchTaskRunnable

import unnamed.PeriodicTaskRunner
import unnamed.PreLaunchHandler
import unnamed.RMonitorLogger
import unnamed.ReflectionHelper
import unnamed.LaunchMonitor

open class AppLaunchMonitorInstaller : ContentProvider() {

    /**
     * Returns true on every path, so provider creation succeeds even when install is skipped.
     * Reading the config and swapping the Handler callback each sit in a try block that logs the
     * Throwable and moves on.
     */
    final override fun onCreate(): Boolean {
        val context = context
        // Falls back to the provider's own context when applicationContext is null. If the result
        // is not an Application, the outer else only logs an error and nothing is installed.
        val application = context?.applicationContext ?: context
        if (application is Application) {
            val host = AppState.host
            // A WeakReference is stored, so this reference alone does not keep the Application
            // from being collected.
            host.applicationRef = WeakReference(application)

            // 是否需要启动启动监控
            if (host.isFlagSet("RMonitor_launch_monitor")) {

                // The flag is cleared before the rest runs, so this block runs once per setting of
                // the flag. The protect flag checked next only adds a delayed task and does not
                // gate the monitoring below.
                host.clearFlag("RMonitor_launch_monitor")
                if (host.isFlagSet("RMonitor_enable_protect")) {
                    // 延迟20秒执行
                    PeriodicTaskRunner.postDelayed(PeriodicTaskRunner(7), 20000L)
                }

                // Below this API level none of the config reading, timing or hooking happens; only
                // an info line is logged.
                if (ColorResolver.isJellyBeanMr2OrAbove()) {

                    // The second resource class is tried only if the first can't be loaded. Any
                    // Throwable, not just ClassNotFoundException, counts as absent, and with both
                    // absent both config blocks are skipped.
                    var mResourceClass: Class<*>? = try {
                        Class.forName("com.tencent.bugly.library.R\$array")
                    } catch (ignored: Throwable) {
                        null
                    }
                    if (mResourceClass == null) {
                        mResourceClass = try {
                            Class.forName("com.tencent.bugly.common.R\$array")
                        } catch (ignored: Throwable) {
                            null
                        }
                    }

                    // 获取Config配置
                    if (mResourceClass != null) {
                        // The field's static value is cast to Int and used as a string-array
                        // resource id. A missing field leaves the list null, so nothing is added.
                        // A missing resource or a bad cast throws into the catch.
                        try {
                            val landingActivityField = ReflectionHelper.findField(
                                mResourceClass,
                                "rmonitor_app_launch_monitor_landing_activity"
                            )
                            val list: Array<String>? = if (landingActivityField != null) {
                                application.resources.getStringArray(landingActivityField.get(null) as Int)
                            } else {
                                null
                            }
                            if (list != null) {
                                // Each non-empty name is added to landingFilter.primary, cast to
                                // HashSet, so repeated names are stored once. Empty names are
                                // skipped but still logged. For example, ["MainActivity", ""] adds
                                // one entry and logs two lines.
                                for (i in list.indices) {
                                    val source = LaunchMonitor.obtain()
                                    val name = list[i]
                                    if (!TextUtils.isEmpty(name)) {
                                        (source.landingFilter.primary as HashSet<String>).add(name)
                                    }
                                    RMonitorLogger.instance.warn(
                                        "RMonitor_launch_landingPage",
                                        "addLandingActivityName, activityName: ",
                                        name
                                    )
                                }
                            }
                        } catch (e: Throwable) {
                            RMonitorLogger.instance.logWithMessage(
                                "RMonitor_launch_installer",
                                "get rmonitor config fail ",
                                e
                            )
                        }
                    }

                    // 获取Config配置
                    if (mResourceClass != null) {
                        // Same lookup as above, for a second array that goes into
                        // landingFilter.secondary. A failure here does not undo names already
                        // added by the first block.
                        try {
                            val landingActivityField = ReflectionHelper.findField(
                                mResourceClass,
                                "rmonitor_app_launch_monitor_activity_before_landing"
                            )
                            var list: Array<String>? = null
                            if (landingActivityField != null) {
                                list =
                                    application.resources.getStringArray(landingActivityField.get(null) as Int)
                            }
                            // enabled is true only for a non-empty array, so a missing field or an
                            // empty array gives false. If reading throws, the catch skips this
                            // assignment and enabled keeps its earlier value.
                            val enable = list != null && list.size > 0
                            LaunchMonitor.obtain().landingFilter.enabled = enable
                            RMonitorLogger.instance.warn(
                                "RMonitor_launch_landingPage",
                                "enableCheckActivityBeforeLanding, enable: ",
                                enable.toString()
                            )
                            if (list != null) {
                                for (i in list.indices) {
                                    val source = LaunchMonitor.obtain()
                                    val name = list[i]
                                    if (!TextUtils.isEmpty(name)) {
                                        (source.landingFilter.secondary as HashSet<String>).add(name)
                                    }
                                    RMonitorLogger.instance.warn(
                                        "RMonitor_launch_landingPage",
                                        "addActivityNameBeforeLanding, activityName: ",
                                        name
                                    )
                                }
                            }
                        } catch (e: Throwable) {
                            RMonitorLogger.instance.logWithMessage(
                                "RMonitor_launch_installer",
                                "get rmonitor config fail ",
                                e
                            )
                        }
                    }

                    val source = LaunchMonitor.obtain()
                    // started blocks a second start. When it is already true, only an error is
                    // logged and no new LaunchInfo, task or hook is set up.
                    if (source.started) {
                        RMonitorLogger.instance.error(
                            "RMonitor_launch_Monitor",
                            "call startOnApplicationOnCreate fail forAppLaunchMonitor has started before."
                        )
                    } else {
                        RMonitorLogger.instance.debug("RMonitor_launch_Monitor", "startOnApplicationOnCreate")
                        // Set first in this branch, so started is already true before any of the
                        // setup below runs.
                        source.started = true

                        //创建记录启动耗时的对象
                        val data = LaunchInfo(source)
                        source.launchInfo = data

                        RMonitorLogger.instance.warn("RMonitor_launch_cold", "onApplicationCreateStart")
                        // 记录时间戳
                        data.wallStartMillis = System.currentTimeMillis()
                        // Both clocks are kept: currentTimeMillis can jump when the device clock
                        // changes, while uptimeMillis only moves forward and does not count deep
                        // sleep.
                        data.uptimeStartMillis = SystemClock.uptimeMillis()
                        source.markPoint("applicationCreate")

                        // 延迟检查预启动任务
                        RMonitorLogger.instance.warn(
                            "RMonitor_launch_cold",
                            "postCheckPreLaunchTask, delay: ",
                            "20000"
                        )
                        // Uses the same 20000 ms delay as the log line above and hands the task
                        // the LaunchInfo just created.
                        PeriodicTaskRunner.postDelayed(LaunchTaskRunnable(
                            15,
                            data
                        ), 20000L)


                        source.setState(1)

                        // 安装 PreLaunchHandler
                        source.preLaunchHandler = PreLaunchHandler(source)

                        // install is given the monitor before configure is given the application;
                        // these two calls are outside any try, so a throw from them leaves
                        // onCreate.
                        LaunchHooks.install(source)
                        LaunchHooks.configure(application, false)

                        // 安装 Handler callback, 手动拦截消息
                        val filterStore = FilterParamStore(source)
                        // The store is attached to the monitor before the hook attempt, so it
                        // stays attached even when hooking fails. In that case its enabled flag is
                        // never set to true here.
                        source.filterStore = filterStore
                        try {
                            val mHandler = FilterParamStore.getActivityThreadHandler()
                            // getDeclaredField sees only fields declared by that exact class, and
                            // mCallback is declared in Handler. So for a subclass the direct
                            // superclass is used, which reaches Handler only if the subclass
                            // extends Handler directly.
                            val mHandlerClass: Class<*> = if (mHandler.javaClass == Handler::class.java) {
                                mHandler.javaClass
                            } else {
                                mHandler.javaClass.superclass
                            }
                            // 获取主线程Handler对象的mCallback属性
                            val mCallbackField = mHandlerClass.getDeclaredField("mCallback")
                            // mCallback is not public, so access checks are turned off before it
                            // is read or written.
                            mCallbackField.isAccessible = true
                            //获取Handler的mCallback属性值
                            val originalCallback = mCallbackField[mHandler] as Handler.Callback?
                            // 替换成HackCallback
                            filterStore.secondary = HackCallback(originalCallback, filterStore)
                            // The old callback, which may be null, is passed into HackCallback
                            // before the swap, so the replacement can still reach it. Handler's
                            // dispatchMessage asks mCallback first for messages without their own
                            // callback, so the main thread's messages now pass through
                            // HackCallback.
                            mCallbackField[mHandler] = filterStore.secondary
                            RMonitorLogger.instance.warn(
                                "RMonitor_launch_Hacker",
                                "replaceHandlerCallback, originalCallback: " + originalCallback +
                                    ", hackCallback: " + filterStore.secondary
                            )
                            // Reached only after the replacement is written; any throw above
                            // leaves enabled unchanged.
                            filterStore.enabled = true

                            RMonitorLogger.instance.warn("RMonitor_launch_Hacker", "startTrace success.")
                        } catch (e: Throwable) {
                            RMonitorLogger.instance.logWithMessage(
                                "RMonitor_launch_Hacker",
                                "startTrace fail.",
                                e
                            )
                        }
                    }
                } else {
                    RMonitorLogger.instance.info(
                        "RMonitor_launch_installer",
                        "installAppLaunchMonitor fail for api level below JellyBeanMr2."
                    )
                }
            }
        } else {
            RMonitorLogger.instance.error(
                "RMonitor_launch_installer",
                "install fail for application context is null, context: $context"
            )
        }
        return true
    }

    /**
     * The provider serves no data: query, getType and insert return null, and delete and update
     * report zero rows.
     */
    final override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null
    final override fun getType(uri: Uri): String? = null
    final override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    final override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
