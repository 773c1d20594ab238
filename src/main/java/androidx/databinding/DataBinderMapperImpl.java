package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name. It merges the mapper of the
 * jsbccore module, the only module with binding layouts; that mapper in turn brings in the
 * data binding library's base adapters mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.android.jsbcmasterapp.jsbccore.DataBinderMapperImpl());
    }
}
