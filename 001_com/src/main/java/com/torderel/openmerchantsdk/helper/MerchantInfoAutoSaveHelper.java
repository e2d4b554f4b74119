/*
 * Caches MerchantDetailInfoModel objects as serialised files at dir_merchants/<member
 * id>/merchant_<key> under the SDK file path, so models are kept apart by Consts.MEMBER_ID. Saving
 * stamps the model's last-modified time first; single reads, the full listing and deletion resolve
 * the same path from the current member id. Photo paths point into a separate pictureCache folder,
 * with files named key_materialKey.jpg. The save and single-read methods synchronise on the class.
 */
package com.torderel.openmerchantsdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.base.Consts;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.util.CustomUtil;
import com.torderel.openmerchantsdk.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MerchantInfoAutoSaveHelper {

    private static String getMemberId() {
        return Consts.MEMBER_ID;
    }

    private static String getDirectory(Context mContext) {
        return FileUtil.getFilePath(mContext) + File.separator + "dir_merchants";
    }

    public static synchronized boolean saveMaterialModelToCache(String key, MerchantDetailInfoModel materialInfoAllModel, Context context) {

        // Rejects a key that fails CustomUtil.checkString, a null model or a model flagged to skip
        // saving, returning false with nothing written.
        if (!CustomUtil.checkString(key) || materialInfoAllModel == null || materialInfoAllModel.isSkipSave()) {
            return false;
        }

        // Stamps the caller's model in place before writing, so the stored copy carries its save
        // time.
        updateFileLastModifyTime(materialInfoAllModel);

        File dir = new File(getDirectory(context));
        if (!dir.exists()) {
            // mkdir creates only one level, so this parent folder must exist before the member
            // folder below is made.
            dir.mkdir();
        }

        dir = new File(getDirectory(context) + File.separator + getMemberId());
        if (!dir.exists()) {
            dir.mkdir();
        }

        // Key k is stored as the file merchant_k inside the member folder;
        // getMerchantDetailInfoModelFromCache and deleteCache build the same name.
        FileUtil.saveSerializableObjectToPath(materialInfoAllModel, getDirectory(context) + File.separator + getMemberId() + File.separator + "merchant_" + key);

        return true;
    }

    private static void updateFileLastModifyTime(MerchantDetailInfoModel materialInfoAllModel) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe; the
        // output has the form yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        materialInfoAllModel.setLastModifiedTime(simpleDateFormat.format(new Date()));
    }

    public static synchronized MerchantDetailInfoModel getMerchantDetailInfoModelFromCache(String key, Context context) {
        // The path can't be formed without a member id, so null is returned.
        if (TextUtils.isEmpty(getMemberId())) {
            return null;
        }
        if (!CustomUtil.checkString(key)) {
            return null;
        }
        Object object = FileUtil.getSerializableObjectFromPath(getDirectory(context) + File.separator + getMemberId() + File.separator + "merchant_" + key);
        if (object == null) {
            return null;
        }
        // A file holding another type returns null instead of failing on the cast.
        if (!(object instanceof MerchantDetailInfoModel)) {
            return null;
        }
        return (MerchantDetailInfoModel) object;
    }

    /**
     * Not synchronised, unlike save and single read. Returns an empty list when there is no member
     * id, no member folder or no files, and skips subdirectories and non-model files.
     */
    public static ArrayList<MerchantDetailInfoModel> getAllMerchantDetailInfoModelFromCache(Context context) {
        ArrayList<MerchantDetailInfoModel> merchantBaseInfoModels = new ArrayList<>();
        if (TextUtils.isEmpty(getMemberId())) {
            return merchantBaseInfoModels;
        }
        File file = new File(getDirectory(context) + File.separator + getMemberId());
        if (!file.exists()) {
            return merchantBaseInfoModels;
        }
        File[] files = file.listFiles();
        if (files.length <= 0) {
            return merchantBaseInfoModels;
        }
        for (File subFile : files) {
            if (subFile.isFile()) {
                Object object = FileUtil.getSerializableObjectFromFile(subFile);
                if (object instanceof MerchantDetailInfoModel) {
                    merchantBaseInfoModels.add((MerchantDetailInfoModel) object);
                }
            }
        }
        return merchantBaseInfoModels;
    }

    private static void deleteSinglePhoto(Context context, String key, String materialKey) {

        // Builds /key_materialKey.jpg; for example, key m1 and materialKey front give
        // m1_front.jpg, the same name getSaveSinglePhotoPath produces.
        StringBuilder sFileName = new StringBuilder();
        sFileName.append(File.separator);
        sFileName.append(key);
        sFileName.append("_");
        sFileName.append(materialKey);
        sFileName.append(".jpg");

        try {
            File materialFile = new File(FileUtil.getBaseAndSysPath(context, "pictureCache/", getMemberId()).getPath(), sFileName.toString());
            if (materialFile.exists()) {
                materialFile.delete();
            }
        } catch (IOException e) {
            // If the picture folder can't be resolved, the error is printed and nothing is
            // deleted.
            e.printStackTrace();
        }
        sFileName.setLength(0);
    }

    /**
     * 获取单张图片的缓存路径
     */
    public static String getSaveSinglePhotoPath(Context context, String key, String materialKey) throws IOException {
        // Passes on the IOException from resolving the member's pictureCache folder.
        return FileUtil.getBaseAndSysPath(context, "pictureCache/", getMemberId()).getPath() + File.separator + key + "_" + materialKey + ".jpg";
    }

    public static boolean deleteCache(String merchantID, Context context) {
        boolean delete = false;
        if (CustomUtil.checkString(getMemberId()) && CustomUtil.checkString(merchantID)) {
            String fileName = getDirectory(context) + File.separator + getMemberId() + File.separator + "merchant_" + merchantID;
            File file = new File(fileName);
            // Returns true only when the file existed and File.delete succeeded; invalid ids or a
            // missing file give false.
            if (file.exists()) {
                Logs.debug("delete material " + fileName);
                delete = file.delete();
            }
        } else {
            delete = false;
        }

        return delete;
    }

}
