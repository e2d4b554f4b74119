// Stand-in for the androidx.databinding.DataBinderMapperImpl the data-binding compiler generates
// in an app (not available here): it joins the binding mappers of the app's modules. The app
// module's own mapper (com.galbevo.union.DataBinderMapperImpl) is not in the sources, so the
// module mappers found there are named directly; any that is absent is skipped.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("com.galbevo.union.DataBinderMapperImpl");
        addMapper("com.torderel.openmerchantsdk.DataBinderMapperImpl");
        addMapper("com.galbevo.team.DataBinderMapperImpl");
        addMapper("com.galbevo.card.DataBinderMapperImpl");
        addMapper("com.galbevo.helper.union.DataBinderMapperImpl");
    }
}
