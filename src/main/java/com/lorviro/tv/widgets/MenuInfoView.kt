/*
 * Lays out a right-aligned menu bar with person, search, setting and refresh buttons, plus a label
 * that shows how the app is connected. Each click goes through a MenuItemClickListener that
 * receives this view and a fixed index, and search and setting also get KeyEventHandler key
 * listeners. The label is set once from the connector's current p2p service. It then stays current
 * because this view is in that service's listeners while attached to a window. Callers supply the
 * debug and refresh callbacks through the public fields or their setters.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lorviro.tv.databinding.ViewMenuInfoBinding
import unnamed.AppContext
import unnamed.ConnectType
import unnamed.ConnectTypeListener
import unnamed.ConnectorProvider
import unnamed.IllegalBusinessException
import unnamed.KeyEventHandler
import unnamed.MenuItemClickListener
import unnamed.ViewVisibility
import unnamed.ZeroArgFunction
import com.lorviro.tv.R

class MenuInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ConnectTypeListener {
    val binding: ViewMenuInfoBinding =
        ViewMenuInfoBinding.inflate(LayoutInflater.from(context), this)

    var debugEntryUnlockedListener: ZeroArgFunction? = null
    var refreshListener: View.OnClickListener? = null

    init {
        clipChildren = false
        clipToPadding = false
        gravity = Gravity.END or Gravity.CENTER_VERTICAL

        // If there is no p2p service or it reports no type, the view starts as if on LAN, which
        // hides the label.
        val type = ConnectorProvider.getConnector().p2pService?.connectType
        updateConnectTypeLabel(type ?: ConnectType.LAN)

        binding.fbSearch.setOnKeyListener(KeyEventHandler(4))
        binding.fbSetting.setOnKeyListener(KeyEventHandler(5))

        // Indices 0 to 3 follow button order: person, search, setting, refresh.
        binding.fbPerson.setOnClickListener(
            MenuItemClickListener(
                this,
                DEFAULT_VALUE
            )
        )

        binding.fbSearch.setOnClickListener(
            MenuItemClickListener(
                this,
                1
            )
        )

        binding.fbSetting.setOnClickListener(
            MenuItemClickListener(
                this,
                2
            )
        )

        binding.fbRefresh.setOnClickListener(
            MenuItemClickListener(
                this,
                3
            )
        )
    }

    override fun onConnectTypeChanged(connectType: ConnectType) {
        updateConnectTypeLabel(connectType)
    }

    /**
     * Visibility and text are set separately. LAN hides the label but still sets its text, and
     * WLAN, RELAY and P2P show it. Any other type throws IllegalBusinessException after the label
     * has already been made visible.
     */
    private fun updateConnectTypeLabel(connectType: ConnectType) {
        when (connectType) {
            ConnectType.LAN -> {
                ViewVisibility.hide(binding.tvConnectType)
            }

            else -> {
                ViewVisibility.show(binding.tvConnectType)
            }
        }

        val typeString = when (connectType) {
            ConnectType.LAN -> {
                AppContext.get().getString(R.string.lan_link)
            }

            ConnectType.WLAN -> {
                AppContext.get().getString(R.string.wlan_link)
            }

            ConnectType.RELAY -> {
                AppContext.get().getString(R.string.relay_link)
            }

            ConnectType.P2P -> {
                AppContext.get().getString(R.string.p2p_link)
            }

            else -> {
                throw IllegalBusinessException()
            }
        }
        binding.tvConnectType.text = typeString
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The contains check keeps a reattached view from being added twice. With no service
        // present, no updates ever arrive.
        ConnectorProvider.getConnector().p2pService?.let {
            if(!it.listeners.contains(this)) {
                it.listeners.add(this)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Removing on detach pairs with the add above, so the service stops notifying a view that
        // is off screen.
        ConnectorProvider.getConnector().p2pService?.let {
            if(it.listeners.contains(this)) {
                it.listeners.remove(this)
            }
        }
    }

    fun setOnDebugEntryUnlockedListener(listener: ZeroArgFunction) {
        debugEntryUnlockedListener = listener
    }

    fun setOnRefreshListener(listener: View.OnClickListener) {
        refreshListener = listener
    }

    /**
     * Lets callers decide whether tempFocusView can take focus.
     */
    fun setTempFocusable(enable: Boolean) {
        binding.tempFocusView.isFocusable = enable
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
