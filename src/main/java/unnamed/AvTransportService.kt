/*
 * The renderer's AVTransport service: the actions the UPnP stack hands over from a caster
 * (SetAVTransportURI, Play, Pause, Seek, Stop and the Get* queries), run on the renderer's
 * AvTransportController. Written from RendererServiceManager, which creates it for mediaType 0.
 */
package unnamed

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes
import org.fourthline.cling.support.avtransport.AVTransportException
import org.fourthline.cling.support.lastchange.LastChangeDelegator
import org.fourthline.cling.support.model.DeviceCapabilities
import org.fourthline.cling.support.model.MediaInfo
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportAction
import org.fourthline.cling.support.model.TransportInfo
import org.fourthline.cling.support.model.TransportSettings

class AvTransportService(private val controller: AvTransportController) : LastChangeDelegator {

    @Throws(AVTransportException::class)
    fun setAVTransportURI(instanceId: UnsignedIntegerFourBytes, currentURI: String, currentURIMetaData: String?) =
        controller.setAvTransportUri(currentURI, currentURIMetaData)

    fun getMediaInfo(instanceId: UnsignedIntegerFourBytes): MediaInfo = controller.mediaInfo

    fun getTransportInfo(instanceId: UnsignedIntegerFourBytes): TransportInfo = controller.transportInfo

    fun getPositionInfo(instanceId: UnsignedIntegerFourBytes): PositionInfo = controller.positionInfo

    fun getDeviceCapabilities(instanceId: UnsignedIntegerFourBytes): DeviceCapabilities = controller.deviceCapabilities

    fun getTransportSettings(instanceId: UnsignedIntegerFourBytes): TransportSettings = controller.transportSettings

    fun getCurrentTransportActions(instanceId: UnsignedIntegerFourBytes): Array<TransportAction> =
        controller.currentTransportActions

    fun play(instanceId: UnsignedIntegerFourBytes, speed: String) = controller.play()

    fun pause(instanceId: UnsignedIntegerFourBytes) = controller.pause()

    /** [unit] is REL_TIME or ABS_TIME; both are a time into the track here. */
    @Throws(AVTransportException::class)
    fun seek(instanceId: UnsignedIntegerFourBytes, unit: String, target: String) = controller.seek(target)

    fun stop(instanceId: UnsignedIntegerFourBytes) = controller.stop()
}
