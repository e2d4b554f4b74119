/*
 * Maps layouts to data-binding classes for this module, but its lookup tables hold no layouts.
 * Every getDataBinder call therefore ends in null or an exception, and getLayoutId yields 0. It
 * names the base adapters mapper as its single dependency.
 */
package com.galbevo.helper.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty, so get returns 0 for any layout id and the tag check in both getDataBinder methods
     * never fires.
     */
    public static final SparseIntArray noTagIds = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    /**
     * Only id 0 is registered, mapping to "_all", so any other id gives null.
     */
    public String convertBrIdToString(int id) {
        return DataBinderMapperImpl.BrIdLookup.brIds.get(id);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (noTagIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    /**
     * A null tag, or any tag absent from the empty layoutIds map, gives 0.
     */
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            Integer layoutId = DataBinderMapperImpl.LayoutIdLookup.layoutIds.get(tag);
            return layoutId != null ? layoutId : 0;
        }
    }

    /**
     * Checks for a null or empty array first so that views[0] is never read out of bounds.
     * Otherwise it behaves like the single-view version.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views != null && views.length != 0) {
            if (noTagIds.get(layoutId) > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

        private LayoutIdLookup() {
        }
    }

    public static class BrIdLookup {
        public static final SparseArray<String> brIds = new SparseArray<>(1);

        private BrIdLookup() {
        }

        static {
            // Id 0 is the catch-all binding entry and the only key convertBrIdToString can
            // resolve.
            brIds.put(0, "_all");
        }
    }
}
