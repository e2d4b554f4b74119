package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getStatus returns displayOrder, getColumnCount returns
 * productType, getIndex returns the earning icon and getRowCount returns the merchant icon.
 */
public final class FzgProduct implements PosMetrics {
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
    public static final FzgProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return FzgProduct.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return FzgProduct.displayOrder;
    }

    @Override
    public int getLevel() {
        return FzgProduct.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return FzgProduct.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return FzgProduct.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "/fzg/maintain";
    }

    @Override
    public String getTitle() {
        return "/fzg/tradeDetail";
    }

    private FzgProduct() {
    }

    static {
        // The getters read the static fields when called, so creating INSTANCE first is harmless.
        INSTANCE = new FzgProduct();
        productName = "富掌柜";
        productType = 0;
        level = 1;
        // Display order 75 places this product after HuhuEposProduct (70) and before
        // Epos2023Product (80).
        displayOrder = 75;
        earningTypeIcon = R.drawable.common_ic_earning_type_fzg;
        merchantIcon = R.drawable.icon_merchant_fzg;
    }
}
