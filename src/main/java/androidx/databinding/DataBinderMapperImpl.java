package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil looks up by name: it joins the mappers of the modules
 * whose layouts use data binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zm.module.walk.DataBinderMapperImpl());
    addMapper(new com.ys.peaswalk.DataBinderMapperImpl());
    addMapper(new com.ixvatia.module.mine.DataBinderMapperImpl());
  }
}
