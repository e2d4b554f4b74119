/*
 * Base fragment with the same view contract as BaseActivity: an injected presenter, a lazily built
 * loading dialog, and helpers to finish a refresh layout, set a title and hide the keyboard. It
 * reports page start and end to Umeng analytics under the subclass's simple class name in onResume
 * and onPause. It also runs the initParams hook right after onCreate. getContext is overridden to
 * return the host activity, so the dialog and its inflater need the fragment to be attached.
 */
package com.galbevo.commonbase.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevo.commonbase.R;
import com.galbevo.commonbase.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class BaseFragment<T extends BasePresenter> extends RxFragment implements BaseView {

    /**
     * Set by BaseFragmentMembersInjector from its provider.
     */
    @Inject
    public T presenter;

    public Dialog loadingDialog;
    public TextView loadingText;


    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }


    @Override
    public void showMessage(String message) {
        // On the first call initLoadingDialog builds the dialog and already shows it; the text is
        // then set and the dialog shown.
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        loadingText.setText(message);
        loadingText.setVisibility(View.VISIBLE);
        loadingDialog.show();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        loadingText.setVisibility(View.GONE);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page that onResume opened, under the same class-name key.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages are named by the runtime subclass's simple name, so each subclass is tracked as
        // its own page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    public void onStatusChanged(int status) {
    }

    public void initParams() {

    }

    /**
     * initParams runs after super.onCreate, before any view exists.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
    }

    /**
     * Unlike BaseActivity's version, this builds the dialog and also shows it at once.
     */
    public final void initLoadingDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_loading, null);
        loadingText = (TextView) view.findViewById(R.id.tv_loading_dialog_text);
        loadingDialog = new Dialog(getContext(), R.style.dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }

    public void showToast(String message) {
        ToastUtil.showLong(message);
    }


    /**
     * Needs the fragment's view, so it only works between onCreateView and onDestroyView, and the
     * layout must hold tv_title.
     */
    public void setTitle(String title) {
        TextView tvTitle = (TextView) getView().findViewById(R.id.tv_title);
        tvTitle.setText(title);

    }

    public void handleRefreshMode(RefreshMode refreshMode, Boolean isSuccess, RefreshLayout refresh) {
        // NoPullToRefresh closes the loading dialog; the other modes finish the refresh layout,
        // and isSuccess must not be null for them because it is unboxed.
        switch (refreshMode) {
            case NoPullToRefresh:
                hideLoading();
                break;
            case PulltoRefresh:
                setRefreshState(0, isSuccess, refresh);
                break;
            case LoadMore:
                setRefreshState(1, isSuccess, refresh);
                break;
            default:
                break;
        }
    }

    /**
     * Finishes the whole host activity, not just this fragment, and needs the fragment to be
     * attached.
     */
    public void exit2() {
        Activity activity = getActivity();
        activity.finish();
    }

    	/**
    	 * Mode 0 finishes a refresh at once, and mode 1 finishes load-more after a 1000 ms delay
    	 * without marking that no more data remains. Any other value, or a null layout, does
    	 * nothing.
    	 */
    	public void setRefreshState(int refreshMode, boolean success, RefreshLayout refresh) {
		if (refresh == null) {
			return;
		}
		if (refreshMode == 0) {
			refresh.finishRefresh(success);
		} else if (refreshMode==1) {
			refresh.finishLoadMore(1000, success, false);
		}
	}

	public void hideKeyboard(Activity activity) {
		View v = activity.getCurrentFocus();
		// Nothing happens when no view in the given activity has focus, since the window token
		// comes from it.
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
