package com.sensetime.sample.common.bankcard;

public final class R {

    private R() {
    }

    public static final class id {

        public static final int camera_preview = 2131362007;
        public static final int overlay = 2131363212;

        public static final int bkc_pb_loading = 2131361951;
        public static final int bkc_choose_photo = 2131361949;
        public static final int bkc_tv_title = 2131361952;
        public static final int bkc_img_back = 2131361950;

        private id() {
        }
    }

    public static final class drawable {

        public static final int ic_back = 2131231251;

        private drawable() {
        }
    }

    public static final class layout {

        public static final int activity_bankcard = 2131558432;

        private layout() {
        }
    }

    public static final class string {

        public static final int app_name = 2131951665;
        public static final int scan_tip = 2131952345;

        private string() {
        }
    }
}
