/*
 * Robolectric tests that start whatever the manifest declares as launcher activity and check that
 * it is AboutUsActivity. They cover the back arrow, the ad banner in both network states, the
 * intents each link starts, the invite item and the looping banner pager. Each test launches its
 * own activity after setUpHost has prepared SoLoader and the Facebook init provider.
 */
package com.telvivo.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.ads.AdView;
import com.telvivo.frame.Activity.AboutUsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    /**
     * Substrings expected in each banner page's image controller description, in page order.
     */
    private static final String[] BANNERS = {"reindeers", "1191-27", "1262-448", "re7ien", "1153-6", "1157-441"};

    @Before
    public void setUpHost() {
        // What Android does for the app before its launcher activity starts.
        SoLoader.setInTestMode();
        // Creates the provider so its onCreate runs, as the platform does for declared providers
        // when the app starts.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /** Starts the launcher activity of the manifest, as the launcher does. */
    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        String name = context.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        // setup() drives the activity through create, start and resume, so its views are laid out
        // and listeners set before the test uses them.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the next intent recorded as started, or null if the click started none. Each
        // call consumes one recorded intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithItsViewsAndBackArrowClosesIt() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof AboutUsActivity);
        activity.findViewById(R.id.iv_Back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void placesTheAdOnlyWhenOnline() throws Exception {
        // With the default network state, a fresh launch places an AdView as adContainer's first
        // child.
        assertTrue(((ViewGroup) launch().findViewById(R.id.adContainer)).getChildAt(0) instanceof AdView);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With the active network removed, a second launch leaves adContainer with no children.
        assertEquals(0, ((ViewGroup) launch().findViewById(R.id.adContainer)).getChildCount());
    }

    @Test
    public void linksStartTheirIntents() throws Exception {
        Activity activity = launch();
        assertEquals("https://www.facebook.com/sampledeveloper", click(activity, R.id.tvFbLike).getDataString());
        assertEquals("https://twitter.com/sampledeveloper", click(activity, R.id.tvTwitterFollower).getDataString());
        Intent rate = click(activity, R.id.llRateUs);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(activity.getString(R.string.play_store_app), rate.getDataString());
        Intent share = click(activity, R.id.llFaceBook);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.play_store_app_url), share.getStringExtra(Intent.EXTRA_TEXT));
        // The contact item's started intent carries the email intent inside EXTRA_INTENT.
        Intent email = click(activity, R.id.llContactUs).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("support@developer.example", email.getData().getSchemeSpecificPart());
        assertEquals(activity.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.play_store_MoreApp_url), click(activity, R.id.llOurProducts).getDataString());
    }

    @Test
    public void inviteDoesNothingWhenTheDialogCannotShow() throws Exception {
        // A null result means the click started no activity.
        assertNull(click(launch(), R.id.llFaceBookInvite));
    }

    @Test
    public void bannerPagerPlaysTheBannersInALoop() throws Exception {
        ViewGroup autoPager = launch().findViewById(R.id.autoPager);
        // Children follow AutoLoopPager's construction order: the ViewPager first, then the
        // indicator row.
        ViewPager viewPager = (ViewPager) autoPager.getChildAt(0);
        ViewGroup indicator = (ViewGroup) autoPager.getChildAt(1);
        // Integer arithmetic expects the height to be three quarters of the width, for example 480
        // → 360.
        assertEquals(autoPager.getWidth() * 3 / 4, autoPager.getHeight());
        Set<View> pages = new HashSet<>();
        // Seven checks over six banners, so the last check covers the wrap from the sixth banner
        // back to the first.
        for (int i = 0; i <= 6; i++) {
            int banner = i % 6;
            String current = null;
            for (int child = 0; child < viewPager.getChildCount(); child++) {
                SimpleDraweeView page = (SimpleDraweeView) viewPager.getChildAt(child);
                pages.add(page);
                // The page shown is the child whose left edge equals the pager's scroll offset.
                if (page.getLeft() == viewPager.getScrollX()) current = page.getController().toString();
            }
            assertTrue(current, current.contains(BANNERS[banner]));
            assertTrue(indicator.getChildAt(banner).isSelected());
            // Three seconds matches the pager's tick interval, so one auto-play step fires.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // A draw pass runs the pager's computeScroll, moving it on to the page that the tick
            // selected.
            autoPager.draw(new Canvas(Bitmap.createBitmap(autoPager.getWidth(), autoPager.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // Seven pages shown through at most four views proves that holders go back to the pool and
        // are reused.
        assertTrue(pages.size() <= 4);
    }
}
