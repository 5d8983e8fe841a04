// Stand-in for the Audience Network SDK (an ad service, not rebuilt): banner sizes.
package com.facebook.ads;

/**
 * Only one constant and no width or height, unlike the SDK's AdSize.
 */
public enum AdSize {
    BANNER_320_50
}
