package com.lorviro.tv.bean

import unnamed.UserSession

data class DLNAModel(var user: DlnaUser? = null, var media: DlnaMedia? = null, var url:String?=null) {


    fun toXml(): String {
        // The token is read from UserSession. Null media fields give empty elements. autoPlay and
        // speed print "null", and the directLink fields default to 0.
        val xml = """
            <?xml version="1.0"?>
            <trim-dlna>
                <user>
                    <token>${UserSession.token}</token>
                </user>
                <media>
                    <guid>${media?.guid ?: ""}</guid>  
                    <mediaGuid>${media?.mediaGuid ?: ""}</mediaGuid>  
                    <title>${media?.title ?: ""}</title>
                    <bitrate>${media?.bitrate ?: ""}</bitrate>
                    <type>${media?.type ?: ""}</type>
                    <resolution>${media?.resolution ?: ""}</resolution>
                    <audioGuid>${media?.audioGuid ?: ""}</audioGuid>
                    <subtitleGuid>${media?.subtitleGuid ?: ""}</subtitleGuid>
                    <trimId>${media?.trimId ?: ""}</trimId>
                    <autoPlay>${media?.autoPlay}</autoPlay>
                    <speed>${media?.speed}</speed>
                    <directLinkAudioIndex>${media?.directLinkAudioIndex ?: 0}</directLinkAudioIndex>
                    <directLinkMode>${media?.directLinkMode ?: 0}</directLinkMode>
                </media>
            </trim-dlna>
        """
        // Strips the common indent and the leading and trailing blank lines, so the XML
        // declaration starts the string.
        return xml.trimIndent()
    }
}
