// Stand-in for the Audience Network SDK (an ad service, not rebuilt): told when an ad has loaded.
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onAdLoaded(Ad ad) {
    }
}
