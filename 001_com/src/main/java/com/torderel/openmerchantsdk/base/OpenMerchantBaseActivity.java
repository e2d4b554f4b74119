/*
 * Base activity that registers itself in ActivityStack, listens for local broadcasts chosen by
 * subclasses, and shows toasts and progress dialogs only while in the foreground. onCreate adds
 * the activity to the stack and registers a receiver for the actions from
 * registerLocalReceiverAction; onDestroy undoes both, and finish also drops it from the stack.
 * onResume and onPause toggle the foreground flag that gates the UI helpers. Permission results go
 * to EasyPermissions, which calls back the empty granted and denied hooks.
 */
package com.torderel.openmerchantsdk.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.torderel.openmerchantsdk.util.OpenMerchantAlerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class OpenMerchantBaseActivity extends AppCompatActivity implements BaseUIAction,
        EasyPermissions.PermissionCallbacks {

    public ActivityStack mStack;

    public Context mContext;

    private ProgressDialog mProgressDialog;

    /**
     * True between onResume and onPause; toasts and new progress dialogs are skipped when false.
     */
    private boolean mCurrentActIsShowing = false;

    private BroadcastReceiver mReceiver;

    /**
     * The stack is taken in the constructor, so it is available before onCreate runs.
     */
    public OpenMerchantBaseActivity() {
        mStack = ActivityStack.getInstance();
    }


    private void registerLocalReceivers() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager =
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        List<String> actionList = new ArrayList<>();
        // An empty array from registerLocalReceiverAction leaves the filter without actions, so
        // the receiver gets no broadcasts.
        actionList.addAll(Arrays.asList(registerLocalReceiverAction()));
        for (String action : actionList) {
            intentFilter.addAction(action);
        }
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }


    private void unregisterLocalReceiver() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager =
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.unregisterReceiver(mReceiver);
    }

    /**
     * 用于初始化监听的Action
     * @return action数组
     */
    public String[] registerLocalReceiverAction() {
        // Subclasses override to return the actions whose broadcasts reach onLocalReceive.
        return new String[0];
    }

    public void onLocalReceive(Intent intent) {

    }


    public void displayToastByNetworkError() {
        displayToast("网络访问异常");
    }

    @Override
    public void showActionBar() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.show();
    }

    @Override
    public void hideActionBar() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.hide();
    }

    @Override
    public ProgressDialog showProgressDialog(int msgId, boolean cancelOnBackPress) {
        String msg = getString(msgId);
        return showProgressDialog(msg, cancelOnBackPress);
    }

    @Override
    public ProgressDialog showProgressDialog(String msg, boolean cancelOnBackPress) {

        // When the activity is not in the foreground no dialog is shown, and the previous dialog,
        // or null, is returned.
        if (mCurrentActIsShowing) {
            // Closes any open dialog first so only one is on screen and the field holds the
            // newest.
            dismissProgressDialog();
            // Empty title and indeterminate progress; cancelOnBackPress decides whether back
            // cancels it.
            mProgressDialog = ProgressDialog.show(this, "", msg, false, cancelOnBackPress);
        }

        return mProgressDialog;
    }

    @Override
    public void dismissProgressDialog() {
        // Also runs while paused, so a dialog left open across onPause is closed as well.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void displayToast(int msgId) {
        String msg = getString(msgId);
        displayToast(msg);
    }

    @Override
    public void displayToast(String msg) {
        // The message is dropped without notice when not in the foreground, for example after
        // onPause.
        if (mCurrentActIsShowing) {
            OpenMerchantAlerUtil.showToast(mContext, msg);
        }
    }

    @Override
    public void dismissActionBarTitle() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow, which onOptionsItemSelected handles as home by calling finish.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removal is repeated in onDestroy; the second call finds nothing and returns false.
        mStack.removeActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before registerLocalReceivers, which gets the LocalBroadcastManager from
        // mContext.
        mContext = this;

        mStack.addActivity(this);

        // Delegates every received broadcast to onLocalReceive on this activity.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                OpenMerchantBaseActivity.this.onLocalReceive(intent);
            }
        };

        registerLocalReceivers();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {

        // Pairs with the registration in onCreate.
        unregisterLocalReceiver();

        mStack.removeActivity(this);

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
        mCurrentActIsShowing = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mCurrentActIsShowing = false;
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calls super first, then lets EasyPermissions dispatch results to onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
    }

}
