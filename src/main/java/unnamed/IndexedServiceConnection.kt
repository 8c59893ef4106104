package unnamed

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.lorviro.dlna.BaseRendererActivity
import com.lorviro.dlna.DLNARendererService

/** Binding of a renderer screen to the DLNA renderer service (type 0): keeps the service while bound. */
class IndexedServiceConnection(private val type: Int, private val activity: BaseRendererActivity) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        activity.rendererService = (binder as? DLNARendererService.RendererBinder)?.service
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        activity.rendererService = null
    }
}
