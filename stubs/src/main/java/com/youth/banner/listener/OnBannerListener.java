// Stand-in for youth Banner's OnBannerListener (com.youth.banner.listener): told which page's data
// the user tapped.
package com.youth.banner.listener;

public interface OnBannerListener<T> {
    void OnBannerClick(T data, int position);
}
