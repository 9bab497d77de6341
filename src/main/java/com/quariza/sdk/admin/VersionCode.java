/*
 * Holds the SDK version as a fixed eight-digit string constant.
 */
package com.quariza.sdk.admin;

public class VersionCode {
    public static final String Version = "26011516";
}
