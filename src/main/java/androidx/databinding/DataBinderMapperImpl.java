/*
 * Registers the app's own binding mapper as the one mapper this merged mapper consults for layout
 * lookups.
 */
package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name (normally generated): it hands on to the app's
 * mapper, which collects the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cylara.news.DataBinderMapperImpl());
  }
}
