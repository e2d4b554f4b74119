/*
 * Runs a two-step region picker in one activity. The intent brings a DetailAreaModel for the
 * province already chosen and that province's city list. One CityAdapter shows the cities first,
 * then swaps in the tapped city's districts, and mIsDistrict records which level is on screen so
 * onAreaClick knows what a tap means. When a district is picked, or a city that has no districts,
 * the filled model is returned as the result and the activity finishes.
 */
package com.torderel.openmerchantsdk.activity.merchantcustomlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.adapter.CityAdapter;
import com.torderel.openmerchantsdk.base.Consts;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.model.BiggerAreaModel;
import com.torderel.openmerchantsdk.model.DetailAreaModel;
import com.torderel.openmerchantsdk.ui.SideBarView;

import java.util.ArrayList;

/**
 * City, then district, of the province chosen before; the whole region goes back to the screen
 * that started the province picker (the result is forwarded) under "extraAreaModel".
 */
public class OpenMerchantCityActivity extends OpenMerchantBaseActivity {
    private TextView mToolbarTitle;
    private ListView mListView;
    private CityAdapter mCityAdapter;
    private DetailAreaModel mDetailAreaModel;
    /**
     * False while cities are shown, true once a city's districts are.
     */
    private boolean mIsDistrict;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_merchant_searchlist_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        dismissActionBarTitle();
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mListView = findViewById(R.id.listview);
        // The auto-locate row of the shared search layout is hidden on this screen.
        findViewById(R.id.ll_auto_locate).setVisibility(View.GONE);
        SideBarView letterBar = findViewById(R.id.letter_bar);

        Intent intent = getIntent();
        mDetailAreaModel = (DetailAreaModel) intent.getSerializableExtra(Consts.DETAIL_AREA_MODEL);
        // A fresh model keeps the setters in onAreaClick from hitting null. Its province fields
        // then stay unset.
        if (mDetailAreaModel == null) {
            mDetailAreaModel = new DetailAreaModel();
        }
        @SuppressWarnings("unchecked")
        ArrayList<BiggerAreaModel> cities = (ArrayList<BiggerAreaModel>) intent.getSerializableExtra(Consts.EXTRA_REGIONLIST);

        mCityAdapter = new CityAdapter(this);
        mListView.setAdapter(mCityAdapter);
        // The letter side bar scrolls this list and shows the touched letter in the overlay view.
        letterBar.setListView(mListView);
        letterBar.setTextView((TextView) findViewById(R.id.overlay_letter_tv));
        showCities(cities);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAreaClick(position);
            }
        });
    }

    private void showCities(ArrayList<BiggerAreaModel> cities) {
        mIsDistrict = false;
        mToolbarTitle.setText(R.string.title_city);
        // A missing city list is shown as an empty list.
        mCityAdapter.setData(cities == null ? new ArrayList<>() : cities);
    }

    private void onAreaClick(int position) {
        // Name and code are read before setData can replace the rows behind this position.
        String name = mCityAdapter.getAreaName(position);
        String code = mCityAdapter.getAreaId(position);
        if (!mIsDistrict) {
            mDetailAreaModel.setCityName(name);
            mDetailAreaModel.setCityCode(code);
            @SuppressWarnings("unchecked")
            ArrayList<BiggerAreaModel> districts = (ArrayList<BiggerAreaModel>) mCityAdapter.getItem(position);
            if (districts != null && !districts.isEmpty()) {
                mIsDistrict = true;
                mToolbarTitle.setText(R.string.title_district);
                mCityAdapter.setData(districts);
                // The list jumps back to the top, so the district list does not keep the scroll
                // position of the city list.
                mListView.setSelection(0);
                return;
            }
            // A city without districts is itself the finest region.
            mDetailAreaModel.setDistrictName("");
            // The city's own code is used as the district code. For example, a city with code C
            // and no districts returns cityCode C, districtCode C and an empty district name.
            mDetailAreaModel.setDistrictCode(code);
        } else {
            mDetailAreaModel.setDistrictName(name);
            mDetailAreaModel.setDistrictCode(code);
        }
        Intent data = new Intent();
        data.putExtra(Consts.EXTRA_AREAMODEL, mDetailAreaModel);
        setResult(RESULT_OK, data);
        finish();
    }
}
