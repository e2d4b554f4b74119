/*
 * Holds the data-bound labels and text colors for five shop photo slots (door, whole shop, goods,
 * cash counter, merchant photo). The constructor resolves three colors from resources, starts
 * every slot color at white, then picks the label strings from the shop type. The three update
 * methods recolor whichever slot field the owner passes in, and bound views refresh when that
 * value changes.
 */
package com.torderel.openmerchantsdk.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.MerchantShopPhotoActivity;

public class MerchantShopPhotoViewModel {
	/**
	 * Used as the Context for the color and string lookups made while the object is built.
	 */
	private MerchantShopPhotoActivity mContext;
	public ObservableField<String> shopDoorTx;
	public ObservableField<String> shopAllTx;
	public ObservableField<String> shopGoodsTx;
	public ObservableField<String> shopCashTx;
	public ObservableField<String> merchantPicTx;
	/**
	 * Resolved once in the constructor and reused by the update methods, so later recoloring
	 * doesn't touch resources again.
	 */
	public int mWhiteColor;
	public int mFirstFontColor;
	public int mRedColor;

	public ObservableInt shopDoorColor;
	public ObservableInt shopAllColor;
	public ObservableInt shopGoodsColor;
	public ObservableInt shopCashColor;
	public ObservableInt merchantPicColor;

	public ObservableField<Drawable> pic = new ObservableField<>();

	public MerchantShopPhotoViewModel(MerchantShopPhotoActivity context, int shopType) {
		mContext = context;
		mWhiteColor = ContextCompat.getColor(mContext, R.color.white);
		mFirstFontColor = ContextCompat.getColor(mContext, R.color.gray_deep_text);
		mRedColor = ContextCompat.getColor(mContext, R.color.red_badge);
		// All five slots start white; the update methods later switch single slots to deep gray or
		// red.
		shopDoorColor = new ObservableInt(mWhiteColor);
		shopAllColor = new ObservableInt(mWhiteColor);
		shopGoodsColor = new ObservableInt(mWhiteColor);
		shopCashColor = new ObservableInt(mWhiteColor);
		merchantPicColor = new ObservableInt(mWhiteColor);
		// Runs after the colors are set; until it returns, all five text fields are still null.
		setTextByType(shopType);
	}

	private void setTextByType(int shopType) {
		// Cash box takes the "_no" variant of every label; both license types take the same plain
		// labels for the first four slots and the "_no" merchant-photo label. Any other type value
		// leaves all five fields empty, holding null, so bound views show no text.
		switch (shopType) {
		case MerchantShopPhotoActivity.TYPE_CASH_BOX:
			shopDoorTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_shop_door_photo_no));
			shopAllTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_photo_of_shop_no));
			shopGoodsTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_commodity_photo_no));
			shopCashTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_photo_checkout_counter_no));
			merchantPicTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_merchant_photo_shoot_no));
			break;
		case MerchantShopPhotoActivity.TYPE_HAODA_LICENSE:
			shopDoorTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_shop_door_photo));
			shopAllTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_photo_of_shop));
			shopGoodsTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_commodity_photo));
			shopCashTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_photo_checkout_counter));
			merchantPicTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_merchant_photo_shoot_no));
			break;
		case MerchantShopPhotoActivity.TYPE_HAODA_NO_LICENSE:
			shopDoorTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_shop_door_photo));
			shopAllTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_photo_of_shop));
			shopGoodsTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_commodity_photo));
			shopCashTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_photo_checkout_counter));
			merchantPicTx = new ObservableField<>(
					mContext.getResources().getString(R.string.name_merchant_photo_shoot_no));
			break;
		default:
			shopDoorTx = new ObservableField<>();
			shopAllTx = new ObservableField<>();
			shopGoodsTx = new ObservableField<>();
			shopCashTx = new ObservableField<>();
			merchantPicTx = new ObservableField<>();
			break;
		}
	}

	/**
	 * Sets the passed field to the deep gray text color, e.g. passing shopDoorColor recolors the
	 * door slot's bound view.
	 */
	public void updateFirstFontColor(ObservableInt observableInt) {
		observableInt.set(mFirstFontColor);
	}

	/**
	 * Same pattern with the red color.
	 */
	public void updateRedColor(ObservableInt observableInt) {
		observableInt.set(mRedColor);
	}

	public void updateWhiteColor(ObservableInt observableInt) {
		observableInt.set(mWhiteColor);
	}
}
