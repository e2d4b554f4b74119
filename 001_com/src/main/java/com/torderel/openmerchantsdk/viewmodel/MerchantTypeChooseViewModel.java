/*
 * Drives a merchant type choice screen: a countdown that disables the verify-code button while
 * showing the seconds left, and chosen/not-chosen icons for three merchant types. Each check
 * method pushes true to the caller's subject and shows the chosen icon for its own type only;
 * clearing the other two types is left to the uncheck methods.
 */
package com.torderel.openmerchantsdk.viewmodel;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity;
import android.os.CountDownTimer;

import io.reactivex.subjects.Subject;

public class MerchantTypeChooseViewModel {
	private MerchantTypeChooseActivity mContext;
	/**
	 * True when a new code may be requested; false while the countdown runs.
	 */
	public ObservableBoolean isGetVerifyCode = new ObservableBoolean(true);
	public ObservableField<String> getVerifyCode = new ObservableField<>();
	public ObservableField<ColorStateList> verifyCodeColor = new ObservableField<>();
	public ObservableField<Drawable> checkHaodaDrawable = new ObservableField<>();
	public ObservableField<Drawable> checkCashboxDrawable = new ObservableField<>();
	public ObservableField<Drawable> checkBigPosDrawable = new ObservableField<>();

	public MerchantTypeChooseViewModel(MerchantTypeChooseActivity context) {
		mContext = context;
	}

	/**
	 * Ticks every 1000 ms and shows whole seconds left, e.g. 59400 ms remaining becomes "59s".
	 * When it ends, the color and text switch back and the flag is set true again.
	 */
	public void enableReget(final long totalTime) {
		isGetVerifyCode.set(false);
		CountDownTimer timer = new CountDownTimer(totalTime, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				verifyCodeColor.set(mContext.getResources().getColorStateList(R.color.gray_tip_text));
				getVerifyCode.set(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				verifyCodeColor.set(mContext.getResources().getColorStateList(R.color.orange_custom));
				getVerifyCode.set(mContext.getResources().getString(R.string.get_again));
				isGetVerifyCode.set(true);
			}
		};
		timer.start();
	}

	public void cashMerchantCheck(Subject<Boolean> checkTypeSubject) {
		checkTypeSubject.onNext(true);
		checkCashboxDrawable.set(mContext.getResources().getDrawable(R.drawable.icn_choose));
	}

	public void haodaMerchantCheck(Subject<Boolean> checkTypeSubject) {
		checkTypeSubject.onNext(true);
		checkHaodaDrawable.set(mContext.getResources().getDrawable(R.drawable.icn_choose));
	}

	public void bigPosMerchantCheck(Subject<Boolean> checkTypeSubject) {
		checkTypeSubject.onNext(true);
		checkBigPosDrawable.set(mContext.getResources().getDrawable(R.drawable.icn_choose));
	}

	/**
	 * Unlike the check methods, the uncheck methods emit nothing on any subject.
	 */
	public void cashMerchantUnCheck() {
		checkCashboxDrawable.set(mContext.getResources().getDrawable(R.drawable.icn_not_choose));
	}

	public void haodaMerchantUnCheck() {
		checkHaodaDrawable.set(mContext.getResources().getDrawable(R.drawable.icn_not_choose));
	}

	public void bigPosMerchantUnCheck() {
		checkBigPosDrawable.set(mContext.getResources().getDrawable(R.drawable.icn_not_choose));
	}
}
