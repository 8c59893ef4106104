/*
 * A four-slot holder used by the DLNA cast logic.
 *
 * DlnaCastHolder(activity) binds the DLNA renderer service: payload is the activity, listener the
 * ServiceConnection, current the connected service, and pending the action run once it connects.
 *
 * DlnaCastHolder(kind, flag) keeps the cast state: payload is the last cast intent, current the cast
 * model parsed from it, pending the previous model, listener the change callback.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Xml
import com.lorviro.dlna.CastAction
import com.lorviro.dlna.DLNARendererService
import com.lorviro.tv.bean.DLNAModel
import com.lorviro.tv.bean.DlnaMedia
import com.lorviro.tv.bean.DlnaUser
import com.lorviro.tv.modules.media.player.PlayerActivity
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

class DlnaCastHolder private constructor(val kind: Int) {
    @JvmField var listener: Any? = null
    @JvmField var pending: Any? = null
    @JvmField var payload: Any? = null
    @JvmField var current: Any? = null
    @JvmField var flag: Boolean = false

    /** The service binder of the player screen. */
    constructor(activity: PlayerActivity) : this(-1) {
        payload = activity
        listener = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                current = binder?.let { serviceOf(it) }
                // The bound player screen is the renderer's player: casts' transport and volume
                // actions reach it from now on.
                (current as? DLNARendererService)?.let {
                    it.avTransportControl.setPlayer(this@DlnaCastHolder)
                    it.audioControl = this@DlnaCastHolder
                    it.setListener(payload)
                }
                @Suppress("UNCHECKED_CAST")
                (pending as? () -> Any?)?.invoke()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                current = null
            }
        }
    }

    /** The cast state holder. */
    constructor(kind: Int, flag: Boolean) : this(kind) {
        this.flag = flag
    }

    /** The cast model now in force. */
    val rendererBinding: DLNAModel? get() = current as? DLNAModel

    /** The cast model carried by the intent in payload, or null when it has none. */
    fun parseModel(): DLNAModel? {
        val intent = payload as? Intent ?: return null
        val action = intent.getParcelableExtra<CastAction>("extra.castAction") ?: return null
        val metadata = textField(action, "metaData") ?: action.title
        val model = metadata?.let { parseXml(it) } ?: DLNAModel()
        if (model.url.isNullOrEmpty()) {
            model.url = textField(action, "uri") ?: action.mediaUrl
        }
        return model
    }

    companion object {
        /** The service behind a local binder that offers getService(). */
        private fun serviceOf(binder: IBinder): Any? = try {
            binder.javaClass.getMethod("getService").invoke(binder)
        } catch (e: Exception) {
            null
        }

        private fun textField(target: Any, name: String): String? = try {
            target.javaClass.getField(name).get(target) as String?
        } catch (e: Exception) {
            null
        }

        /** Reads a trim-dlna document: user token and name, the server url and the media fields. */
        @JvmStatic
        fun parseXml(xml: String): DLNAModel? {
            if (!xml.contains("<trim-dlna")) return null
            return try {
                val parser = Xml.newPullParser()
                parser.setInput(StringReader(xml.trim()))
                val model = DLNAModel(DlnaUser(), DlnaMedia())
                val path = ArrayList<String>()
                var event = parser.eventType
                while (event != XmlPullParser.END_DOCUMENT) {
                    when (event) {
                        XmlPullParser.START_TAG -> path.add(parser.name)
                        XmlPullParser.END_TAG -> if (path.isNotEmpty()) path.removeAt(path.size - 1)
                        XmlPullParser.TEXT -> {
                            val text = parser.text.trim()
                            val section = if (path.size >= 2) path[path.size - 2] else ""
                            if (text.isNotEmpty() && path.isNotEmpty()) apply(model, section, path.last(), text)
                        }
                    }
                    event = parser.next()
                }
                model
            } catch (e: Exception) {
                null
            }
        }

        private fun apply(model: DLNAModel, section: String, name: String, text: String) {
            val media = model.media!!
            when (section) {
                "user" -> when (name) {
                    "token" -> model.user?.token = text
                    "name" -> model.user?.name = text
                    "url" -> model.url = text
                }
                "media" -> when (name) {
                    "guid" -> media.guid = text
                    "mediaGuid" -> media.mediaGuid = text
                    "title" -> media.title = text
                    "bitrate" -> media.bitrate = text.toLongOrNull()
                    "type" -> media.type = text
                    "resolution" -> media.resolution = text
                    "audioGuid" -> media.audioGuid = text
                    "subtitleGuid" -> media.subtitleGuid = text
                    "trimId" -> media.trimId = text
                    "autoPlay" -> media.autoPlay = text.toBoolean()
                    "speed" -> text.toDoubleOrNull()?.let { media.speed = it }
                    "directLinkAudioIndex" -> media.directLinkAudioIndex = text.toIntOrNull()
                    "directLinkMode" -> text.toIntOrNull()?.let { media.directLinkMode = it }
                }
                else -> if (name == "url") model.url = text
            }
        }
    }
}
