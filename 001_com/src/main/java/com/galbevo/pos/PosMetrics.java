/*
 * Read-only contract for a statistics entry: product, category, level, icons, paths and an enabled
 * flag.
 */
package com.galbevo.pos;

/**
 * @Description 统计项
 */
public interface PosMetrics
{
    String getDetailPath();

    int getEarningTypeIcon();

    int getCategory();

    int getMerchantIcon();

    String getProductName();

    String getMerchantPath();

    int getLevel();

    int getProductType();

    boolean isEnabled();

}
