package com.facebook.ads;

/**
 * Stand-in for Audience Network's (audience-network-sdk) AdSettings. No ad is ever served, so a test
 * device changes nothing.
 */
public final class AdSettings {

    private AdSettings() {
    }

    /**
     * Ignored here; Audience Network registers the test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
