/*
 * Holds DLNA cast data and writes the session token and the media fields into an XML document. The
 * user and url fields are not written.
 */
package com.lorviro.tv.bean

import unnamed.UserSession

data class DLNAModel(var user: DlnaUser? = null, var media: DlnaMedia? = null, var url:String?=null) {


    fun toXml(): String {
        val xml = """
            <?xml version="1.0"?>
            <trim-dlna>
                <user>
                    <token>${esc(UserSession.token)}</token>
                </user>
                <media>
                    <guid>${esc(media?.guid ?: "")}</guid>  
                    <mediaGuid>${esc(media?.mediaGuid ?: "")}</mediaGuid>  
                    <title>${esc(media?.title ?: "")}</title>
                    <bitrate>${esc(media?.bitrate ?: "")}</bitrate>
                    <type>${esc(media?.type ?: "")}</type>
                    <resolution>${esc(media?.resolution ?: "")}</resolution>
                    <audioGuid>${esc(media?.audioGuid ?: "")}</audioGuid>
                    <subtitleGuid>${esc(media?.subtitleGuid ?: "")}</subtitleGuid>
                    <trimId>${esc(media?.trimId ?: "")}</trimId>
                    <autoPlay>${media?.autoPlay}</autoPlay>
                    <speed>${media?.speed}</speed>
                    <directLinkAudioIndex>${media?.directLinkAudioIndex ?: 0}</directLinkAudioIndex>
                    <directLinkMode>${media?.directLinkMode ?: 0}</directLinkMode>
                </media>
            </trim-dlna>
        """
        return xml.trimIndent()
    }

    /**
     * A null value becomes the text null. The & is replaced first so that the entities added
     * afterwards are not escaped a second time.
     */
    private fun esc(v: Any?): String =
        v.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
