/*
 * Abstract handler for the bank card ocr module, named openMerchant.ocrBank, holding the result
 * codes and map keys its messages use. Its codes and its jump and album keys repeat those of the
 * identity ocr handler. onResponsed is left to subclasses.
 */
package com.torderel.openmerchantsdk.handler.supporthandler.abshandler;

import android.app.Application;

import com.torderel.wallet.kits.core.modules.ModuleHandler;

    /**
     * <p>handler for the bank card ocr module – AbsOrcBankDispatchHandler
     */
    public abstract class AbsOrcBankDispatchHandler extends ModuleHandler {
        public static final String MODULE_NAME = "openMerchant.ocrBank";

        public static final int RESULT_NEED_JUMP_OPEN_MERCHANT_CAMERA = -100;
        public static final int RESULT_NEED_JUMP_OPEN_MERCHANT_CAMERA_CALLERY = -101;
        public static final int RESULT_SHOW_ALBUM = 1000;
        public static final int RESULT_NO_SHOW_ALBUM = -1000;

        public static final String KEY_IMAGE_NAME = "imageName";
        /**
         * Holds the same string as KEY_BANK_NAME, so both constants address one map entry.
         */
        public static final String KEY_CARD_TYPE = "bankName";
        public static final String KEY_CARD_NUM = "cardNum";
        public static final String KEY_BANK_NAME = "bankName";
        public static final String KEY_CARD_NAME = "cardName";
        public static final String KEY_IS_NEED_JUMP_OPENMERCHANT_CAMERA_CALLERY = "is_need_jump_openmerchant_camera_callery";
        public static final String KEY_IS_NEED_JUMP_OPENMERCHANT_CAMERA = "is_need_jump_openmerchant_camera";
        public static final String KEY_IS_SHOW_ALBUM = "is_show_album";

        public static final String KEY_PHOTO_FILE_PATH = "photoFilePath";

        public AbsOrcBankDispatchHandler(Application app) {
            super(app);
        }

        @Override
        public String initModuleName() {
            return MODULE_NAME;
        }

        @Override
        public abstract void onResponsed();
    }
