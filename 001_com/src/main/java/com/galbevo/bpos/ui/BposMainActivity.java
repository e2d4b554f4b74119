/*
 * On creation, runs the BaseActivity setup and then shows the bpos_activity_bpos_main layout,
 * using the plain BasePresenter type.
 */
package com.galbevo.bpos.ui;

import android.os.Bundle;

import com.galbevo.bpos.R;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.BasePresenter;

public final class BposMainActivity extends BaseActivity<BasePresenter> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bpos_activity_bpos_main);
    }
}
