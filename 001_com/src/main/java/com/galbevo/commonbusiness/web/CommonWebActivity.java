/*
 * Reads every option from the launching intent once in onCreate, builds the page around one
 * WebFragment and routes all button taps through one onClick. The fragment field is state that
 * other methods share: onActivityResult forwards results to it and onBackPressed asks it about
 * history, so it has to be set in onCreate before either runs. Share, shop and agree each map to
 * one branch of onClick.
 */
package com.galbevo.commonbusiness.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.entity.ShareInfoBean;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbase.util.ShareUtils;
import com.galbevo.commonbusiness.R;
import com.galbevo.commonbusiness.util.ExtendColumnUtils;
import com.umeng.socialize.media.UMImage;

/**
 * Common web page for the route /business/commonWeb: hosts WebFragment on the extra "path" under the
 * title "title". With "shareInfo" the right button shares the page; an "extendColumn" of type 1
 * shows the shop entry; "isNeedButton" shows the agree-and-sign button (to /hclm/handWrite). Back goes back in the page's history first, unless "isDirect" is set.
 */
@Route(path = "/business/commonWeb")
public class CommonWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These start as empty text, but onCreate overwrites both with getStringExtra, so a missing
     * extra leaves null, not the empty default.
     */
    public String path = "";
    public String title = "";
    public String extendColumn;
    public boolean isDirect;
    public boolean needButton;
    public ShareInfoBean shareInfo;

    public WebFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        title = intent.getStringExtra("title");
        extendColumn = intent.getStringExtra("extendColumn");
        // A missing flag reads as false, so going back through the page's history is what happens
        // by default.
        isDirect = intent.getBooleanExtra("isDirect", false);
        needButton = intent.getBooleanExtra("isNeedButton", false);
        shareInfo = (ShareInfoBean) intent.getSerializableExtra("shareInfo");

        setContentView(R.layout.business_activity_common_web);
        setStatusBarColor2(R.color.common_bg_white, !CommonUtil.isNightMode());
        setupNavigationBar(true, title);

        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // by its container id instead of a second copy being added.
        if (savedInstanceState == null) {
            fragment = WebFragment.newInstance(path);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            fragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }

        // Hidden when there is no shareInfo; onClick also checks shareInfo, so a tap never reaches
        // share while it is null.
        findViewById(R.id.ll_right).setVisibility(shareInfo != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_right).setOnClickListener(this);
        // Made visible only for type 1; for any other type the visibility stays as the layout sets
        // it.
        if (ExtendColumnUtils.getExtendColumnType(extendColumn) == 1) {
            findViewById(R.id.llShop).setVisibility(View.VISIBLE);
        }
        // The listener is set whether or not the shop entry is shown.
        findViewById(R.id.ivShop).setOnClickListener(this);
        findViewById(R.id.bt_agree).setVisibility(needButton ? View.VISIBLE : View.GONE);
        findViewById(R.id.bt_agree).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scanner and pickers were started for the fragment, so their results go to it.
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!isDirect && fragment.canGoBack()) {
            fragment.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_right && shareInfo != null) {
            new ShareUtils(this).share(shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getHref(), new UMImage(this, R.drawable.ic_share));
        } else if (id == R.id.ivShop) {
            ExtendColumnUtils.jumpByExtendColumn(extendColumn);
        } else if (id == R.id.bt_agree) {
            // Opens the signing screen with no extras and does not finish this page, so it stays
            // beneath.
            ARouter.getInstance().build("/hclm/handWrite").navigation();
        }
    }
}
