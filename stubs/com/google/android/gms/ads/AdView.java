// Stand-in for Google's ads SDK, not served here: a grey box where the banner goes. Fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize adSize) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (adSize.height * getResources().getDisplayMetrics().density)));
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing; the SDK requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
