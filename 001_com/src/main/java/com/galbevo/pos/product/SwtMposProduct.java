package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getStatus returns displayOrder, getColumnCount returns
 * productType, getIndex returns the earning icon and getRowCount returns the merchant icon.
 */
public final class SwtMposProduct implements PosMetrics {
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
    public static final SwtMposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return SwtMposProduct.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return SwtMposProduct.displayOrder;
    }

    @Override
    public int getLevel() {
        return SwtMposProduct.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return SwtMposProduct.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return SwtMposProduct.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "/swtmpos/maintain";
    }

    @Override
    public String getTitle() {
        return "/swtmpos/tradeDetail";
    }

    private SwtMposProduct() {
    }

    static {
        // INSTANCE is built before the remaining fields are set. This is safe because the getters
        // do not cache values.
        INSTANCE = new SwtMposProduct();
        productName = "商务通MPOS";
        productType = 1;
        level = 1;
        // Display order 50 places this product after KssBposProduct (45) and before SwtEposProduct
        // (55).
        displayOrder = 50;
        earningTypeIcon = R.drawable.common_ic_earning_type_swtmpos;
        merchantIcon = R.drawable.icon_merchant_swt_mpos;
    }
}
