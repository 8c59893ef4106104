/*
 * Runs TV start-up work and then passes control to the home screen in com.lorviro.tv.ui.main.
 * onCreate registers an event listener, sets up logging and the player, and launches two init
 * tasks. It then shows the upgrade tip, sets the platform to TV and hands off. The same listener
 * instance is removed in onDestroy. Back and Menu keys are handled in onKeyDown, and permission
 * results are forwarded to appUpgrade.
 */
package com.lorviro.tv.modules.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.lorviro.player.widget.util.PlatformUtil
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityMainBinding
import com.lorviro.tv.utils.upgrade.AppUpgrade
import com.lorviro.tv.widgets.TvTextView
import unnamed.AppUpgradeFactory
import unnamed.CollectFragment
import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher
import unnamed.EventListener
import unnamed.EventRegistry
import unnamed.HomeFragment
import unnamed.HomePagerAdapter
import unnamed.InitDispatcher
import unnamed.InitHelper
import unnamed.InitScope
import unnamed.InitTaskOne
import unnamed.InitTaskTwo
import unnamed.Logger
import unnamed.PlayerManager
import unnamed.PropertyDelegates
import unnamed.TaskRegistry
import unnamed.ToastHelper

/**
 * onCreate does its setup, then finishes and opens com.lorviro.tv.ui.main.MainActivity, so the
 * registrations and init tasks below run before the hand-off.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Delegated property, read in onCreate for the daily tip and again in
     * onRequestPermissionsResult.
     */
    val appUpgrade: AppUpgrade by CoroutineLauncher.createLazy(AppUpgradeFactory(11, this))

    companion object {
        const val defaultTab = 0
    }

    lateinit var binding: ActivityMainBinding

    /**
     * Kept as a field so onDestroy removes the exact instance that onCreate registered.
     */
    val eventListener = EventListener(0, this)

    /**
     * Null until onCreate builds them; onKeyDown reads collectFragment to decide whether Back may
     * exit.
     */
    var homeFragment: HomeFragment? = null
    var collectFragment: CollectFragment? = null

    var tvTitle: TvTextView? = null

    /**
     * Time of the last Back press that showed the toast. Starting at 0 means the first press
     * always shows the toast rather than exiting.
     */
    var lastBackPressTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // activity_main is the home screen's layout (ui.main.MainActivity): it has no tab row and
        // no pager, so the tabs are not shown here; this activity hands off to home below.

        HomePagerAdapter(
            supportFragmentManager, lifecycle,
            listOf(
                HomeFragment().also { homeFragment = it },
                CollectFragment().also { collectFragment = it }
            )
        )

        EventRegistry.instance().register(eventListener)
        EventRegistry.instance().subscribe(MainActivity::class.java)
        Logger.update(true, null, 2)
        PlayerManager.setup(PlayerManager.instance, true, null, 6)

        TaskRegistry.attach(this)
        // Each init task is launched with its own scope and dispatcher pair.
        CoroutineDispatchers.launch(InitTaskOne(null), InitScope.first, InitDispatcher.first)
        CoroutineDispatchers.launch(InitTaskTwo(null), InitScope.second, InitDispatcher.second)
        InitHelper.start()

        appUpgrade.showTipOnceADay()

        PlatformUtil.initPlatform(PlatformUtil.PlatformType.TV)

        // finish() only marks the activity to close, so the startActivity call after it still
        // runs.
        finish()
        startActivity(Intent(this, com.lorviro.tv.ui.main.MainActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()

        EventRegistry.instance().callbacks.remove(eventListener)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back asks to exit only when the shown collect page is at its first item or has no items.
            val needExit = collectFragment?.run {
                if (pages.isEmpty()) {
                    true
                } else {
                    pages[currentIndex]?.moviesFragment?.run {
                        !interceptBack && (tvMoviesList.selectedPosition == 0 || mMoviesAdapter.getDataCount() <= 0)
                    } ?: true
                }
            } ?: false

            if (needExit) {
                // Example: with the last press at 10000 ms, a press at 11500 is 1500 ms later, so
                // it exits. A press at 12500 is 2500 ms later, so it shows the toast again and
                // resets the time.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastHelper.show(getString(R.string.press_again_to_exit_the_application), false)
                    lastBackPressTime = System.currentTimeMillis()
                } else {
                    finish()
                }
                // The Back press is consumed whether it toasts or exits, so super never sees it.
                return true
            }
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu opens the home screen without finishing this activity.
            startActivity(Intent(this, com.lorviro.tv.ui.main.MainActivity::class.java))
            return true
        }

        // Other keys, and Back when exit isn't allowed, go to the default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwarded after super so appUpgrade can act on the permissions it asked for.
        appUpgrade.onPermissionResult(requestCode, permissions, grantResults)
    }
}
