// Stand-in for the Audience Network SDK (an ad service, not rebuilt): an ad.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which declares destroy().
 */
public interface Ad {
}
