package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getStatus returns displayOrder, getColumnCount returns
 * productType, getIndex returns the earning icon and getRowCount returns the merchant icon.
 */
public final class YposProduct implements PosMetrics {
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
    public static final YposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return YposProduct.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return YposProduct.displayOrder;
    }

    @Override
    public int getLevel() {
        return YposProduct.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return YposProduct.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return YposProduct.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "/ypos/maintain";
    }

    @Override
    public String getTitle() {
        return "/ypos/tradeDetail";
    }

    private YposProduct() {
    }

    static {
        // INSTANCE is created before the other fields are set. This works because every getter
        // reads the static fields at call time.
        INSTANCE = new YposProduct();
        productName = "青春版MPOS";
        productType = 0;
        level = 1;
        // Display order 15 places this product after MposProduct (10) and before BposProduct (20).
        displayOrder = 15;
        earningTypeIcon = R.drawable.common_ic_earning_type_ypos;
        merchantIcon = R.drawable.icon_merchant_young_mpos;
    }
}
