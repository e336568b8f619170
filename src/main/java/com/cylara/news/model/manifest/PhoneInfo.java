/*
 * Plain label and number pair with public fields, read and written directly without accessors.
 */
package com.cylara.news.model.manifest;

public class PhoneInfo {

    public String contactInfoLabel;
    public String contactInfoNumber;
}
