/*
 * Holds one search hit: an id, title, section, headline tag, type name and up to four time texts.
 * The type name is kept as the raw string and turned into an int only when read, through
 * ArticleUtils. Each of the four time strings has its own setter, but they share a single getter,
 * getUpdatedMessage, which picks one by a fixed priority.
 */
package com.cylara.news.model.search;

import com.cylara.news.utils.ArticleUtils;
import com.cylara.news.utils.StringUtils;

public class SearchResult {

    private long id;

    private String headlineTag;

    private String sectionName;

    private String title;

    /**
     * Raw type string. getTypeName converts it on every call.
     */
    private String typeName;

    private String updatedMessage;

    private String displayTimestamp;

    private boolean onAirPromoContent;

    private String updatedMessageShort;

    private String displayTimestampShort;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getHeadlineTag() {
        return headlineTag;
    }

    public void setHeadlineTag(final String headlineTag) {
        this.headlineTag = headlineTag;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(final String sectionName) {
        this.sectionName = sectionName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * The conversion runs on each read, not once in the setter, so a null or unknown string goes
     * to ArticleUtils.getTypeFromString as is.
     */
    public int getTypeName() {
        return ArticleUtils.getTypeFromString(typeName);
    }

    public void setTypeName(final String typeName) {
        this.typeName = typeName;
    }

    /**
     * Priority is short display timestamp, then display timestamp, then short updated message,
     * then updated message. For example, with only displayTimestamp "5m ago" and updatedMessage
     * "Updated" set, it returns "5m ago". If none passes StringUtils.isNonEmpty, the result is an
     * empty string.
     */
    public String getUpdatedMessage() {
        if (StringUtils.isNonEmpty(displayTimestampShort))
            return displayTimestampShort;
        if (StringUtils.isNonEmpty(displayTimestamp))
            return displayTimestamp;
        if (StringUtils.isNonEmpty(updatedMessageShort))
            return updatedMessageShort;
        if (StringUtils.isNonEmpty(updatedMessage))
            return updatedMessage;
        return "";
    }

    public void setUpdatedMessage(final String updatedMessage) {
        this.updatedMessage = updatedMessage;
    }

    public void setDisplayTimestamp(final String displayTimestamp) {
        this.displayTimestamp = displayTimestamp;
    }

    public void setUpdatedMessageShort(final String updatedMessageShort) {
        this.updatedMessageShort = updatedMessageShort;
    }

    public void setDisplayTimestampShort(final String displayTimestampShort) {
        this.displayTimestampShort = displayTimestampShort;
    }

    public boolean isOnAirPromoContent() {
        return onAirPromoContent;
    }
}
