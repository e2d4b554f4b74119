package com.galbevo.pos;

/**
 * @Description 统计项
 */
public interface PosMetrics
{
    /**
     * Getters only; each implementation decides where these values come from.
     */
    String getTitle();

    int getIndex();

    int getColumnCount();

    int getRowCount();

    String getUnit();

    String getStatType();

    int getLevel();

    int getStatus();

    boolean isEnabled();

}
