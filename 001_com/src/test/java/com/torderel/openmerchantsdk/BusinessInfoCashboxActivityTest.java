/*
 * Fills the cash box merchant's business screen under Robolectric and checks the shared model as
 * each part comes back. openBusiness prepares a new application with a contact and short name and
 * sets the next location through AMapLocationClient before the screen opens, so the first region
 * comes from that location. The test then replaces the region through the province and city lists
 * and picks the business scope from two levels of lists. It types the street address and takes one
 * shop photo, then checks that next leads to MerchantLegalPersonAccountInfoActivity.
 */
package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.torderel.openmerchantsdk.activity.MerchantShopPhotoActivity;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity;
import com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoCashboxActivity;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.MccSmallSortActivity;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.OpenMerchantCityActivity;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.OpenMerchantMccSortActivity;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.OpenMerchantProvinceActivity;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The cash box merchant's business. The region comes from the device's location (through the app's
 * location handler; the device is where the test puts it) or from the province, city and district
 * lists; the scope from the two business levels; shop photos from the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessInfoCashboxActivityTest extends MerchantSdkServerTest {

    private static void tapRow(ListView list, int position) {
        // Unlike the agent test's helper, this passes the adapter's own id for the position as the
        // row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        settle();
    }

    /**
     * Reads the tv_content text inside a titled item view, which is where these screens show the
     * chosen value.
     */
    private static String content(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.tv_content)).getText().toString();
    }

    private OpenMerchantBusinessInfoCashboxActivity openBusiness() {
        MerchantDetailInfoModel model = application(newApplication("13922220021", "1", "0"));
        model.setMerchantContact("张三");
        model.setMchtSimpleName("张三");
        // Set before the screen opens, so its first location is this one. That location must
        // resolve to 东城区 with region code 110101.
        AMapLocationClient.setNextLocation(39.91, 116.40);
        return open(OpenMerchantBusinessInfoCashboxActivity.class, new Intent());
    }

    @Test
    public void locationRegionScopeAndShopPhotosCompleteTheBusiness() {
        OpenMerchantBusinessInfoCashboxActivity business = openBusiness();
        waitFor("the located region", () -> content(business, R.id.tti_addr).contains("东城区"));
        assertEquals("110101", application(business).getBusinessRegionCode());

        business.findViewById(R.id.tti_addr).performClick();
        OpenMerchantProvinceActivity province = nextForResult(business, OpenMerchantProvinceActivity.class);
        // Province row 1, then row 0 twice on the city screen, closes the city screen and gives
        // region code 440106.
        tapRow(province.findViewById(R.id.listview), 1);
        OpenMerchantCityActivity city = next(province, OpenMerchantCityActivity.class);
        tapRow(city.findViewById(R.id.listview), 0);
        tapRow(city.findViewById(R.id.listview), 0);
        assertTrue(city.isFinishing());
        deliverResult(business, city);
        assertEquals("440106", application(business).getBusinessRegionCode());

        business.findViewById(R.id.tti_business_range).performClick();
        OpenMerchantMccSortActivity range = nextForResult(business, OpenMerchantMccSortActivity.class);
        // Each scope level waits for its list adapter before a row is tapped. The second level's
        // first row gives 零售超市 with MCC 5411.
        waitFor("the ranges", () -> ((ListView) range.findViewById(R.id.mcc_sort_lv)).getAdapter() != null);
        tapRow(range.findViewById(R.id.mcc_sort_lv), 1);
        MccSmallSortActivity scope = next(range, MccSmallSortActivity.class);
        waitFor("the businesses", () -> ((ListView) scope.findViewById(R.id.mcc_sort_lv)).getAdapter() != null);
        tapRow(scope.findViewById(R.id.mcc_sort_lv), 0);
        deliverResult(business, scope);
        assertEquals("零售超市", content(business, R.id.tti_business_range));
        assertEquals("5411", application(business).getMccId());

        ((EditText) business.findViewById(R.id.tet_detail_addr).findViewById(R.id.et_content)).setText("天河路100号");

        business.findViewById(R.id.shop_photo_tcv).performClick();
        MerchantShopPhotoActivity photos = nextForResult(business, MerchantShopPhotoActivity.class);
        RecyclerView slots = photos.findViewById(R.id.photo_rv);
        // Clicking the first slot opens the camera that takePhoto answers. Next then returns the
        // photo, which is stored under the ATDOORPHOTO key.
        slots.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        takePhoto(photos);
        photos.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        deliverResult(business, photos);
        assertTrue(application(business).getPhotoModels().containsKey("ATDOORPHOTO"));

        business.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        next(business, MerchantLegalPersonAccountInfoActivity.class);
    }
}
