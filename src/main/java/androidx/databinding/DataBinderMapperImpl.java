package androidx.databinding;

/**
 * The mapper that DataBindingUtil starts from (the data binding build makes it): it joins the app's mapper, which
 * in turn names the base adapters and the common module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.alnovia.sceneengine.DataBinderMapperImpl());
  }
}
