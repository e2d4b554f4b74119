/*
 * Receives a tapped push through the Umeng click activity, copies its "body" extra onto a
 * SplashActivity launch and closes itself, so the payload goes through the normal start-up flow.
 */
package com.galbevo.union.ui.push;

import android.content.Intent;
import android.os.Bundle;

import com.galbevo.union.ui.start.SplashActivity;
import com.orhanobut.logger.Logger;
import com.umeng.message.UmengNotifyClickActivity;

public class UnmengPushActivity extends UmengNotifyClickActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Logger.d("=== 推送json %s", body);
        Intent nIntent = new Intent(UnmengPushActivity.this, SplashActivity.class);
        nIntent.putExtra("body", body);
        startActivity(nIntent);
        // Finishing here keeps this pass-through screen off the back stack.
        finish();
    }
}
