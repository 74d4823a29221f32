package com.telvivo.frame.AdMob;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telvivo.frame.R;

/**
 * Base activity that can show a banner ad at the bottom of its layout.
 */
public class BaseAppCompactActivity extends AppCompatActivity {

    /** Puts a banner into the layout's adContainer and loads it. */
    protected void setupAdAtBottom() {
        // The layout must contain a ViewGroup with id adContainer, or the addView call below fails
        // on null. Each call adds one more banner.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        ((ViewGroup) findViewById(R.id.adContainer)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
