// Stand-in for the ad service's SDK (the real one only works on a device and reaches the ad network).
package com.facebook.ads;

/**
 * Why an ad failed to load. The stand-in never fails, so none is made.
 */
public class AdError {
}
