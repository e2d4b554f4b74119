/*
 * Keeps a bank card BIN list in step with the server. downloadCardbin fetches it through
 * MerchantSDKRepository, serialises the returned model into the app's files directory and records
 * its version in private preferences. getCardBinVersion reads that version back, and
 * parseCardBinJson reads the saved model. A lazily created singleton holds the repository and a
 * CompositeDisposable that collects the download subscriptions.
 */
package com.torderel.openmerchantsdk.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.model.CardbinListModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSDKService;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.util.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardBinHelper {
    private static final String TAG = CardBinHelper.class.getSimpleName();
    // 银行卡bin码
    public static final String CARDBIN = "open_merchant_card.json";
    /**
     * getCardBinVersion returns this value when no version has been stored yet.
     */
    private static final String DEF_VERSION = "0.0";
    private static CardBinHelper sInstance;
    private MerchantSDKRepository mSDKRepository;
    private static final String PREFERENCE_NAME = "open_merchant_cardbin";

    private CompositeDisposable mCompositeDisposable;

    public static CardBinHelper getInstance() {
        // The instance is created with a double check under the class lock; the repository is
        // built from the service MerchantSdkTorderel returns on that first call.
        if (sInstance == null) {
            synchronized (CardBinHelper.class) {
                if (sInstance == null) {
                    sInstance = new CardBinHelper();
                    sInstance.mCompositeDisposable = new CompositeDisposable();
                    MerchantSDKService merchantService = MerchantSdkTorderel.getInstance().getMerchantListService();
                    sInstance.mSDKRepository = new MerchantSDKRepository(merchantService);
                }
            }
        }
        return sInstance;
    }

    public void downloadCardbin(Context context, final String fileName, String time) {
        // The callbacks capture only the application context, not the caller's context.
        final Context applicationContext = context.getApplicationContext();
        // The request runs on an io thread; the response, including the file write, is handled on
        // the main thread.
        Disposable disposable = mSDKRepository.getBankCardBin(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<CardbinListModel>>() {
                    @Override
                    public void accept(ApiResponse<CardbinListModel> response) throws Exception {
                        // Only this return code leads to saving; a response with any other code is
                        // dropped without logging.
                        if ("PN-0001".equals(response.returnCode)) {
                            CardbinListModel dataJson = response.data;
                            File dirFile = applicationContext.getFilesDir();
                            File logoFile = new File(dirFile, fileName);
                            String filePath = logoFile.getAbsolutePath();
                            Logs.printObject(filePath);
                            FileUtil.saveSerializableObjectToPath(dataJson, filePath);

                            // 银行卡bin码
                            if (CARDBIN.equals(fileName) && dataJson != null) {
                                // CARDBIN serves both as the saved file name and as the preference
                                // key, and the version is stored only for that name with a
                                // non-null model, so files saved under other names leave the
                                // stored version unchanged.
                                updataPrefCardbin(applicationContext, CARDBIN, dataJson.getVersion());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logs.printObject("发生异常");
                    }
                });
        // Kept so this subscription can be disposed together with the rest of the composite.
        mCompositeDisposable.add(disposable);
    }

    private void updataPrefCardbin(Context context, String key, String version) {
        SharedPreferences.Editor prefs = getSharedPreferences(context).edit();

        // A null or empty version writes nothing, so the previously stored value stays.
        if (TextUtils.isEmpty(version)) {
            return;
        }
        prefs.putString(key, version);
        prefs.apply();
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public String getCardBinVersion(Context context) {
        Context c = context.getApplicationContext();
        return getSharedPreferences(c).getString(CardBinHelper.CARDBIN, CardBinHelper.DEF_VERSION);
    }

    /**
     * 从本地文件读取卡bin数据
     */
    public CardbinListModel parseCardBinJson(Context context, String fileName) {
        Context c = context.getApplicationContext();
        File dirFile = c.getFilesDir();
        File logoFile = new File(dirFile, fileName);
        String filePath = logoFile.getAbsolutePath();
        try {
            // Reads the object downloadCardbin saved under the same name in the files directory;
            // any failure, including a missing file or an object of another type, returns null.
            return (CardbinListModel) FileUtil.getSerializableObjectFromPath(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<String> domainBinNumList(String domainBinNumStrWithSemicolonSplit) {
        List<String> domainList = new ArrayList<>();

        if (domainBinNumStrWithSemicolonSplit == null) {
            return domainList;
        }

        // Splits on semicolons, so "622;623" gives ["622", "623"]; a null input gives an empty
        // list.
        String[] strings = domainBinNumStrWithSemicolonSplit.split(";");
        Collections.addAll(domainList, strings);

        return domainList;
    }
}
