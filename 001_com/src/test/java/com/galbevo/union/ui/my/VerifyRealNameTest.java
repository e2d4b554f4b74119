/*
 * Walks a partner who has not been verified through real-name verification, starting from the "me"
 * tab. A real PNG is handed to the four photo views, and the server must then hold four uploads.
 * The test submits at each stage to see which check fails next: the photos first, then the city.
 * It then picks a city from the province dialog and submits. Success is read both in the server's
 * user record and in the app's stored REAL_FLAG.
 */
package com.galbevo.union.ui.my;

import static org.junit.Assert.assertEquals;

import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.widget.UploadPhotoView.UpLoadPhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.Store;

/**
 * Real-name verification of a new partner from the "me" tab: the four photos, name, ID,
 * card and city, then the server holds the partner as verified.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyRealNameTest extends UnionServerTest {

    @Test
    public void aNewPartnerIsVerifiedWithPhotosAndCity() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.png");
        // A real 64x64 PNG on disk gives the upload code a readable file to send.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        VerifyNameBeforeActivity before = openFromMeTab("13800000004", R.id.rlGrade, VerifyNameBeforeActivity.class);
        click(before.findViewById(R.id.btnToVerify));
        VerifyRealNameActivity verify = openNext(before, VerifyRealNameActivity.class);

        click(verify.findViewById(R.id.tvSubmit));
        // With nothing filled in, the front ID photo is the first check to fail.
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        // Each photo view's result listener gets the file path directly instead of going through a
        // picker, and each view then uploads, so the store gains four upload rows.
        for (int id : new int[]{R.id.frontCertIdCardView, R.id.backCertIdCardView, R.id.handCertIdCardView, R.id.settleFrontBankCardView}) {
            ((UpLoadPhotoView) verify.findViewById(id)).getResultListener().onPathSelected(photo.getPath());
        }
        waitFor("the uploads", () -> server.store.table("uploads").size() == 4);
        // Pending main-thread work is run so the views have handled their upload answers before
        // typing starts.
        settle();
        type(verify, R.id.etName, "赵敏");
        type(verify, R.id.etIdNum, "110101199505051234");
        type(verify, R.id.etBankNum, "6222020200198765432");
        click(verify.findViewById(R.id.tvSubmit));
        // Photos, name, ID and card now pass, so the city is the next check to fail.
        assertEquals("未选择城市", ShadowToast.getTextOfLatestToast());

        click(verify.findViewById(R.id.tvAddress));
        waitFor("the provinces", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        settle();
        // Finishing the province dialog with its initial choice is what gives businessCity 北京市
        // below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        click(verify.findViewById(R.id.tvSubmit));
        waitFor("the verification", () -> Store.number(server.store.user("13800000004"), "realFlag") == 1);
        com.google.gson.JsonObject user = server.store.user("13800000004");
        assertEquals("赵敏", Store.text(user, "buddyName"));
        assertEquals("北京市", Store.text(user, "businessCity"));
        // REAL_FLAG is written on the app side after the server's answer, so pending work is run
        // before it is read.
        settle();
        assertEquals(1, SpUtil.getInt("REAL_FLAG", 0));
    }
}
