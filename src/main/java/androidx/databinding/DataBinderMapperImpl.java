package androidx.databinding;

/**
 * The mapper that DataBindingUtil starts from (the data binding build makes it): it joins the app's mapper, which
 * in turn names the base adapters and the common module. The app's mapper is named, not referenced, so that the
 * merged mapper loads it when it is in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.alnovia.sceneengine.DataBinderMapperImpl");
  }
}
