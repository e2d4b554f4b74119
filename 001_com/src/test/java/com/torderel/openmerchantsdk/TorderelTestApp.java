package com.torderel.openmerchantsdk;

import android.app.Application;

import com.galbevo.commonbase.CommonbaseTestApp;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.application.OpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.handler.supporthandler.AbsSupportModuleStore;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsAmapDispatcherHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsBoxQueryDispatchHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsIdentifyDispatchHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsOcrDispatchHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsOrcBankDispatchHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsZxingDispatchHandler;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.core.modules.ResultCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * For the form tests whose jobs need the device modules (ID and bank card OCR, liveness, location):
 * an Application as the SDK needs it (IGetOpenMerchantSdkApplication, handler stores registered on
 * start) whose device modules answer with what a test put in {@link #answers} (the module's result
 * JSON). The other tests run the app's own UnionApplication with its HandlerStore (the scanner in
 * ProductServiceAndSubmitTest, the ID card reader in AppOcrTest).
 */
public class TorderelTestApp extends CommonbaseTestApp implements IGetOpenMerchantSdkApplication {
    /** Module name -> the JSON the next request of that module gets (kept until replaced). */
    public static final Map<String, JSONObject> answers = new HashMap<>();
    /** The picture the OCR modules "take" (written to the request's photoFilePath). */
    public static byte[] photo;
    /** Module name -> the request the module received last. */
    public static final Map<String, ModuleRequest> requests = new HashMap<>();

    private final OpenMerchantSdkApplication openMerchantSdkApplication = new OpenMerchantSdkApplication();

    @Override
    public void onCreate() {
        super.onCreate();
        answers.clear();
        requests.clear();
        photo = null;
        openMerchantSdkApplication.onCreate(this, new DeviceModules(this));
    }

    @Override
    public OpenMerchantSdkApplication getOpenMerchantSdkApplication() {
        return openMerchantSdkApplication;
    }

    private static void answer(String module, ModuleRequest request, ResultCallback callback) {
        requests.put(module, request);
        String photoPath = request.getQueryParameter("photoFilePath");
        if (photoPath != null && photo != null) {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photoPath)) {
                out.write(photo);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        JSONObject result = answers.get(module);
        if (result != null) {
            callback.onSuccess(result);
        }
    }

    public static class DeviceModules extends AbsSupportModuleStore {
        public DeviceModules(Application app) {
            super(app);
        }

        @Override
        public Class<? extends AbsAmapDispatcherHandler> registerAmapHandler() {
            return Location.class;
        }

        @Override
        public Class<? extends AbsZxingDispatchHandler> registerZxingHandler() {
            return Scan.class;
        }

        @Override
        public Class<? extends AbsOcrDispatchHandler> registerOcrHandler() {
            return Ocr.class;
        }

        @Override
        public Class<? extends AbsOrcBankDispatchHandler> registerOcrBankHandler() {
            return OcrBank.class;
        }

        @Override
        public Class<? extends AbsIdentifyDispatchHandler> registerIdentifyHandler() {
            return Liveness.class;
        }

        @Override
        public Class<? extends AbsBoxQueryDispatchHandler> registerBoxQueryHandler() {
            return BoxQuery.class;
        }
    }

    public static class Location extends AbsAmapDispatcherHandler {
        public Location(Application app) {
            super(app);
        }

        @Override
        public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
            answer(MODULE_NAME, request, callback);
        }

        @Override
        public void onResponsed() {
        }
    }

    public static class Scan extends AbsZxingDispatchHandler {
        public Scan(Application app) {
            super(app);
        }

        @Override
        public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
            answer(MODULE_NAME, request, callback);
        }

        @Override
        public void onResponsed() {
        }
    }

    public static class Ocr extends AbsOcrDispatchHandler {
        public Ocr(Application app) {
            super(app);
        }

        @Override
        public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
            answer(MODULE_NAME, request, callback);
        }

        @Override
        public void onResponsed() {
        }
    }

    public static class OcrBank extends AbsOrcBankDispatchHandler {
        public OcrBank(Application app) {
            super(app);
        }

        @Override
        public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
            answer(MODULE_NAME, request, callback);
        }

        @Override
        public void onResponsed() {
        }
    }

    public static class Liveness extends AbsIdentifyDispatchHandler {
        public Liveness(Application app) {
            super(app);
        }

        @Override
        public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
            answer(MODULE_NAME, request, callback);
        }

        @Override
        public void onResponsed() {
        }
    }

    public static class BoxQuery extends AbsBoxQueryDispatchHandler {
        public BoxQuery(Application app) {
            super(app);
        }

        @Override
        public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
            answer(MODULE_NAME, request, callback);
        }

        @Override
        public void onResponsed() {
        }
    }
}
