/*
 * Shows the first-run guide pages in a ViewPager with a page indicator, then routes the user when
 * the adapter reports that the guide is finished. init registers this activity as the adapter's
 * finish listener and links the indicator to page changes. On finish, a logged-in user is routed
 * by the stored user type and anyone else goes to LoginActivity. Every route ends by finishing the
 * guide, so it does not stay on the back stack.
 */
package com.galbevo.union.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.widget.GuideIndicator;
import com.galbevo.union.R;
import com.galbevo.union.adapter.GuideAdapter;
import com.galbevo.union.ui.login.LoginActivity;
import com.galbevo.union.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements GuideAdapter.OnFinishListener {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.guide_indicator)
    public GuideIndicator guideIndicator;

    public GuideAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();

        //初始化
        init();
    }

    /**
     * List order sets page order; setCount(3) and the offscreen limit of 3 match the three
     * entries, keeping every page in memory, so adding a page means updating both numbers.
     */
    public final void init() {
        adapter = new GuideAdapter(viewPager);
        List<Integer> guideList = new ArrayList<>();
        guideList.add(R.mipmap.ic_union_guide1);
        guideList.add(R.mipmap.ic_union_guide3);
        guideList.add(R.mipmap.ic_union_guide2);
        adapter.setData(guideList);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        guideIndicator.setCount(3);
        viewPager.addOnPageChangeListener(guideIndicator);
        adapter.setListener(this);
    }

    /**
     * USETYPE defaults to 1 when unset: 1 opens MainActivity and forwards any non-empty "body"
     * extra from this activity's intent, 2 opens the ARouter path "/helperUnion/main", and any
     * other value goes to login.
     */
    public void routeByUserType() {
        int useType = SpUtil.getInt("USETYPE", 1);
        if (useType == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            String body = getIntent().getStringExtra("body");
            if (!TextUtils.isEmpty(body)) {
                intent.putExtra("body", body);
            }
            startActivity(intent);
        } else if (useType == 2) {
            ARouter.getInstance().build("/helperUnion/main").navigation();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }

    @Override
    public void onFinish() {
        if (SpUtil.isLogin()) {
            routeByUserType();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }

}
