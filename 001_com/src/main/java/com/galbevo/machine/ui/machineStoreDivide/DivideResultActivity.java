/*
 * Shows a result screen titled 分仓调拨 with a white status bar; tapping the verify text opens
 * DivideDetailActivity and then closes this screen. onCreate must set the layout before initView
 * runs, because initView finds its text view through the cached lookup below, and that lookup
 * reads from the inflated layout.
 */
package com.galbevo.machine.ui.machineStoreDivide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.BasePresenter;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.machine.R;

import java.util.HashMap;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * @desc 分仓调拨页
 */
public final class DivideResultActivity extends BaseActivity<BasePresenter> {
    /**
     * Maps view ids to the views found so far; it stays null until the first lookup creates it.
     */
    public HashMap _$_findViewCache;

    public final void initView() {
        ((HcTextView) _$_findCachedViewById(R.id.tvVerifyInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Activity activity = DivideResultActivity.this;
                activity.startActivity(AnkoInternals.createIntent(activity, DivideDetailActivity.class, new Pair[0]));
                // Finishing after the start removes this screen, so going back from the detail
                // page does not return here.
                DivideResultActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.machine_activity_divide_result);
        setupNavigationBar(true, "分仓调拨");
        setStatusBarColor2(R.color.common_bg_white, true);
        initView();
    }

    /**
     * A lookup that finds null is stored, but it repeats on the next call, because get returns
     * null for that id.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
