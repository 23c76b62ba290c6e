// Stand-in for the ad service's SDK (the real one only works on a device and reaches the ad network).
package com.facebook.ads;

/**
 * An ad handed back to a listener.
 */
public interface Ad {
}
