package androidx.databinding;

/**
 * The merged mapper that the data binding compiler generates in a normal build and that
 * DataBindingUtil loads by this name; no library has it. It hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalveno.generic.DataBinderMapperImpl());
    }
}
