package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates: it joins the app's mapper, which brings in the
 * libraries' mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ll.avatar.mobile.DataBinderMapperImpl());
  }
}
