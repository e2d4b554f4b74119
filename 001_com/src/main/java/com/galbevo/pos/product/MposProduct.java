package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getStatus returns displayOrder, getColumnCount returns
 * productType, getIndex returns the earning icon and getRowCount returns the merchant icon.
 */
public final class MposProduct implements PosMetrics {
    public static final int displayOrder;
    /**
     * Never assigned here, so isEnabled returns false until other code sets this to true.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int productType;
    public static final MposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return MposProduct.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return MposProduct.displayOrder;
    }

    @Override
    public int getLevel() {
        return MposProduct.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return MposProduct.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return MposProduct.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "/mpos/maintain";
    }

    @Override
    public String getTitle() {
        return "/mpos/tradeDetail";
    }

    private MposProduct() {
    }

    static {
        // The getters read the static fields when called, so creating INSTANCE first is harmless.
        INSTANCE = new MposProduct();
        productName = "快钱MPOS";
        productType = 0;
        level = 1;
        // Display order 10 places this product after XposProduct (5) and before YposProduct (15).
        displayOrder = 10;
        earningTypeIcon = R.drawable.common_ic_earning_type_mpos;
        merchantIcon = R.drawable.icon_merchant_kq_mpos;
    }
}
