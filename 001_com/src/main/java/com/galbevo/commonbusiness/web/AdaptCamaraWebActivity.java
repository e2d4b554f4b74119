/*
 * Shows a WebFragment inside a page whose header, share action and buttons are set from routed
 * extras. onCreate must inject the extras before building the fragment and header, because path
 * feeds WebFragment.newInstance and the flags pick the header style and the visibility set in
 * init. Clicks from both header variants go to onViewClicked, and activity results go to the
 * fragment before the base class.
 */
package com.galbevo.commonbusiness.web;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.entity.ShareInfoBean;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbase.util.ShareUtils;
import com.galbevo.commonbusiness.R;
import com.galbevo.commonbusiness.util.ExtendColumnUtils;
import com.umeng.socialize.media.UMImage;

/**
 * WebView host page whose header, share action and agree button are driven by ARouter extras. The
 * content itself lives in WebFragment.
 */
@Route(path = "/business/adaptCamaraWeb")
public class AdaptCamaraWebActivity extends BaseActivity {

    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R.id.bt_agree)
    public Button btAgree;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.llShop)
    public LinearLayout llShop;
    @BindView(R.id.tv_right_transparent)
    public TextView tvRightTransparent;
    @Autowired(name = "path")
    public String path = "";
    @Autowired(name = "title")
    public String title = "";
    @Autowired(name = "isNeedButton")
    public boolean needButton = false;
    @Autowired(name = "isNeedShare")
    public boolean needShare = false;
    @Autowired(name = "isNeedTopTransparent")
    public boolean needTopTransparent = false;
    @Autowired(name = "shareInfo")
    public ShareInfoBean shareInfo;
    @Autowired(name = "isDirect")
    public boolean isDirect;
    @Autowired(name = "extendColumn")
    public String extendColumn;

    public WebFragment fragment;

    /**
     * Close path used by the back buttons and the hardware back key; the delete icons call finish
     * directly.
     */
    public void finishPage() {
        finish();
    }

    /**
     * Switches to the transparent header. ImmersionBar makes the status bar transparent with light
     * icons and adds a status-bar-height top margin to the transparent bar. The normal bar is
     * hidden.
     */
    public final void setupTransparentTitle(String title) {
        ImmersionBar.with(this)
                .titleBarMarginTop(findViewById(R.id.navigation_bar_transparent))
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .init();
        this.findViewById(R.id.navigation_bar_transparent).setVisibility(View.VISIBLE);
        this.findViewById(R.id.navigation_bar).setVisibility(View.GONE);
        // The title view is looked up by the commonbase R id, not this module's R.
        TextView tv = findViewById(com.galbevo.commonbase.R.id.tv_title);
        tv.setText(title);
    }

    /**
     * Does nothing when no shareInfo extra was passed, even if the share labels are visible.
     */
    public final void showShareDialog() {
        ShareUtils su = new ShareUtils(this);
        if (shareInfo != null) {
            su.share(shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getHref(), new UMImage(this, R.drawable.ic_share));
        }
    }

    /**
     * Sets visibility once from the injected flags. Both share labels follow needShare, so either
     * header variant offers the same action.
     */
    public void init() {

        if (needButton) {
            btAgree.setVisibility(View.VISIBLE);
        } else {
            btAgree.setVisibility(View.GONE);
        }

        if (needShare) {
            tvRight.setVisibility(View.VISIBLE);
            tvRightTransparent.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
            tvRightTransparent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the fragment first, since it started the camera or picker
        // requests. After recreation, this is the restored instance found in onCreate.
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before newInstance(path) and the header setup below, since both read the
        // injected fields.
        ARouter.getInstance().inject(this);

        setContentView(R.layout.business_activity_adapt_camara_web);
        // Fills the view fields that init reads, so it has to follow setContentView.
        ButterKnife.bind(this);

        // A new fragment is created and attached only when there is no saved state. After
        // recreation, this field refers to the restored fragment that is shown.
        fragment = savedInstanceState == null ? WebFragment.newInstance(path)
                : (WebFragment) getSupportFragmentManager().findFragmentById(R.id.container);

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment).commit();
        }

        if (needTopTransparent) {
            setupTransparentTitle(title);
        } else {
            // Dark status-bar icons are used only outside night mode.
            boolean darkMode = !CommonUtil.isNightMode();
            ImmersionBar.with(this).fitsSystemWindows(true)
                    .statusBarColor(R.color.common_bg_white)
                    .statusBarDarkFont(darkMode, 0.2f)
                    .keyboardEnable(true)
                    .init();
            setTitle(title);
        }

        init();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly rather than calling super.
        Log.v("=== onbackpress", "click");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the page and is consumed by returning true.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finishPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles clicks for both the normal and the transparent header.
     */
    @OnClick({R.id.ll_back, R.id.iv_delete, R.id.bt_agree, R.id.ll_right, R.id.ll_back_transparent, R.id.ivShop,
            R.id.iv_delete_transparent, R.id.ll_right_transparent})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back || id == R.id.ll_back_transparent) {
            finishPage();
        } else if (id == R.id.iv_delete || id == R.id.iv_delete_transparent) {
            finish();
        } else if (id == R.id.bt_agree) {
            // Opens the hand-writing route; this page is not finished.
            ARouter.getInstance().build("/hclm/handWrite").navigation();
        } else if (id == R.id.ll_right || id == R.id.ll_right_transparent) {
            showShareDialog();
        } else if (id == R.id.ivShop) {
            // Routes with the extendColumn extra as received, which is null when the extra was
            // absent.
            ExtendColumnUtils.jumpByExtendColumn(extendColumn);
        }
    }
}
