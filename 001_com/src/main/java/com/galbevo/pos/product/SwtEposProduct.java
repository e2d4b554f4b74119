package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getStatus returns displayOrder, getColumnCount returns
 * productType, getIndex returns the earning icon and getRowCount returns the merchant icon.
 */
public final class SwtEposProduct implements PosMetrics {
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
    public static final SwtEposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return SwtEposProduct.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return SwtEposProduct.displayOrder;
    }

    @Override
    public int getLevel() {
        return SwtEposProduct.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return SwtEposProduct.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return SwtEposProduct.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "/swtepos/maintain";
    }

    @Override
    public String getTitle() {
        return "/swtepos/tradeDetail";
    }

    private SwtEposProduct() {
    }

    static {
        // The getters read the static fields lazily, so creating INSTANCE first is harmless.
        INSTANCE = new SwtEposProduct();
        productName = "商务通电签POS";
        productType = 1;
        level = 1;
        // Display order 55 places this product after SwtMposProduct (50) and before
        // Epos2022Product (60).
        displayOrder = 55;
        earningTypeIcon = R.drawable.common_ic_earning_type_swtepos;
        merchantIcon = R.drawable.icon_merchant_swt_epos;
    }
}
