/*
 * Stand-in for the terminal SDK's ApnBean (the SDK itself can't be had here): an access point
 * name as NetworkManager.setApnBean hands it over.
 */
package com.quariza.sdk.bean;

/**
 * One mobile data access point.
 */
public class ApnBean {
    public String name;
    public String apn;
}
