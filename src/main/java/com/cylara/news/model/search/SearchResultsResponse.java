/*
 * Gson maps the reply's metaData and results onto the fields with the same names. The setters let
 * code build a reply by hand.
 */
package com.cylara.news.model.search;

import java.util.List;

/**
 * Gson reply of the article search: paging metadata and one page of results.
 */
public class SearchResultsResponse {

    private MetaData metaData;

    private List<SearchResult> results;

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public List<SearchResult> getResults() {
        return results;
    }

    public void setResults(List<SearchResult> results) {
        this.results = results;
    }

    public static class MetaData {

        /**
         * The type is a primitive long, so a missing value reads 0, never null.
         */
        private long totalResults;

        public long getTotalResults() {
            return totalResults;
        }

        public void setTotalResults(long totalResults) {
            this.totalResults = totalResults;
        }
    }
}
