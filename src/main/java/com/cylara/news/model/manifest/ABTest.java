/*
 * A plain holder for a test name and its assigned value, both strings and null until set. It does
 * no parsing or comparing, so callers match names and values themselves.
 */
package com.cylara.news.model.manifest;

/**
 * One entry of the manifest's "tests" list, e.g. testName "radar_PastToFuture".
 */
public class ABTest {

    private String testName;

    private String testValue;

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestValue() {
        return testValue;
    }

    public void setTestValue(String testValue) {
        this.testValue = testValue;
    }
}
