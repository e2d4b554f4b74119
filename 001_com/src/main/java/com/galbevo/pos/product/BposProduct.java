package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. The PosMetrics getters expose the display order through getStatus
 * and the product type through getColumnCount.
 */
public final class BposProduct implements PosMetrics {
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
    public static final BposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return BposProduct.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return BposProduct.displayOrder;
    }

    @Override
    public int getLevel() {
        return BposProduct.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return BposProduct.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return BposProduct.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "/bpos/maintain";
    }

    @Override
    public String getTitle() {
        return "/bpos/tradeDetail";
    }

    private BposProduct() {
    }

    static {
        // INSTANCE is built before the remaining fields are set. This is safe because the getters
        // do not cache values.
        INSTANCE = new BposProduct();
        productName = "快钱大POS";
        productType = 0;
        level = 1;
        // Display order 20 places this product after YposProduct (15) and before SposProduct (25).
        displayOrder = 20;
        earningTypeIcon = R.drawable.common_ic_earning_type_bpos;
        merchantIcon = R.drawable.icon_merchant_kq_bpos;
    }
}
