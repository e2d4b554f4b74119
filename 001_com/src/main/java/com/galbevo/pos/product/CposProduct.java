package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getStatus returns displayOrder, getColumnCount returns
 * productType, getIndex returns the earning icon and getRowCount returns the merchant icon.
 */
public final class CposProduct implements PosMetrics {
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
    public static final CposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return CposProduct.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return CposProduct.displayOrder;
    }

    @Override
    public int getLevel() {
        return CposProduct.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return CposProduct.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return CposProduct.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "/cpos/maintain";
    }

    @Override
    public String getTitle() {
        return "/cpos/tradeDetail";
    }

    private CposProduct() {
    }

    static {
        // The getters read the static fields when called, so creating INSTANCE first is harmless.
        INSTANCE = new CposProduct();
        productName = "海科云";
        productType = 0;
        level = 1;
        // Display order 30 places this product after SposProduct (25) and before KssEposProduct
        // (35).
        displayOrder = 30;
        earningTypeIcon = R.drawable.common_ic_earning_type_cpos;
        merchantIcon = R.drawable.icon_merchant_kys_ypos;
    }
}
