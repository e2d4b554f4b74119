/*
 * Screen opened from Umeng notifications: it shows activity_um_message and forwards the launch
 * intent from onCreate, and each later intent from onNewIntent, to its MessageClickHandler.
 */
package com.galbevo.union.push;

import android.content.Intent;
import android.os.Bundle;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.BasePresenter;
import com.galbevo.union.R;

public final class UmMessageActivity extends BaseActivity<BasePresenter> {

    public final MessageClickHandler clickHandler = new MessageClickHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_um_message);
        // Called after the layout is set so the handler gets this activity and its starting
        // intent.
        clickHandler.onCreate(this, getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        clickHandler.onNewIntent(intent);
    }
}
