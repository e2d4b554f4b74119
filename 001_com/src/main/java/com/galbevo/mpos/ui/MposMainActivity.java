/*
 * Entry screen of the MPOS module: inflates its layout, titles the navigation bar, sets a white
 * status bar, then runs init.
 */
package com.galbevo.mpos.ui;

import android.os.Bundle;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.BasePresenter;
import com.galbevo.mpos.R;

public final class MposMainActivity extends BaseActivity<BasePresenter>
{

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.mpos_activity_mpos_main );

        setupNavigationBar( true, "快钱Mpos" );
        setStatusBarColor2( R.color.common_bg_white, true );

        // init runs after setContentView, so view lookups placed there find the inflated layout.
        init();
    }

    public final void init()
    {

    }
}
