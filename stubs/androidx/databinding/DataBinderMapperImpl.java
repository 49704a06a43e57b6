// Stands in for the androidx.databinding.DataBinderMapperImpl the data binding compiler generates: joins the app's AppDataBinderMapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.minovex.AppDataBinderMapper());
    }
}
