/*
 * A SAX handler that fills one Video from start tags, matching element names by qName without
 * regard to case. For each group of fields, the first match with a non-empty value is kept, so
 * later video, tracking-param or textstream elements do not overwrite it. Read video once parsing
 * ends.
 */
package com.cylara.news.other

import com.cylara.news.model.Video
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler

class VideoXmlHandler : DefaultHandler() {
    val video = Video()

    @Throws(SAXException::class)
    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {

        if ("video".equals(qName, ignoreCase = true)) {
            // Spaces in src are encoded as %20 before the URL is stored.
            if (video.url.isNullOrEmpty()) {
                video.url = attributes.getValue("src").replace(" ", "%20")
                video.title = attributes.getValue("title")
                video.gUid = attributes.getValue("guid")
                video.duration = attributes.getValue("dur")
                video.type = attributes.getValue("type")
            }
        }

        if ("param".equals(qName, ignoreCase = true) && "trackingData".equals(attributes.getValue("name"), ignoreCase = true)) {
            if (video.trackingData.isNullOrEmpty()) {
                video.trackingData = attributes.getValue("value")
            }
        }

        if ("textstream".equals(qName, ignoreCase = true)) {
            if (video.textStreamUrl.isNullOrEmpty()) {
                video.textStreamUrl = attributes.getValue("src").replace(" ", "%20")
                video.textStreamMimeType = attributes.getValue("type")
            }
        }

        // A ref title fills in only while the title is still empty; a video element seen
        // afterwards still sets its own title.
        if (video.title.isNullOrEmpty() && "ref".equals(qName, ignoreCase = true)) {
            if (!attributes.getValue("title").isNullOrEmpty()) {
                video.title = attributes.getValue("title")
            }
        }
    }

}
