/*
 * Shows the promotion screen: a pager of recommendation-code images loaded from static resources,
 * with the buddy's name, recommend code and QR code in an info block beneath it. Buddy details
 * arrive as a sticky EventBus event and are kept in mBuddyDetail, which outlives the view, so
 * initData can redraw them when the view is recreated. Tapping share on a pager item asks for
 * storage permission, then renders that item and the info block into one bitmap and saves it.
 */
package com.galbevo.union.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galbevo.commonbase.base.BaseFragment;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.util.ImageLoader;
import com.galbevo.commonbase.util.MediaSaver;
import com.galbevo.commonbase.util.ToastUtil;
import com.galbevo.commonbusiness.entity.StaticCommonBean;
import com.galbevo.commonbusiness.util.StaticCommonConfig;
import com.galbevo.commonbusiness.util.StaticResourcesLoader;
import com.galbevo.union.R;
import com.galbevo.union.adapter.PromoteAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PromoteFragment extends BaseFragment implements PromoteAdapter.OnShareClickListener {

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.rl_info)
    public RelativeLayout rlInfo;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_recommendCode)
    public TextView tvRecommendCode;
    @BindView(R.id.iv_qrCode)
    public ImageView ivQrCode;

    public Unbinder unbinder;

    public PromoteAdapter mAdapter;
    /**
     * The last buddy detail received is held by the fragment, not the view, so it is still set
     * after onDestroyView and is reused by the next initData.
     */
    public BuddydetailBean mBuddyDetail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.union_frag_promote, container, false);
        unbinder = ButterKnife.bind(this, view);

        // This runs before registration, so a detail kept from an earlier view is shown first; the
        // sticky event redelivered on register then shows it again on the main thread.
        initData();
        // Pairs with the unregister in onDestroyView, so a recreated view registers again.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws IllegalStateException, so this must run exactly once for each
        // bind in onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onShareClick(int pos, ImageView itemView) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    saveQrCode(itemView, granted);
                });
    }

    private void saveQrCode(ImageView itemView, Boolean granted) throws Exception {
        // The Boolean is unboxed here; on denial nothing is captured and only a long toast is
        // shown.
        if (granted) {
            Bitmap bitmap = captureView(itemView);
            MediaSaver.Companion.checkAndSaveBitmap(bitmap, getActivity());
        } else {
            ToastUtil.showLong("没有存储权限");
        }
    }

    // Draws the item view with the info block beneath it into a single bitmap
    public Bitmap captureView(View itemView) {
        // The width follows the item alone and the height is the sum of both views. For example, a
        // 720×1000 item over a 200 px info block gives a 720×1200 bitmap. RGB_565 has no alpha
        // channel and uses two bytes per pixel, and a zero width or total height makes
        // createBitmap throw.
        Bitmap fullBitMap = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight() + rlInfo.getHeight(), Bitmap.Config.RGB_565);
        Canvas fullCanvas = new Canvas(fullBitMap);
        itemView.draw(fullCanvas);
        // The origin moves down by the item height, so the info block starts at y=1000 in the
        // example, directly under the item rather than on top of it.
        fullCanvas.translate(0, itemView.getHeight());
        rlInfo.draw(fullCanvas);
        return fullBitMap;
    }

    public final void loadRecCodeImages() {
        StaticResourcesLoader.loadStaticResources(new StaticResourcesLoader.StaticResourcesCallback() {
            @Override
            public void onResourcesReady(StaticCommonConfig config) {
                List<StaticCommonBean> recCodeImgList = config.getResources().getRecCodeImgList();
                // A null or empty list leaves the pager without a new adapter or listener, so no
                // share clicks reach this fragment.
                if (recCodeImgList == null || recCodeImgList.size() == 0) {
                    return;
                }
                mAdapter = new PromoteAdapter(getContext());
                mAdapter.setItems(recCodeImgList);
                viewPager.setAdapter(mAdapter);
                // Up to three pages on each side of the current one stay alive.
                viewPager.setOffscreenPageLimit(3);
                if (recCodeImgList.size() > 0) {
                    viewPager.setCurrentItem(0);
                }
                mAdapter.setListener(PromoteFragment.this);
            }
        });
    }

    public final void initData() {
        loadRecCodeImages();
        if (mBuddyDetail != null) {
            showBuddyInfo(mBuddyDetail);
        }
    }

    public final void showBuddyInfo(BuddydetailBean buddyDetail) {
        // The bound views must exist, so this may only run between the bind in onCreateView and
        // the unbind in onDestroyView.
        tvName.setText(buddyDetail.getBuddyName());
        tvRecommendCode.setText("推荐码: " + buddyDetail.getBuddyNo());
        ImageLoader.loadImage(buddyDetail.getReferenceQrCode(), ivQrCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BuddydetailBean buddyDetail) {
        // The detail is saved first so it carries into the next view's initData; the handler runs
        // on the main thread, which the text and image updates need.
        mBuddyDetail = buddyDetail;
        if (mBuddyDetail != null) {
            showBuddyInfo(mBuddyDetail);
        }
    }
}
