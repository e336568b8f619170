package com.cylara.news.enums;

/**
 * The available failure types that a push can fail.
 */
public enum PushFailureType {
    /**
     * Constants are unlabelled; code that stores or compares them by ordinal depends on this
     * declaration order.
     */
    NETWORK_ERROR,
    MALFORMED_URL,
    ARTICLE_NOT_AVAILABLE,
    CONTENT_NOT_AVAILABLE
}
