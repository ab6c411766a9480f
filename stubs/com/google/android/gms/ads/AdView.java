// Stand-in for the Play services banner AdView: a plain View that layouts inflate. loadAd marks the
// banner loaded with its request; nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /** The request of the last loadAd, null before any. */
    public AdRequest getAdRequest() {
        return request;
    }
}
