package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getStatus returns displayOrder, getColumnCount returns
 * productType, getIndex returns the earning icon and getRowCount returns the merchant icon.
 */
public final class SposProduct implements PosMetrics {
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
    public static final SposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return SposProduct.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return SposProduct.displayOrder;
    }

    @Override
    public int getLevel() {
        return SposProduct.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return SposProduct.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return SposProduct.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "/spos/maintain";
    }

    @Override
    public String getTitle() {
        return "/spos/tradeDetail";
    }

    private SposProduct() {
    }

    static {
        // INSTANCE is created before the other fields are set. This works because every getter
        // reads the static fields at call time.
        INSTANCE = new SposProduct();
        productName = "超级MPOS";
        productType = 0;
        level = 1;
        // Display order 25 places this product after BposProduct (20) and before CposProduct (30).
        displayOrder = 25;
        earningTypeIcon = R.drawable.common_ic_earning_type_spos;
        merchantIcon = R.drawable.icon_merchant_super_mpos;
    }
}
