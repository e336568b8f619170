/*
 * Plain getters and setters over a name, two address lines and a nested ContactInformation, with
 * no derived values. Each getter returns the stored reference as it is, so callers must handle
 * null for every field, the nested object included.
 */
package com.cylara.news.model.manifest;

/**
 * The station's contact block of the manifest; fields stay null when the JSON omits them.
 */
public class Contact {

    private String name;

    private String addressLine1;

    private String addressLine2;

    private ContactInformation contactInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public ContactInformation getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInformation contactInfo) {
        this.contactInfo = contactInfo;
    }
}
