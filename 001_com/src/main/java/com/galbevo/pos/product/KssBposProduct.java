package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. Its productType of 2 is the only type-2 value among these
 * products.
 */
public final class KssBposProduct implements PosMetrics {
    public static final int displayOrder;
    public static boolean enable;
    public static final int earningTypeIcon;
    /**
     * Not assigned in this class, so it holds the int default 0 until other code writes it.
     */
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int productType;
    public static final KssBposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return KssBposProduct.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return KssBposProduct.displayOrder;
    }

    @Override
    public int getLevel() {
        return KssBposProduct.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return KssBposProduct.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return KssBposProduct.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "/kssbpos/maintain";
    }

    @Override
    public String getTitle() {
        return "/kssbpos/tradeDetail";
    }

    private KssBposProduct() {
    }

    static {
        // The getters read the static fields lazily, so creating INSTANCE first is harmless.
        INSTANCE = new KssBposProduct();
        productName = "快闪刷大POS";
        productType = 2;
        // Display order 45 places this product after EposProduct (40) and before SwtMposProduct
        // (50).
        displayOrder = 45;
        enable = true;
        earningTypeIcon = R.drawable.common_ic_earning_type_kssbpos;
        merchantIcon = R.drawable.icon_merchant_kss_bpos;
    }
}
