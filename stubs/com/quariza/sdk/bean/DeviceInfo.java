/*
 * Stand-in for the terminal SDK's DeviceInfo bean (the SDK itself can't be had here): what the
 * terminal stand-in fills in.
 */
package com.quariza.sdk.bean;

/**
 * The terminal's hardware description.
 */
public class DeviceInfo {
    public String deviceId;
    public String model;

    public DeviceInfo(String deviceId, String model) {
        this.deviceId = deviceId;
        this.model = model;
    }
}
