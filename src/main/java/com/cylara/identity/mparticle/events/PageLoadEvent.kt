/*
 * Builds the attribute map for a navigation event named Page Load by merging several sources in
 * priority order: extra attributes from the caller, authentication data, screen size and
 * orientation, configuration attributes, a fixed set of metadata keys, and finally values from
 * eventParams. The map is rebuilt on every read of attributes, so each read queries deviceContext
 * again.
 */
package com.cylara.identity.mparticle.events

import com.cylara.identity.DeviceContext
import com.cylara.identity.analytics.model.AnalyticsEventMetadata
import com.cylara.identity.ext.filterNotEmpty
import com.cylara.identity.mparticle.ConfigurationEventAttributesProvider
import com.cylara.identity.mparticle.EventType
import com.cylara.identity.mparticle.params.EventParams

class PageLoadEvent(
    private val deviceContext: DeviceContext,
    private val eventParams: EventParams,
    private val isAuthenticated: Boolean,
    private val metadata: AnalyticsEventMetadata,
    private val attributesProvider: ConfigurationEventAttributesProvider,
    private val extraAttributes: Map<String, String>
) :
    Event {
    override val name = "Page Load"
    override val type = EventType.NAVIGATION
    override val attributes: Map<String, String?>
        get() {
            // LinkedHashMap keeps keys in the order in which their first non-null value arrived,
            // so extra attributes lead the result.
            val mergedAttributes = LinkedHashMap<String, String?>()
            // Priority follows list order: if extraAttributes, after filterNotEmpty, holds
            // Orientation = X, the device orientation is dropped.
            listOf<Map<String, String?>>(
                extraAttributes.filterNotEmpty(),
                authenticationProvider(isAuthenticated),
                mapOf(
                    "Screen Width" to deviceContext.screenSize().first.toString(),
                    "Screen Height" to deviceContext.screenSize().second.toString(),
                    "Orientation" to deviceContext.orientation().name
                ),
                attributesProvider(eventParams),
                // metadata keys carry no values, so the merge below leaves them out
                mapOf(
                    "MVPD" to null,
                    "MVPD Authenticated" to null,
                    "Entitlement" to null,
                    "Profile" to null,
                    "Article ID" to null,
                    "Author" to null,
                    "People" to null,
                    "Published Date" to null,
                    "Vertical Name" to null,
                    "Category" to null,
                    "Topics" to null,
                    "Show Title" to null,
                    "Show Type" to null,
                    "UTM Campaign" to null,
                    "UTM Content" to null,
                    "UTM Medium" to null,
                    "UTM Source" to null,
                    "UTM Tags" to null,
                    "UTM Term" to null,
                    "Sponsor" to null
                ),
                buildMap {
                    // This is always put here but kept only if no earlier map set Page Load
                    // Duration; the eventParams fields below are added only when they are not
                    // null.
                    put("Page Load Duration", "None")
                    eventParams.name?.let { put("Page Name", it) }
                    eventParams.openType?.let { put("Open Type", it) }
                    eventParams.referringPage?.let { put("Referring Page", it) }
                    eventParams.pageType?.let { put("Page Type", it) }
                }
            ).forEach { attributeMap ->
                // the first non-null value for a key wins
                attributeMap.forEach { (key, value) ->
                    if (mergedAttributes[key] == null && value != null) {
                        // Because of the null check on value, the returned map never holds null
                        // values despite its String? type.
                        mergedAttributes[key] = value
                    }
                }
            }
            return mergedAttributes
        }

}
