/*
 * Stand-in for the terminal SDK's AppInfo bean (the SDK itself can't be had here): what the
 * terminal stand-in fills in.
 */
package com.quariza.sdk.bean;

/**
 * One application on the terminal.
 */
public class AppInfo {
    public String packageName;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }
}
