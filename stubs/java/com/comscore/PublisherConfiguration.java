// Stand-in for the comScore Analytics SDK (the served com.comscore:android-analytics 6.x lacks the members this
// app calls and needs native libraries): only what this app calls.
package com.comscore;

/**
 * Keeps a publisher's id, secret, application name and secure-transmission flag, filled in through
 * Builder, whose build() throws IllegalArgumentException when the publisher id is null or empty.
 */
public class PublisherConfiguration {
    private final String publisherId;
    private final String publisherSecret;
    private final String applicationName;
    private final boolean secureTransmission;

    private PublisherConfiguration(Builder builder) {
        publisherId = builder.publisherId;
        publisherSecret = builder.publisherSecret;
        applicationName = builder.applicationName;
        secureTransmission = builder.secureTransmission;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getPublisherSecret() {
        return publisherSecret;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public boolean isSecureTransmission() {
        return secureTransmission;
    }

    public static class Builder {
        private String publisherId;
        private String publisherSecret;
        private String applicationName;
        private boolean secureTransmission;

        public Builder() {
        }

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public Builder publisherSecret(String publisherSecret) {
            this.publisherSecret = publisherSecret;
            return this;
        }

        public Builder applicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Builder secureTransmission(boolean secureTransmission) {
            this.secureTransmission = secureTransmission;
            return this;
        }

        public PublisherConfiguration build() {
            if (publisherId == null || publisherId.isEmpty()) {
                throw new IllegalArgumentException("publisherId is required");
            }
            return new PublisherConfiguration(this);
        }
    }
}
