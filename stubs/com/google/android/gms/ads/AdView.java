// Stand-in for the AdMob SDK (an ad service, not rebuilt): a banner that shows no ad; inflatable from XML.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing; the SDK requests and displays an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
