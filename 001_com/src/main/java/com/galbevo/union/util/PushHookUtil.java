/*
 * Turns a push message's JSON payload into navigation. Only an "extra" object with redirectType 2
 * acts, and its "param" string is parsed into a CommonPushBean. With no target, the message list
 * activity opens. Otherwise the target URL, optionally personalised with the stored BUDDY_NO
 * value, opens in the common web page through ARouter.
 */
package com.galbevo.union.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.union.entity.push.CommonPushBean;
import com.galbevo.union.ui.main.MessageActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHookUtil {

    public static void handlePushMessage(Context context, String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONObject point = jsonObject.optJSONObject("extra");
            if (point != null){
                // optInt gives 0 when the key is absent, so such messages do nothing.
                int redirectType = point.optInt("redirectType");
                if (redirectType == 2) {
                    // 取出行为参数，跳转到目标页面
                    String paramJson = point.optString("param");
                    // A missing param becomes an empty string, which Gson parses to null, and that
                    // leads to the message list.
                    CommonPushBean bean = new Gson().fromJson(paramJson, CommonPushBean.class);

                    String url = bean != null ? bean.getTarget() : null;
                    if(TextUtils.isEmpty(url)){
                        Intent intent = new Intent(context, MessageActivity.class);
                        // Starting an activity from a non-Activity context requires the new-task
                        // flag.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }else {
                        if (bean.isTakeParamFlag()) {
                            String paramsKey = bean.getParamBuddyKey();
                            if (!TextUtils.isEmpty(paramsKey)) {
                                // Every occurrence of the key text in the URL is replaced by the
                                // stored value.
                                url = url.replace(paramsKey, SpUtil.getString("BUDDY_NO"));
                            }
                        }
                        Postcard postcard = ARouter.getInstance().build("/business/commonWeb");
                        postcard.withString("path", url);
                        postcard.withString("title", bean.getTitle());
                        postcard.navigation();
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed message JSON is only logged; exceptions thrown by Gson are not caught
            // here.
            e.printStackTrace();
        }
    }
}
