/*
 * Any non-zero response code shows the server's message as a long toast; codes 990001 and 992031
 * also force a logout through CommonUtil2.
 */
package com.galbevo.commonbase.net;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.util.CommonUtil2;
import com.galbevo.commonbase.util.ToastUtil;

public class ResponseErrorHandler {

    public static void handleResponse(ResponseInfo responseInfo) {
        int respCode = responseInfo.getCode();
        if (respCode != 0) {
            ToastUtil.showLong(responseInfo.getMsg());
        }

        switch (respCode) {
            case 990001:
            case 992031:
                CommonUtil2.forceLogout();
                break;
            default:
                break;
        }
    }

}
