/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.cylara.news;

public class DataBindingInfo {
}
