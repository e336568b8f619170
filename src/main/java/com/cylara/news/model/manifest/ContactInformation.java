/*
 * Groups up to three PhoneInfo entries as public fields.
 */
package com.cylara.news.model.manifest;

public class ContactInformation {

	public PhoneInfo phone1;

	public PhoneInfo phone2;

	public PhoneInfo phone3;

}
