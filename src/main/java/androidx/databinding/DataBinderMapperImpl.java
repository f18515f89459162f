package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates (an Android build generates it): hands on to the app's
 * mapper, which brings the runtime's base adapters mapper with it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.ui.binding.AppDataBinderMapper());
  }
}
