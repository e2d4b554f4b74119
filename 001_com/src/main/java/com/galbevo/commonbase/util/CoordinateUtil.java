/*
 * Converts a GCJ-02 latitude/longitude to BD-09 by nudging its polar radius and angle with small
 * sine and cosine terms and then shifting; the result is returned as {latitude, longitude}.
 */
package com.galbevo.commonbase.util;

public class CoordinateUtil {
    public static double xPi = 52.35987755982988;

    /**
     * GCJ-02 坐标转换成 BD-09 坐标
     *
     * @param lat
     * @param lon
     * @return 纬度, 经度
     */
    public static double[] transformCoordinate(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + Math.sin(xPi * lat) * 2e-05;
        double theta = Math.atan2(lat, lon) + Math.cos(lon * xPi) * 3e-06;
        double bdLon = Math.cos(theta) * z + 0.0065;
        return new double[]{z * Math.sin(theta) + 0.006, bdLon};
    }
}
