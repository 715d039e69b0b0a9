package com.facebook.ads;

/**
 * Stand-in for Audience Network's (audience-network-sdk) Ad: the type its listeners are handed.
 */
public interface Ad {
}
