/*
 * Checks the shared formatting helpers: amounts given in cents shown in yuan, phone validation and
 * masking, and date conversion and arithmetic.
 */
package com.galbevo.commonbase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Formats the screens and request bodies rest on: money in cents, dates, phone numbers.
 */
public class CommonRulesTest {

    @Test
    public void moneyIsShownInYuanFromCents() {
        // 123456789 cents are 1,234,567.89 yuan, grouped by thousands.
        assertEquals("1,234,567.89", CommonUtil.formatMoneyLong(123456789L));
        assertEquals("0.05", CommonUtil.formatMoney(5));
        assertEquals("¥1,000.00", CommonUtil.formatYuan(100000L));
        assertEquals("12.30元", CommonUtil.formatYuanSuffix(1230));
        // 1299 cents give "12": the part below a yuan is dropped, not rounded.
        assertEquals("12", CommonUtil.centsToYuanInt(1299));
    }

    @Test
    public void phoneNumbersAreCheckedAndMasked() {
        assertTrue(CommonUtil.isValidPhone("13812345678"));
        // A number must start with 1 and have eleven digits; one starting with 2 fails, and so
        // does one with ten digits.
        assertFalse(CommonUtil.isValidPhone("23812345678"));
        assertFalse(CommonUtil.isValidPhone("1381234567"));
        assertEquals("138****5678", CommonUtil.maskPhone("13812345678"));
    }

    @Test
    public void datesConvertBetweenTheServerAndScreenFormats() {
        assertEquals("2024-03-05", DateUtil.convertDateFormat("20240305", "yyyyMMdd", "yyyy-MM-dd"));
        // Text that cannot be parsed with the source pattern comes back empty.
        assertEquals("", DateUtil.convertDateFormat("not a date", "yyyyMMdd", "yyyy-MM-dd"));
        // The month's last day follows leap years: the 29th in a leap-year February, the 28th
        // otherwise, and the 30th for April.
        assertEquals("20240229", DateUtil.getMonthLastDay("20240215"));
        assertEquals("20230228", DateUtil.getMonthLastDay("20230215"));
        assertEquals("20240430", DateUtil.getMonthLastDay("20240401"));
        // Five months back from a March crosses into the previous year's October.
        assertEquals("202310", DateUtil.minusMonths("202403", 5));
        // The later time comes first, so the 15 minutes between 09:50 and 10:05 come out positive.
        assertEquals(15, DateUtil.diffMinutes("10:05", "09:50"));
        // Inputs in two different formats give 0.
        assertEquals(0, DateUtil.diffSeconds("2024-03-05", "2024-03-05 10:00:00"));
        // 65000 ms are 65 s, shown as one minute and five seconds.
        assertEquals("01:05", DateUtil.formatDuration(65000));
    }
}
