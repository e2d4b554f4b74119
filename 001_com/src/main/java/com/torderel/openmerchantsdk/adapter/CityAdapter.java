/*
 * Adapter for the city list. setData copies the given regions into both original and fitems and
 * discards any existing filter. getFilter builds an AreaNameFilter on demand from those two lists.
 * getView repeats the parent's letter-header rule but uses this class's own mFirstSpell and
 * ViewHolder. getCity looks a city up by id among the currently shown entries.
 */
package com.torderel.openmerchantsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.model.BiggerAreaModel;

import java.util.ArrayList;

public class CityAdapter extends AreaAdapter {

    /**
     * Snapshot of the latest setData list, which the filter narrows from; it starts empty, so
     * filtering before setData yields nothing.
     */
    private ArrayList<BiggerAreaModel> original = new ArrayList<>();
    private Filter filter;

    /**
     * Hides the parent's public field of the same name; only this private copy is written by this
     * class's getView.
     */
    private char mFirstSpell;

    private Context mContext;

    /**
     * Constructor for CityAdapter
     * @param context context
     */
    public CityAdapter(Context context){
        super(context);
        this.mContext = context;
    }

    /**
     * A null list is ignored and the previous data stays. An empty list is accepted and clears the
     * rows. Both copies are separate, so later changes to the caller's list are not seen.
     */
    public void setData(ArrayList<BiggerAreaModel> regions) {
        if (regions == null) {
            return;
        }
        original = new ArrayList<>(regions);
        fitems = new ArrayList<>(regions);
        filter = null;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0, so ids cannot tell cities apart.
        return 0;
    }

    @Override
    public int getCount() {
        // Returns 0 until setData has supplied a list.
        return fitems == null ? 0 : fitems.size();
    }

    /**
     * get AreaName by position
     * @param position position
     * @return AreaName
     */
    @Override
    public String getAreaName(int position) {
        return fitems.get(position).name;
    }

    /**
     * get AreaId by position
     * @param position position
     * @return AreaId
     */
    @Override
    public String getAreaId(int position){
        return fitems.get(position).id;
    }

    /**
     * Searches fitems, so after filtering only visible cities are found. Returns null when no id
     * matches, and each entry's id must be non-null for equals to be called on it.
     */
    public BiggerAreaModel getCity(String cityId) {
        for (BiggerAreaModel region : fitems) {
            if (region.id.equals(cityId)) {
                return region;
            }
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        // Returns the city's child regions, or null when no data has been set.
        return fitems == null ? null : fitems.get(position).regionList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String areaName = getAreaName(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_open_merchant_area, null);
            holder = new ViewHolder();
            holder.catalogTextView = convertView.findViewById(R.id.contactitem_catalog);
            holder.nameTextView = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Same header rule as the parent: the letter is shown at position 0 and wherever it
        // changes from the row above.
        final char firstSpell = getFirstSpell(position);
        if (position == 0) {
            holder.catalogTextView.setVisibility(View.VISIBLE);
            holder.catalogTextView.setText(String.valueOf(firstSpell));
        } else {
            mFirstSpell = getFirstSpell(position - 1);
            if (firstSpell == mFirstSpell) {
                holder.catalogTextView.setVisibility(View.GONE);
            } else {
                holder.catalogTextView.setVisibility(View.VISIBLE);
                holder.catalogTextView.setText(String.valueOf(firstSpell));
            }
        }
        holder.nameTextView.setText(areaName);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created on demand and keeps the original given at that time; setData drops it so the
        // next call builds one for the new list.
        if (filter == null) {
            filter = new AreaNameFilter(original,fitems);
        }
        return filter;
    }

    /**
     * Separate from the parent's ViewHolder; the tags set here hold this type, and getView casts
     * to it.
     */
    public static class ViewHolder {
        public TextView catalogTextView;
        public TextView nameTextView;
    }
}
