package com.facebook.ads;

/**
 * Stand-in for Audience Network's (audience-network-sdk) AdSize: the one banner size the app asks for.
 */
public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
