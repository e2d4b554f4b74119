/*
 * Lists areas from the public fitems list. Each row shows the area name under a letter header, and
 * the header appears only when the row's first letter differs from the row above. AreaNameFilter
 * narrows a copy of an original list by letter or by name prefix, stores the result in fitems, and
 * refills the ArrayAdapter's own storage. getCount, getItem and the getters read fitems directly
 * and without a null check. So fitems must be assigned, by a subclass, from outside or by
 * constructing an AreaNameFilter, before the list is shown.
 */
package com.torderel.openmerchantsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.model.AreaModel;
import com.torderel.openmerchantsdk.model.BiggerAreaModel;

import java.util.ArrayList;

/**
 * Only the header logic and the filter are shared with the subclasses; each subclass fills fitems
 * its own way.
 */
public class AreaAdapter extends ArrayAdapter implements SectionIndexer {

    private Context mContext;

    /**
     * first spell of the previous item, used to decide whether to show the catalog header
     */
    public char mFirstSpell;

    /**
     * The list the rows are drawn from. publishResults replaces it with the filtered list, so
     * positions always index the currently visible subset.
     */
    public ArrayList<BiggerAreaModel> fitems;


    /**
     * Constructor for AreaAdapter
     */
    public AreaAdapter(Context context){
        super(context, R.layout.item_open_merchant_area);
        mContext = context;
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry's regionList rather than the BiggerAreaModel itself, so a caller that
        // picks a row gets its child regions directly.
        return fitems.get(position).regionList;
    }

    @Override
    public int getCount() {
        return fitems.size();
    }

    /**
     * get AreaName by position
     * @param position position
     * @return AreaName
     */
    public String getAreaName(int position) {
        return fitems.get(position).name;
    }

    /**
     * get AreaId by position
     * @param position position
     * @return AreaId
     */
    public String getAreaId(int position){
        return fitems.get(position).id;
    }


    /**
     * get FirstSpell by position
     * @param position position
     * @return FirstSpell
     */
    public char getFirstSpell(int position) {
        // This letter drives both the row header and the section lookup in getPositionForSection.
        return fitems.get(position).firstLetterAtFirstChinese;
    }

    /**
     * get RegionList list
     * @param position position
     * @return RegionList
     */
    @SuppressWarnings("rawtypes")
    public ArrayList getRegionList(int position){
        return fitems.get(position).regionList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String areaName = getAreaName(position);
        ViewHolder holder;
        if (convertView == null) {
            // The layout is inflated without a parent, and the holder is stored as the tag so
            // recycled rows skip the findViewById calls.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_open_merchant_area, null);
            holder = new ViewHolder();
            holder.catalogTextView = convertView.findViewById(R.id.contactitem_catalog);
            holder.nameTextView = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled views may carry the previous row's header state, so every branch below sets the
        // visibility explicitly. For letters A, A, B, position 0 shows "A", position 1 hides its
        // header, and position 2 shows "B".
        final char firstSpell = getFirstSpell(position);
        if (position == 0) {
            holder.catalogTextView.setVisibility(View.VISIBLE);
            holder.catalogTextView.setText(String.valueOf(firstSpell));
        } else {
            // Overwritten on every bind; it only briefly holds the letter of the row above.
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
    public Object[] getSections() {
        // No section objects are returned, so any index bar built from getSections has no entries.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The char is compared with the int section index, so the index is taken as a character
        // code. Passing 'B' (66) returns the first position whose letter is 'B', and -1 is
        // returned when no row matches.
        for (int i = 0; i < fitems.size(); i++) {
            if (getFirstSpell(i) == sectionIndex) {
                //return the first occurrence of a city on a match letter
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }


    /**
     * Filters entries by first letter or name prefix, working from the original list handed to its
     * constructor.
     */
    public class AreaNameFilter extends Filter {

        private ArrayList<BiggerAreaModel> original;


        /**
         * Besides keeping the original, this assigns the outer adapter's fitems, so creating a
         * filter also replaces the list being shown.
         */
        public AreaNameFilter(ArrayList original, ArrayList fitems) {
            this.original = original;
            AreaAdapter.this.fitems = fitems;
        }


        @Override
        public FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Uppercasing means letter filters compare against upper-case letters. An empty prefix
            // restores a full copy of the original list.
            String filterString = prefix.toString().toUpperCase();
            if (filterString.length() == 0) {

                ArrayList<BiggerAreaModel> list = new ArrayList<>(original);
                results.values = list;
                results.count = list.size();
            } else if (filterString.matches("[a-zA-Z]+")) {
                filterString = filterString.toUpperCase();
                final ArrayList<BiggerAreaModel> list = new ArrayList<>(original);
                char filterChar = filterString.charAt(0);


                ArrayList<BiggerAreaModel> newValues = new ArrayList<>();
                for (BiggerAreaModel value : list) {
                    if (value.firstLetterAtFirstChinese == filterChar) {
                        newValues.add(value);
                    }

                }
                results.values = newValues;
                results.count = newValues.size();
            } else {
                // Any other constraint, for example Chinese text or digits, keeps entries whose
                // name starts with the uppercased constraint. The cast is needed because the loop
                // variable is declared as AreaModel.
                final ArrayList<BiggerAreaModel> list = new ArrayList<>(original);
                final int count = list.size();

                ArrayList<BiggerAreaModel> newValues = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    AreaModel value = list.get(i);
                    if (value.name.startsWith(filterString)) {
                        newValues.add((BiggerAreaModel) value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }


        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            fitems = (ArrayList<BiggerAreaModel>) results.values;

            clear();
            for (int i = 0, l = fitems.size(); i < l; i++) {
                BiggerAreaModel region = fitems.get(i);
                add(region);
            }
        }
    }

    /**
     * Caches the header and name TextViews in the row's tag.
     */
    public static class ViewHolder {
        public TextView catalogTextView;
        public TextView nameTextView;
    }
}
