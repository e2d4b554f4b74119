/*
 * Centred popup that pages through home notices. initViews registers the GuideIndicator as the
 * pager's page listener so the dots follow swipes. showNotices then sets the dot count and a new
 * HomeNoticeAdapter for the bean's message list.
 */
package com.galbevo.union.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galbevo.commonbase.widget.GuideIndicator;
import com.torderel.openmerchantsdk.R;
import com.galbevo.union.adapter.HomeNoticeAdapter;
import com.galbevo.union.entity.HomeNoticeListBean;

public class NoticePopup extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener {

    public Context context;
    public ViewPager viewPager;
    public GuideIndicator indicator;

    public NoticePopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.CENTER);
        getPopupWindow().setElevation(100);
        // Touches outside do not dismiss the popup; the close icon does.
        setOutSideDismiss(false);
        initViews();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_todo);
    }

    public final void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (GuideIndicator) findViewById(R.id.guide_indicator);
        viewPager.addOnPageChangeListener(indicator);

        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void showNotices(HomeNoticeListBean bean) {
        // An empty list returns early and leaves any previous adapter and count in place.
        if (bean.getMessageList().size() == 0) {
            return;
        }
        // The count is set before the adapter, so the dots match the pages from the first page on.
        indicator.setCount(bean.getMessageList().size());
        HomeNoticeAdapter adapter = new HomeNoticeAdapter(context);
        adapter.setData(bean.getMessageList());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }
}
