package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getStatus returns displayOrder, getColumnCount returns
 * productType, getIndex returns the earning icon and getRowCount returns the merchant icon.
 */
public final class KssEposProduct implements PosMetrics {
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
    public static final KssEposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return KssEposProduct.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return KssEposProduct.displayOrder;
    }

    @Override
    public int getLevel() {
        return KssEposProduct.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return KssEposProduct.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return KssEposProduct.merchantIcon;
    }

    /**
     * The route segment is "ksspos", not the class-derived "kssepos"; changing it would change the
     * paths this product opens.
     */
    @Override
    public String getStatType() {
        return "/ksspos/maintain";
    }

    @Override
    public String getTitle() {
        return "/ksspos/tradeDetail";
    }

    private KssEposProduct() {
    }

    static {
        // INSTANCE is built before the remaining fields are set. This is safe because the getters
        // do not cache values.
        INSTANCE = new KssEposProduct();
        productName = "快闪刷电签POS";
        productType = 1;
        level = 1;
        displayOrder = 35;
        earningTypeIcon = R.drawable.common_ic_earning_type_ksspos;
        merchantIcon = R.drawable.icon_merchant_kss_epos;
    }
}
