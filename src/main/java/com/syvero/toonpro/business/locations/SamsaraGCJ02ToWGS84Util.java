/*
 * Turns a GCJ-02 longitude/latitude into a "lon,lat" WGS-84 string. Inside a fixed rectangle it
 * evaluates two polynomial-plus-sine series on the position's offset from (105, 35). It converts
 * the results to degrees using the ellipsoid radii at that latitude and subtracts them from the
 * input in one step, with no iteration.
 */
package com.syvero.toonpro.business.locations;

/**
 * Converts a GCJ-02 position (the AMap SDK's) to WGS-84 by subtracting the GCJ-02 offset computed
 * at that position; positions outside China are returned unchanged.
 */
public class SamsaraGCJ02ToWGS84Util {

    /**
     * Ellipsoid constants: A is the semi-major axis and EE the squared eccentricity, as both are
     * used in the two radius formulas below.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * @return "longitude,latitude" in WGS-84
     */
    public static String gcj2wgs84(double lon, double lat) {
        // Outside the rectangle the input comes back unchanged, concatenated from the two doubles.
        if (outOfChina(lon, lat)) {
            return lon + "," + lat;
        }
        // Example: at (105, 35) both offsets are 0 and every sine term vanishes, so dLat starts at
        // -100 and dLon at 300 before scaling.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius A(1-EE)/(1-EE·sin²φ)^1.5 for latitude, and by the
        // parallel radius A·cosφ/√(1-EE·sin²φ) for longitude. This turns the series values into
        // degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return (lon - dLon) + "," + (lat - dLat);
    }

    private static boolean outOfChina(double lon, double lat) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
