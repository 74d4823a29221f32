/*
 * Robolectric tests for CommonFragment added to a plain FragmentActivity. The image first shows a
 * 64 px wide placeholder, then the picture from the file once the loader's thread finishes, and
 * keeps the placeholder when the file is missing. Further tests check that the share button wraps
 * a PNG share intent with the store link, and that a DragLayout drag triggers gotoDetail only past
 * its threshold before settling the card back.
 */
package com.telvivo.frame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FragmentActivity activity;

    /** Adds a fragment bound to the file, as a caller's pager does. */
    private View show(File file) {
        // A new activity for each call, kept in the field so tests can read its started intents
        // later.
        activity = Robolectric.setupActivity(FragmentActivity.class);
        CommonFragment fragment = new CommonFragment();
        fragment.bindData(null, file.getPath(), file.getName());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the main-looper tasks posted during the commit, so the view exists before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private File picture() throws Exception {
        File file = folder.newFile("picture.png");
        // A 7 × 5 picture, so its loaded width of 7 cannot be confused with the placeholder's 64.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return file;
    }

    /** What the image view shows once Universal Image Loader's thread has done. */
    private Drawable loaded(View view) throws Exception {
        ImageView image = view.findViewById(R.id.image);
        // Polls up to 500 × 20 ms, about 10 seconds, while the placeholder is still shown. Idling
        // the main looper delivers the result the loader posts back.
        for (int i = 0; i < 500 && image.getDrawable().getIntrinsicWidth() == 64; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return image.getDrawable();
    }

    @Test
    public void showsTheFileOrThePlaceholder() throws Exception {
        View view = show(picture());
        // Checked before any idling, so the placeholder is already set when the view is created.
        assertEquals(64, ((ImageView) view.findViewById(R.id.image)).getDrawable().getIntrinsicWidth());
        assertEquals(7, loaded(view).getIntrinsicWidth());
        assertEquals(64, loaded(show(new File(folder.getRoot(), "missing.png"))).getIntrinsicWidth());
    }

    @Test
    public void sharesTheFileWithTheStoreLink() throws Exception {
        File file = picture();
        show(file).findViewById(R.id.btn_share).performClick();
        // The share intent is the one wrapped inside the started intent's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals(Uri.parse("file://" + file.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(activity.getString(R.string.play_store_app_url), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private void drag(View view, int up) {
        long time = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // All three events share one timestamp. DOWN is at the centre; MOVE and UP are `up`
            // pixels higher.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, action == MotionEvent.ACTION_DOWN ? y : y - up, 0));
        }
    }

    @Test
    public void dragUpPastTheThresholdGoesToDetailAndSettlesBack() throws Exception {
        DragLayout dragLayout = show(picture()).findViewById(R.id.drag_layout);
        final int[] calls = {0};
        dragLayout.setGotoDetailListener(new DragLayout.GotoDetailListener() {
            @Override
            public void gotoDetail() {
                calls[0]++;
            }
        });
        // For a 400 px layout the threshold is 100, so a 20 px drag stays below it, while height /
        // 2 = 200 passes it.
        drag(dragLayout, 20);
        assertEquals(0, calls[0]);
        drag(dragLayout, dragLayout.getHeight() / 2);
        assertEquals(1, calls[0]);
        SystemClock.sleep(1000);
        dragLayout.computeScroll(); // a frame
        // Once the settle's duration has passed, one computeScroll frame puts the card back at its
        // origin, top 0.
        assertEquals(0, dragLayout.getChildAt(0).getTop());
    }
}
