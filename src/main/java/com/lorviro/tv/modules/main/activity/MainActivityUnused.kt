/*
 * The first commit's versions of members of MainActivity that the build does not hold as they were
 * (onCreate), kept out of the build (see the README): the built MainActivity has its own onCreate;
 * they need names that exist nowhere here, or that the tree's classes lack or hide: tvTab,
 * adapter, setData, onItemClickListener, homeVp, check. It keeps the class's first-commit name.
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
import unnamed.FocusDirectionListener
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
import unnamed.TabAdapter
import unnamed.TabClickListener
import unnamed.TabSelectListener
import unnamed.TaskRegistry
import unnamed.ToastHelper

/**
 * Sets up the home screen's tabs, pages and app-wide services in onCreate, then closes itself and
 * opens com.lorviro.tv.ui.main.MainActivity, so all of this setup runs each time this class is
 * launched.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private var homeFragment: HomeFragment? = null
    private var collectFragment: CollectFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the display awake while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvTab.horizontalSpacing = PropertyDelegates.dpToPx(6)
        binding.tvTab.A0(TabSelectListener(5, this))
        binding.tvTab.setOnFocusDirectionListener(FocusDirectionListener(4, this))

        binding.tvTab.apply {
            adapter = TabAdapter(R.layout.item_home_tag, 1).apply {
                // Label order sets tab positions: home is tab 0 and collect is tab 1, matching the
                // fragment order given to the pager below, so the two lists must change together.
                setData(listOf(getString(R.string.home), getString(R.string.collect)))
                onItemClickListener = TabClickListener(this@MainActivity, 2)
            }
        }

        // Each fragment is also kept in a field as it is created, so the activity can reach the
        // pages directly.
        HomePagerAdapter(
            supportFragmentManager, lifecycle,
            listOf(
                HomeFragment().also { homeFragment = it },
                CollectFragment().also { collectFragment = it }
            )
        ).apply {
            // Swiping between pages is turned off, so the shown page changes only when code sets
            // it.
            binding.homeVp.setUserInputEnabled(false)
            binding.homeVp.adapter = this
        }

        EventRegistry.instance().register(eventListener)
        EventRegistry.instance().subscribe(MainActivity::class.java)
        Logger.update(true, null, 2)
        PlayerManager.setup(PlayerManager.instance, true, null, 6)

        // Startup work: two init tasks are launched, each with its own scope and dispatcher,
        // before InitHelper.start runs.
        TaskRegistry.attach(this)
        CoroutineDispatchers.launch(InitTaskOne(null), InitScope.first, InitDispatcher.first)
        CoroutineDispatchers.launch(InitTaskTwo(null), InitScope.second, InitDispatcher.second)
        InitHelper.start()

        AppUpgrade.check(appUpgrade)

        // Marks the running platform as TV for the player library.
        PlatformUtil.initPlatform(PlatformUtil.PlatformType.TV)

        // finish() only schedules this activity to close, so startActivity still runs from a live
        // context, and the user lands on the other MainActivity with this one gone from the back
        // stack.
        finish()
        startActivity(Intent(this, com.lorviro.tv.ui.main.MainActivity::class.java))
    }
}
