/*
 * Cling last-change manager that picks which service instance to create from mediaType.
 * createServiceInstance returns an AvTransportService over the renderer's avTransportControl when
 * mediaType is 0. Any other value, such as 1 or -1, yields an AudioService over its audioControl,
 * so one manager class serves both services.
 */
package unnamed

import com.lorviro.dlna.DLNARendererService
import org.fourthline.cling.model.meta.LocalService
import org.fourthline.cling.support.lastchange.LastChangeAwareServiceManager
import org.fourthline.cling.support.lastchange.LastChangeDelegator
import org.fourthline.cling.support.lastchange.LastChangeParser

/**
 * Service Manager for the custom renderer device.
 */
class RendererServiceManager(
    rendererService: LocalService<LastChangeDelegator>,
    private val mediaRenderer: DLNARendererService,
    objectMapper: LastChangeParser,
    private val mediaType: Int,
) :
    LastChangeAwareServiceManager<LastChangeDelegator>(rendererService, objectMapper) {

    override fun createServiceInstance(): LastChangeDelegator {
        return when (mediaType) {
            0 -> AvTransportService(mediaRenderer.avTransportControl)
            else -> AudioService(mediaRenderer.audioControl)
        }
    }
}
