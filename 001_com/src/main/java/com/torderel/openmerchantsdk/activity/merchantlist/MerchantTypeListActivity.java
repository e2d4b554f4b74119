/*
 * Hosts one merchant list whose behaviour is chosen by an intent extra. Each navigate helper tags
 * the intent with an index, and onCreate picks the matching IMerchantListStrategy, which fills the
 * toolbar title, the menu text and the RecyclerView. Menu creation, menu clicks, the toolbar text
 * click and two local broadcasts are all forwarded to that strategy. The menu calls fall back to
 * the base class when the strategy returns false. onCreate must look up the views before choosing
 * and initialising the strategy, because the strategy is handed those views.
 */
package com.torderel.openmerchantsdk.activity.merchantlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantlist.strategy.CheckingStrategyImpl;
import com.torderel.openmerchantsdk.activity.merchantlist.strategy.IMerchantListStrategy;
import com.torderel.openmerchantsdk.activity.merchantlist.strategy.NotCommitStrategyImpl;
import com.torderel.openmerchantsdk.activity.merchantlist.strategy.PassStrategyImpl;
import com.torderel.openmerchantsdk.activity.merchantlist.strategy.WaitModifyStrategyImpl;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;

public class MerchantTypeListActivity extends OpenMerchantBaseActivity {

    private static final String KEY_NAVIGATE_INDEX = "key_navigate_index";
    /**
     * Public key for the brh extra; only navigateForWaitChange sets it, and nothing in this class
     * reads it.
     */
    public static final String KEY_BRH = "key_brh";
    private static final String NAVIGATE_INDEX_CHECKING = "navigate_index_checking";
    private static final String NAVIGATE_INDEX_NOT_COMMIT = "navigate_index_not_commit";
    private static final String NAVIGATE_INDEX_WAIT_CHANGE = "navigate_index_wait_change";
    private static final String NAVIGATE_INDEX_PASS = "navigate_index_pass";
    private Toolbar mToolbar;
    private TextView mToolbarTitleTv;
    private TextView mToolbarMenuTv;
    private RecyclerView mMerchantRv;
    /**
     * Set once in onCreate; every menu, broadcast and click callback delegates to it.
     */
    private IMerchantListStrategy mMerchantListStrategyImpl;
    private View mRootView;

    private void initData() {
        Intent intent = getIntent();
        initMerchantStrategyImpl(intent);
        initToolBar();
        initMerchantRv();
        // The strategy receives the views after the layout manager and divider have been set on
        // the list.
        mMerchantListStrategyImpl.initData(this, mToolbarTitleTv, mToolbarMenuTv, mMerchantRv);
    }

    private void initMerchantRv() {
        mMerchantRv.setLayoutManager(new LinearLayoutManager(this));
        mMerchantRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private void initMerchantStrategyImpl(Intent intent) {
        String navigateIndex = intent.getStringExtra(KEY_NAVIGATE_INDEX);
        // Matching ignores case; a missing extra is null, so no branch matches and the checking
        // strategy is used.
        if (NAVIGATE_INDEX_NOT_COMMIT.equalsIgnoreCase(navigateIndex)) {
            mMerchantListStrategyImpl = new NotCommitStrategyImpl(); //特定的商户列表策略实现类
        } else if(NAVIGATE_INDEX_WAIT_CHANGE.equalsIgnoreCase(navigateIndex)){
            mMerchantListStrategyImpl = new WaitModifyStrategyImpl();
        } else if (NAVIGATE_INDEX_PASS.equalsIgnoreCase(navigateIndex)) {
            mMerchantListStrategyImpl = new PassStrategyImpl();
        } else {
            // Covers NAVIGATE_INDEX_CHECKING as well as any missing or unrecognised index, since
            // that constant is never compared explicitly.
            mMerchantListStrategyImpl = new CheckingStrategyImpl();
        }
    }

    private void initToolBar() {
        setSupportActionBar(mToolbar);
        dismissActionBarTitle();
    }

    /**
     * Must run before initData, because initToolBar and the strategy use these fields.
     */
    private void initView() {
        mToolbar = mRootView.findViewById(R.id.toolbar);
        mToolbarTitleTv = mRootView.findViewById(R.id.toolbar_title);
        mToolbarMenuTv = mRootView.findViewById(R.id.menu_text_tv);
        mMerchantRv = mRootView.findViewById(R.id.merchant_rv);
    }

    /**
     * 跳转正在审核的商户列表
     *
     * @param context
     */
    public static void navigateForChecking(Context context) {
        Intent intent = new Intent(context, MerchantTypeListActivity.class);
        intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_CHECKING);
        context.startActivity(intent);
    }

    /**
     * 跳转未提交预览的商户列表
     *
     * @param context
     */
    public static void navigateForNotCommit(Context context) {
        Intent intent = new Intent(context, MerchantTypeListActivity.class);
        intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_NOT_COMMIT);
        context.startActivity(intent);
    }

    /**
     * 跳转审核通过的商户列表
     *
     * @param context
     */
    public static void navigateForPass(Context context) {
        Intent intent = new Intent(context, MerchantTypeListActivity.class);
        intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_PASS);
        context.startActivity(intent);
    }

    /**
     * 待修改跳转
     * @param context
     */
    public static void navigateForWaitChange(Context context, String brh) {
        // The only navigate helper that adds a second extra, the brh value under KEY_BRH.
        Intent intent = new Intent(context, MerchantTypeListActivity.class);
        intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_WAIT_CHANGE);
        intent.putExtra(KEY_BRH, brh);
        context.startActivity(intent);
    }

    private void setListener() {
        mMerchantListStrategyImpl.setListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and then set as content; the reference is kept so that initView
        // can look up views through it.
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_merchant_type_list, null);
        setContentView(mRootView);
        initView();
        initData();
        setListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The strategy is asked first; the base class is consulted only when the strategy returns
        // false.
        return mMerchantListStrategyImpl.onCreateOptionsMenu(menu) || super.onCreateOptionsMenu(menu);
    }

    @Override
    public String[] registerLocalReceiverAction() {
        // The two local broadcast actions this screen subscribes to; they arrive in
        // onLocalReceive.
        return new String[]{"ACTION_OPEN_MERCHANT_SUCCESS", "ACTION_GETBACK_MERCHANT_SUCCESS"};
    }

    @Override
    public void onLocalReceive(Intent intent) {
        super.onLocalReceive(intent);
        // The base handling runs first, then the strategy reacts, for both registered actions.
        mMerchantListStrategyImpl.onLocalReceive(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mMerchantListStrategyImpl.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Takes a View, the form used for a layout onClick handler, and forwards the click to the
     * strategy.
     */
    public void onMenuTextClick(View view) {
        mMerchantListStrategyImpl.onMenuTextClick();
    }

}
