/*
 * Builds ViewPager pages for home-page notices, each page showing a background image from the list
 * given to setData. A tap routes by the notice's type: type 1 opens a message detail screen, type
 * 2 opens a web page at the notice's detail path, type 4 passes the extend column to
 * ExtendColumnUtils, and any other type opens nothing. Every tap then reports the notice as read
 * to the business API on an IO thread. setData must be called before the pager asks for the count.
 */
package com.galbevo.union.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.BaseObserver;
import com.galbevo.commonbase.net.EncryptedRequestBuilder;
import com.galbevo.commonbase.util.ImageLoader;
import com.galbevo.commonbusiness.util.ExtendColumnUtils;
import com.galbevo.union.R;
import com.galbevo.union.entity.HomeNoticeBean;
import com.galbevo.union.net.ApiManager;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeNoticeAdapter extends PagerAdapter {
    /**
     * setData stores the caller's list itself, not a copy, so the caller and this adapter share
     * it.
     */
    public List<HomeNoticeBean> notices;

    public HomeNoticeAdapter(Context context) {
    }

    /**
     * 必须实现的方法,否则会抛出异常
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * 适配器需要显示的数量
     */
    @Override
    public int getCount() {
        return notices.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.union_item_page_home_notice, container, false);
        HomeNoticeBean noticeBean = notices.get(position);
        ImageView iv = view.findViewById(R.id.iv);
        ImageLoader.loadImage(noticeBean.getBgPicUrl(), iv);
        container.addView(view);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read at tap time from the notice captured for this page. Types 1 and
                // 2 pass the title and extend column along with the detail, which serves as body
                // text for type 1 and as the page path for type 2.
                int type = noticeBean.getType();
                if (type == 1) {
                    ARouter.getInstance().build("/business/msgDetail")
                            .withString("MSG_TITLE", noticeBean.getTitle())
                            .withString("MSG_DETAIL", noticeBean.getDetail())
                            .withString("extendColumn", noticeBean.getExtendColumn())
                            .navigation();
                } else if (type == 2) {
                    ARouter.getInstance()
                            .build("/business/commonWeb")
                            .withString("path", noticeBean.getDetail())
                            .withString("title", noticeBean.getTitle())
                            .withString("extendColumn", noticeBean.getExtendColumn())
                            .navigation();
                } else if (type == 4) {
                    ExtendColumnUtils.jumpByExtendColumn(noticeBean.getExtendColumn());
                }

                // Sent on every tap whatever the type: messageType 1 plus the placard record
                // number identify the notice, and EncryptedRequestBuilder builds the request body.
                HashMap<String, Object> map = new HashMap<>();
                map.put("messageType", 1);
                map.put("messageId", noticeBean.getPlacardRecNo());
                ApiManager.getBusinessApi()
                        .markMessageRead(EncryptedRequestBuilder.buildRequestBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<ResponseInfo>() {
                            // Both callbacks are empty, so a failed read report stays silent and
                            // nothing on the page changes after the request.
                            @Override
                            public void onNext(ResponseInfo responseInfo) {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setData(List<HomeNoticeBean> data) {
        this.notices = data;
    }
}
