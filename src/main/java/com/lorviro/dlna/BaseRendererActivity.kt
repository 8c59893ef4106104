/*
 * Base activity that keeps DLNARendererService bound for its lifetime. onCreate binds with
 * BIND_AUTO_CREATE, which starts the service if it is not already running. onDestroy unbinds and
 * clears any listener on rendererService before calling super. These lifecycle overrides are
 * final, so subclasses cannot change this order.
 */
package com.lorviro.dlna

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import unnamed.IndexedServiceConnection

abstract class BaseRendererActivity : AppCompatActivity() {

    @JvmField
    var rendererService: DLNARendererService? = null

    /**
     * Service binding code.
     */
    @JvmField
    val serviceConnection = IndexedServiceConnection(0, this)

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val castAction: CastAction? = intent.getParcelableExtra("extra.castAction")

        bindService(
            Intent(this, DLNARendererService::class.java),
            serviceConnection,
            BIND_AUTO_CREATE
        )
    }

    final override fun onDestroy() {
        unbindService(serviceConnection)
        rendererService?.setListener(null)
        super.onDestroy()
    }

    final override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // After setIntent, getIntent returns the new intent instead of the one that first started
        // the activity.
        setIntent(newIntent)

        val castAction: CastAction? = getIntent().getParcelableExtra("extra.castAction")
    }
}
