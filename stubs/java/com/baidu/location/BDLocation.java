// Stand-in for BDLocation of the Baidu location SDK (com.baidu.location), which no registry serves.
package com.baidu.location;

/**
 * One location fix. A failed fix has locType {@link #TypeCriteriaException} and the SDK's
 * default coordinates (Double.MIN_VALUE).
 */
public class BDLocation {

    static final int TypeGpsLocation = 61;
    static final int TypeCriteriaException = 62;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final String coorType;

    BDLocation(double latitude, double longitude, int locType, String coorType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.coorType = coorType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 0f;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return locType;
    }
}
