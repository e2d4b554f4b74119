/*
 * Lets the user pick a province and then hands off to OpenMerchantCityActivity to pick a city.
 * initView loads every province from AddressHelper. When the static
 * MerchantDetailInfoModel.areaLimit is set, it keeps only provinces matching availableAreaId; the
 * showForResult overloads set that flag. A row tap, or the auto-locate tap when mGpsModel is set,
 * writes the province name and code into one shared DetailAreaModel. It then sends that model and
 * the province's region list forward with FORWARD_RESULT, so the city screen's result reaches the
 * original caller. The province screen then finishes.
 */
package com.torderel.openmerchantsdk.activity.merchantcustomlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.adapter.ProvinceAdapter;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.helper.AddressHelper;
import com.torderel.openmerchantsdk.model.BiggerAreaModel;
import com.torderel.openmerchantsdk.model.DetailAreaModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.ui.SideBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class OpenMerchantProvinceActivity extends OpenMerchantBaseActivity {
    private TextView mToolbarTitle;

    private ListView provinceListview;

    private TextView mTextViewAProvince;
    private DetailAreaModel mGpsModel;
    private LinearLayout mLinearLayoutAutoLocate;

    /**
     * Holds the shown provinces; row taps read the region list, name and id from it by position.
     */
    private ProvinceAdapter provinceAdapter = null;

    private SideBarView mLetterSideBarView;
    private TextView mOverlayLetterTv;

    /**
     * One instance is reused for every tap and passed as the "detail_area_model" extra.
     */
    private DetailAreaModel mDetailAreaModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_merchant_searchlist_layout);
        initToolbar();
        findViewById();
        initView();
        setListener();
    }

    private void findViewById() {
        mToolbarTitle = findViewById(R.id.toolbar_title);
        provinceListview = findViewById(R.id.listview);
        mTextViewAProvince = findViewById(R.id.tv_locate);
        mLinearLayoutAutoLocate = findViewById(R.id.ll_auto_locate);
        mLetterSideBarView = findViewById(R.id.letter_bar);
        mOverlayLetterTv = findViewById(R.id.overlay_letter_tv);
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        dismissActionBarTitle();
    }

    private void initView() {
        mToolbarTitle.setText(R.string.title_province);
        mDetailAreaModel = new DetailAreaModel();
        provinceAdapter = new ProvinceAdapter(this);
        // autoLocateOnClick returns at once while this stays null.
        mGpsModel = null;
        try {
            // Parsing can throw JSONException; then the catch only prints it and setData is never
            // called.
            ArrayList<BiggerAreaModel> allProvinces = AddressHelper.getWholeAreaList(this);
            provinceListview.setAdapter(provinceAdapter);
            // Filtering applies only if the list loaded, availableAreaId is non-null and areaLimit
            // is true; otherwise the full list is shown.
            if (allProvinces != null && MerchantDetailInfoModel.availableAreaId != null && MerchantDetailInfoModel.areaLimit) {
                // keep only the provinces whose two-digit code prefixes one of the available area ids
                ArrayList<BiggerAreaModel> provinceList = new ArrayList();
                List<String> provinceIds = new ArrayList<>();
                for (String areaId : MerchantDetailInfoModel.availableAreaId) {
                    // Ids shorter than two characters are skipped because substring(0, 2) would
                    // throw.
                    if (areaId.length() < 2) continue;
                    // For example "110105" yields "11", so the province whose id is "11" is kept;
                    // repeated prefixes are harmless since only contains() is used.
                    provinceIds.add(areaId.substring(0, 2));
                }
                for (BiggerAreaModel province : allProvinces) {
                    if (provinceIds.contains(province.id)) provinceList.add(province);
                }
                // If no province matches, setData is not called, so the filtered list never
                // reaches the adapter.
                if (provinceList.size() > 0) provinceAdapter.setData(provinceList);
            } else {
                provinceAdapter.setData(allProvinces);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        provinceListview.setTextFilterEnabled(true);

        // Links the letter side bar to the list and the overlay TextView.
        mLetterSideBarView.setListView(provinceListview);
        mLetterSideBarView.setTextView(mOverlayLetterTv);
    }

    private void setListener() {
        mTextViewAProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoLocateOnClick();
            }
        });

        provinceListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the tapped province's region list, not the province itself.
                ArrayList<BiggerAreaModel> regionList = provinceAdapter.getItem(position);
                mDetailAreaModel.setProvName(provinceAdapter.getAreaName(position));
                mDetailAreaModel.setProvCode(provinceAdapter.getAreaId(position));
                // The city screen gets the regions plus the model holding the province name and
                // code.
                startActivity(new Intent(OpenMerchantProvinceActivity.this, OpenMerchantCityActivity.class)
                        .putExtra("regionList", regionList)
                        .putExtra("detail_area_model", mDetailAreaModel).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();
            }
        });
    }

    private void autoLocateOnClick() {
        if (null == mGpsModel) {
            return;
        }
        ArrayList<BiggerAreaModel> regionList;
        // Looks the province up in the adapter by the located province code and fills the model
        // the same way a row tap does.
        BiggerAreaModel bigger = provinceAdapter.getProvince(mGpsModel.getProvCode());
        mDetailAreaModel.setProvName(bigger.name);
        mDetailAreaModel.setProvCode(bigger.id);
        regionList = bigger.regionList;
        // Same hand-off as a row tap, plus "extra_auto_locate" set to true.
        startActivity(new Intent(OpenMerchantProvinceActivity.this, OpenMerchantCityActivity.class)
                .putExtra("regionList", regionList).putExtra("extra_auto_locate", true)
                .putExtra("detail_area_model", mDetailAreaModel).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }

    /**
     * areaLimit is a static flag read by initView; it is set here to match currentLocation.
     */
    public static void showForResult(Activity context, int requestCode, boolean currentLocation) {
        // The new activity is created later on the main thread, so its initView sees the flag
        // written on the next line.
        context.startActivityForResult(new Intent(context, OpenMerchantProvinceActivity.class), requestCode);
        MerchantDetailInfoModel.areaLimit = currentLocation;
    }

    /**
     * This overload always clears areaLimit, so the unfiltered province list is shown.
     */
    public static void showForResult(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, OpenMerchantProvinceActivity.class), requestCode);
        MerchantDetailInfoModel.areaLimit = false;
    }

}
