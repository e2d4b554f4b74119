/*
 * Fragment base that waits to load data until the fragment both has a view and is shown to the
 * user. Visibility comes from setUserVisibleHint, as a ViewPager calls it, or from onHiddenChanged
 * for show and hide. View state comes from onCreateView and onDestroyView. Each path ends in
 * lazyLoadIfNeeded, which calls lazyLoad once per created view, or again when forceLoad is set.
 */
package com.galbevo.commonbase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment<T extends BasePresenter> extends BaseFragment<T> {
    public boolean needLoad = true;
    /**
     * Fragment 当前状态是否可见
     */
    public boolean visible;
    /**
     * 表示fragment视图已经初始化完毕
     */
    public boolean viewCreated;

    /**
     * 完成Fragment数据的懒加载
     */
    public abstract void lazyLoad();

    /**
     * 加载layout,进行视图findViewById的相关操作
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    
    public boolean isNeedLoad() {
        return needLoad;
    }

    /**
     * 为 true 时强制加载一次
     */
    public boolean forceLoad = false;

    public boolean isFragmentVisible() {
        return visible;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    /**
     * For example, when the hint arrives before the view, visible becomes true but nothing loads;
     * onCreateView then sets viewCreated and the load runs. Both flags are cleared before
     * lazyLoad, so lazyLoad itself may set forceLoad again.
     */
    public void lazyLoadIfNeeded() {
        if (isViewCreated() && isFragmentVisible()) {
            if (forceLoad || isNeedLoad()) {
                forceLoad = false;
                needLoad = false;
                lazyLoad();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset for every new view, so a recreated view loads its data again.
        needLoad = true;
        View view = createContentView(inflater, container, savedInstanceState);
        viewCreated = true;
        lazyLoadIfNeeded();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // While the view is gone, visibility changes do not load.
        viewCreated = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void onInvisible() {
        // Only these two callbacks set visible, so a fragment that gets neither never loads.
        visible = false;
    }

    public void onVisible() {
        visible = true;
        lazyLoadIfNeeded();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }
}
