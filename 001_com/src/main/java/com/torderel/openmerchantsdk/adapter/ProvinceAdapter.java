/*
 * Adapter for the province list. setData fills original and fitems with copies of the given
 * regions. getFilter builds an AreaNameFilter from them on its first call. getItemId turns each
 * province's id into a long. getProvince finds a province by id among the rows currently shown.
 */
package com.torderel.openmerchantsdk.adapter;

import android.content.Context;
import android.widget.Filter;

import com.torderel.openmerchantsdk.model.BiggerAreaModel;

import java.util.ArrayList;

public class ProvinceAdapter extends AreaAdapter {
    public static final String ID = "id";
    public static final String NAME = "name";

    /**
     * Null until setData accepts a list.
     */
    private ArrayList<BiggerAreaModel> original;
    private Filter filter;

    /**
     * Constructor for ProvinceAdapter
     * @param context context
     */
    public ProvinceAdapter(Context context) {
        super(context);

    }


    @Override
    public int getCount() {
        return fitems == null ? 0 : fitems.size();
    }

    @Override
    public Filter getFilter() {
        // Built once and then reused. setData does not reset it, so a filter created earlier keeps
        // the original list it was given at that time.
        if (filter == null) {
            filter = new AreaNameFilter(original, fitems);
        }
        return filter;
    }

    @Override
    public ArrayList<BiggerAreaModel> getItem(int position) {
        // Narrows the return type to the province's child region list, or null before any data.
        return fitems == null ? null : fitems.get(position).regionList;
    }

    @Override
    public long getItemId(int position) {
         // Parses the id string as a number: "110000" gives 110000, while a non-numeric or null id
         // makes parseLong throw and the row gets 0.
         String id = getAreaId(position);
        try {
            return Long.parseLong(id);
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * set area data
     *
     * @param regions regions
     */
    public void setData(ArrayList<BiggerAreaModel> regions) {
        // Null or empty input is ignored, so the current rows stay unchanged.
        if (regions == null || regions.size() == 0) {
            return;
        }
        original = new ArrayList<>(regions);
        fitems = new ArrayList<>(regions);
        notifyDataSetChanged();
    }

    public BiggerAreaModel getProvince(String provinceId) {
        // Searches fitems, so a filtered-out province is not found. Returns null when no id
        // matches.
        for (BiggerAreaModel region : fitems) {
            if (region.id.equals(provinceId)) {
                return region;
            }
        }
        return null;
    }

}
