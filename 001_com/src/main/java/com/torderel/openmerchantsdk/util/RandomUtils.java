/*
 * Wraps one shared SecureRandom in static helpers for random booleans, ints, longs, doubles
 * rounded to a scale, and strings built from UUID hex. The no-argument overloads delegate to the
 * parameterised ones, so getDouble() ends in getDouble(0, 1, 2) and getString() ends in
 * getString(-1).
 */
package com.torderel.openmerchantsdk.util;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.UUID;

public class RandomUtils {
    //安全的随机数生成器
    private static SecureRandom sRandom = new SecureRandom();

    private RandomUtils() {
    }

    /**
     * 产生随机 Boolean
     */
    public static boolean getBoolean() {
        return sRandom.nextBoolean();
    }

    /**
     * 产生随机 Double  保留2位小数
     */
    public static double getDouble() {
        return getDouble(2);
    }

    /**
     * 产生随机 Int
     */
    public static int getInt() {
        return sRandom.nextInt();
    }

    /**
     * 在0到指定 bound 之间 产生随机 Int
     */
    public static int getInt(int bound) {
        // SecureRandom.nextInt throws IllegalArgumentException when bound is zero or negative;
        // otherwise results run from 0 to bound - 1.
        return sRandom.nextInt(bound);
    }

    /**
     * 产生随机 Long
     */
    public static long getLong() {
        return sRandom.nextLong();
    }

    /**
     * 产生随机 String
     */
    public static String getString() {
        return getString(-1);
    }

    /**
     * 产生随机 String
     */
    public static String getString(int length) {
        // Each UUID gives 32 hex characters once the hyphens are removed. A length of 40 keeps
        // these 32 and recurses once for the remaining 8, while a length of zero or less returns
        // all 32.
        String string = UUID.randomUUID().toString().replace("-", "");
        if (length > 0) {
            if (length <= string.length()) { // 截取长度不超过生成数长度
                return string.substring(0, length);
            } else {
                String string1 = getString(length - string.length());
                string = string + string1;
            }
        }
        return string;
    }

    /**
     * 在 min 到 max 之间产生随机 Double  保留2位小数
     */
    public static double getDouble(double min, double max) {
        return getDouble(min, max, 2);
    }

    /**
     * 产生随机 Double
     */
    public static double getDouble(int scale) {
        return getDouble(0, 1, scale);
    }

    /**
     * 在 min 到 max 之间产生随机 Double
     */
    public static double getDouble(double min, double max, int scale) {
        double random = sRandom.nextDouble();
        double result = random * (max - min) + min;
        BigDecimal bigDecimal = new BigDecimal(result);
        // HALF_UP rounding can lift a value up to max: a raw 0.996 with scale 2 becomes 1.0.
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
