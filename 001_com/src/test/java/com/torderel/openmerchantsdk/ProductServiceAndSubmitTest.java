/*
 * Drives the product screen of a seeded application. openProducts fills the model fields that the
 * preview and the server need, opens ProductServiceActivity and waits until the server's products
 * are listed; tap then opens one of them by its shown name. A product's detail screen is started
 * for a result, and that result is delivered back to the product screen, which moves the product
 * into the opened list. The terminal SN comes either from the scanner, reached through two
 * TransferActivity screens, or from the add-SN dialog, and the server checks it before the product
 * can be opened. Submission ends with the merchant record read back from the stub server's store.
 */
package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity;
import com.torderel.openmerchantsdk.activity.OpenWechatAlipayServiceActivity;
import com.torderel.openmerchantsdk.activity.UploadMerchantInfoActivity;
import com.torderel.openmerchantsdk.activity.UploadSuccesMerchantActivity;
import com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity;
import com.torderel.openmerchantsdk.activity.productservice.ProductServiceActivity;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.wallet.kits.core.modules.TransferActivity;
import com.galbevo.union.ui.scan.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import stubserver.Store;

/**
 * The cash box merchant's products (the card terminal with its SN and rate,
 * WeChat collection), the preview of the whole application and its submission, which the server
 * then holds in review. Runs under the app's own Application: the terminal's SN is read with the
 * app's scanner screen (its camera stand-in reads what the test sets), through the app's handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductServiceAndSubmitTest extends MerchantSdkServerTest {

    /**
     * Measures and lays out the list in a 1000 by 2000 box so that its view holders are bound;
     * without this, findViewHolderForAdapterPosition returns null and tap fails.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Clicks the first row whose name text equals the given name, then settles. Every row must
     * have a bound holder, and a name that is not listed fails the test with an AssertionError.
     */
    private static void tap(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                holder.itemView.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private ProductServiceActivity openProducts(String mobile) {
        Activity home = newApplication(mobile, "1", "0");
        // Fields that the person, bank and business screens would fill are set directly, so the
        // preview and the submitted record have a contact, an ID, an account and an address.
        MerchantDetailInfoModel model = application(home);
        model.setMerchantContact("张三");
        model.setMchtSimpleName("张三");
        model.setCardId("110101199003076632");
        model.setBankAccName("张三");
        model.setBankAccout("6222020000000099");
        model.setBankName("中国工商银行");
        model.setUnionName("中国工商银行北京王府井支行");
        model.setBusinessRegionTxt("北京市北京市东城区");
        model.setBusinessAddress("东单北大街1号");
        ProductServiceActivity.navigateByCashbox(home);
        ProductServiceActivity products = next(home, ProductServiceActivity.class);
        // A cash box application lists three products to open; the haoda application in the last
        // test lists two.
        waitFor("the products", () -> ((RecyclerView) products.findViewById(R.id.rv_no_open)).getAdapter().getItemCount() == 3);
        return products;
    }

    @Test
    public void terminalAndWechatOpenedThenTheApplicationIsSubmitted() {
        ProductServiceActivity products = openProducts("13922220041");

        tap(list(products, R.id.rv_no_open), "刷卡收款");
        OpenProductServiceDetailActivity pos = nextForResult(products, OpenProductServiceDetailActivity.class);
        // The scanner reads this SN once its screen opens.
        ZXingScannerView.setNextResult("P0000001");
        pos.onScanCodeClick(null);
        // The first TransferActivity asks for the camera permission, and the second starts the
        // scanner for a result.
        next(pos, TransferActivity.class); // the camera permission (granted)
        TransferActivity transfer = next(pos, TransferActivity.class);
        // frames come as the clock goes on (the scanner's line animates for as long as it is open)
        ShadowChoreographer.setPaused(true);
        ScanActivity scan = nextForResult(transfer, ScanActivity.class);
        waitFor("the scan", scan::isFinishing);
        deliverResult(transfer, scan);
        // The SN counts as checked only once the stub has served term/checkSN with PN-0000; settle
        // then lets the detail screen take it in before open is pressed.
        waitFor("the checked SN", () -> server.served.toString().contains("term/checkSN -> \"PN-0000\""));
        settle();
        pos.findViewById(R.id.open_bt).performClick();
        deliverResult(products, pos);

        tap(list(products, R.id.rv_no_open), "微信收款");
        OpenWechatAlipayServiceActivity wechat = nextForResult(products, OpenWechatAlipayServiceActivity.class);
        // The open button is pressed only after the rate has been fetched from pay/getPayRate.
        waitFor("the rate", () -> server.served.toString().contains("pay/getPayRate"));
        wechat.findViewById(R.id.open_bt).performClick();
        deliverResult(products, wechat);
        // Both delivered results have moved their products into the opened list.
        assertEquals(2, list(products, R.id.rv_opened).getAdapter().getItemCount());
        assertTrue(application(products).getCashboxOpenServiceList().contains("1"));

        products.findViewById(R.id.btn_to_preview).performClick();
        MerchantInfoPreviewActivity preview = next(products, MerchantInfoPreviewActivity.class);
        assertEquals("张三", ((TextView) preview.findViewById(R.id.merchant_name_tv).findViewById(R.id.tv_content)).getText().toString());
        // The preview loads its opened products after it starts, so the count is polled.
        waitFor("the opened products", () -> ((RecyclerView) preview.findViewById(R.id.open_rv)).getAdapter().getItemCount() == 2);

        preview.findViewById(R.id.btn_commit).performClick();
        UploadMerchantInfoActivity upload = next(preview, UploadMerchantInfoActivity.class);
        next(upload, UploadSuccesMerchantActivity.class);
        JsonObject merchant = server.store.first("sdkMerchants", "mchtMobile", "13922220041");
        // Submitting leaves the merchant with status 2 and the scanned SN stored as a one-element
        // JSON array.
        assertEquals(2, Store.number(merchant, "status"));
        assertEquals("张三", Store.text(merchant, "merchantContact"));
        assertEquals("[\"P0000001\"]", merchant.get("boxSN").toString());
        assertEquals("1", Store.text(merchant, "wechatPay"));
    }

    @Test
    public void previewNeedsAnOpenedProductAndATerminalNeedsItsSn() {
        ProductServiceActivity products = openProducts("13922220042");
        // With nothing opened, the preview refuses to start.
        products.findViewById(R.id.btn_to_preview).performClick();
        assertEquals(products.getString(R.string.open_merchant_open_one_product), ShadowToast.getTextOfLatestToast());

        tap(list(products, R.id.rv_no_open), "刷卡收款");
        OpenProductServiceDetailActivity pos = nextForResult(products, OpenProductServiceDetailActivity.class);
        pos.findViewById(R.id.tei_add_sn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_sn)).setText("P1000001");
        // An SN typed into the dialog goes through the same server check, which refuses P1000001
        // with PN-4002.
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor("the refusal", () -> "该机具不支持此类商户[PN-4002]".equals(ShadowToast.getTextOfLatestToast()));
        // The refused SN was not kept, so opening the terminal still asks for a device.
        pos.findViewById(R.id.open_bt).performClick();
        assertEquals(pos.getString(R.string.open_merchant_insert_device_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedHaodaCodeWithItsSignIsChecked() {
        Activity home = newApplication("13922220043", "2", "0");
        ProductServiceActivity.navigateByHaoda(home);
        ProductServiceActivity products = next(home, ProductServiceActivity.class);
        waitFor("the products", () -> ((RecyclerView) products.findViewById(R.id.rv_no_open)).getAdapter().getItemCount() == 2);
        tap(list(products, R.id.rv_no_open), "好哒收款");
        OpenProductServiceDetailActivity haoda = nextForResult(products, OpenProductServiceDetailActivity.class);
        // A haoda code carries its sign after the ampersand; the test only checks that the server
        // accepted the scanned code.
        ZXingScannerView.setNextResult("H0000001&X");
        haoda.onScanCodeClick(null);
        next(haoda, TransferActivity.class); // the camera permission (granted)
        TransferActivity transfer = next(haoda, TransferActivity.class);
        ShadowChoreographer.setPaused(true);
        ScanActivity scan = nextForResult(transfer, ScanActivity.class);
        waitFor("the scan", scan::isFinishing);
        deliverResult(transfer, scan);
        waitFor("the checked code", () -> server.served.toString().contains("term/checkSN -> \"PN-0000\""));
    }
}
