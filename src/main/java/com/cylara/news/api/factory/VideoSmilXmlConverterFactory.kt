/*
 * Registered with Retrofit, it claims only responses declared exactly as Video. It feeds the
 * body's character stream to a SAX parser and lets VideoXmlHandler build the result.
 */
package com.cylara.news.api.factory

import com.cylara.news.model.Video
import com.cylara.news.other.VideoXmlHandler
import okhttp3.ResponseBody
import org.xml.sax.InputSource
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import javax.xml.parsers.SAXParserFactory

/**
 * Turns a SMIL response into a [Video] through [VideoXmlHandler]. Other response types are left
 * to the next converter.
 */
class VideoSmilXmlConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // A subtype, or a wrapped type such as List<Video>, does not match, so null passes it on.
        if (type != Video::class.java) return null
        // use closes the body even when parsing throws; a parse error surfaces as the call's
        // failure.
        return Converter<ResponseBody, Video> { body ->
            body.use {
                val handler = VideoXmlHandler()
                SAXParserFactory.newInstance().newSAXParser()
                    .parse(InputSource(it.charStream()), handler)
                handler.video
            }
        }
    }

    companion object {
        @JvmStatic
        fun create() = VideoSmilXmlConverterFactory()
    }
}
