/*
 * Holds a barcode's local file path, the value it carries and an expiry time as a mutable bean
 * with getters and setters.
 */
package com.dalvarel.itool.IhouseProtocol.beans;

/**
 * 条形码实体类
 */
public class BarCodeBean {
    /**
     * 二维码本地路径
     */
    private String barCodeFilePath;

    /**
     * 二维码携带的值
     */
    private   String barcodeValue;

    /**
     * 过期时间
     */
    private   long expireTime;

    /**
     * Leaves both strings null and the expiry time zero until the setters fill them.
     */
    public BarCodeBean() {
    }

    /**
     * Stores the three arguments as given, with no checks for null or expiry range.
     */
    public BarCodeBean(String barCodeFilePath, String barcodeValue, long expireTime) {
        this.barCodeFilePath = barCodeFilePath;
        this.barcodeValue = barcodeValue;
        this.expireTime = expireTime;
    }

    public String getBarCodeFilePath() {
        return barCodeFilePath;
    }

    public void setBarCodeFilePath(String barCodeFilePath) {
        this.barCodeFilePath = barCodeFilePath;
    }

    public String getBarcodeValue() {
        return barcodeValue;
    }

    public void setBarcodeValue(String barcodeValue) {
        this.barcodeValue = barcodeValue;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
