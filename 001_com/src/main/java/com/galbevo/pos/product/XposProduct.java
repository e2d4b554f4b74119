package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getStatus returns displayOrder, getColumnCount returns
 * productType, getIndex returns the earning icon and getRowCount returns the merchant icon.
 */
public final class XposProduct implements PosMetrics {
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
    public static final XposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return XposProduct.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return XposProduct.displayOrder;
    }

    @Override
    public int getLevel() {
        return XposProduct.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return XposProduct.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return XposProduct.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "/xpos/maintain";
    }

    @Override
    public String getTitle() {
        return "/xpos/tradeDetail";
    }

    private XposProduct() {
    }

    static {
        // The getters read the static fields when called, so creating INSTANCE first is harmless.
        INSTANCE = new XposProduct();
        productName = "迅POS";
        productType = 0;
        level = 1;
        // Display order 5 is the lowest among the real products; only AllProduct's 0 is lower.
        displayOrder = 5;
        earningTypeIcon = R.drawable.common_ic_earning_type_xpos;
        merchantIcon = R.drawable.icon_merchant_xun_pos;
    }
}
