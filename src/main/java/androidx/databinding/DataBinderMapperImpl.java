package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name. It holds the app's mapper, which
 * brings in its own dependencies (the adapters library's mapper) through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cydenex.mCamView2.DataBinderMapperImpl());
  }
}
