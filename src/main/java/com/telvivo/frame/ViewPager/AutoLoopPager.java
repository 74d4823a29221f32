/*
 * Shows a RecycleAdapter's pages in a ViewPager paired with a row of dot views. setAdapter wraps
 * the adapter in a PagerAdapter that repeats its pages LOOPS times, maps each virtual position
 * back to a real page with modulo, and starts in the middle. Each page selection highlights the
 * matching dot. While attached to a window, a self-reposting runnable moves one page forward every
 * INTERVAL milliseconds, and onMeasure derives the height from the width.
 */
package com.telvivo.frame.ViewPager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A ViewPager whose pages loop (after the last comes the first), that can play by itself, with a
 * page indicator at its bottom and a fixed width to height ratio.
 */
public class AutoLoopPager extends FrameLayout {
    /**
     * Delay in milliseconds between auto-play ticks.
     */
    private static final int INTERVAL = 3000;
    // The pages are the adapter's pages over and over, LOOPS times.
    private static final int LOOPS = 1000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private float aspectRatio;
    private boolean autoPlay, indicatorAnimed;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With no adapter the total is 0, so the tick moves nothing.
            int total = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (autoPlay && total > 1) {
                int item = viewPager.getCurrentItem() + 1;
                // Wrapping jumps without animation. With 6 pages the total is 6000, and from item
                // 5999 the next item is 6000 % 6000 = 0. Page 0 shows the same real page as 6000
                // would, because both are 0 modulo 6.
                viewPager.setCurrentItem(item % total, item < total);
            }
            // Reposts even when nothing moved, so a later setAutoPlay(true) takes effect on the
            // next tick.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoLoopPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager);
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the virtual position to its dot, for example 3003 % 6 = 3.
                markPage(position % indicator.getChildCount());
            }
        });
    }

    public void setAdapter(final RecycleAdapter adapter) {
        // The count is read once here, so the pager reflects the adapter's count at the time of
        // this call.
        final int count = adapter.getCount();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With 0 or 1 pages there is nothing to loop, so the count is not multiplied.
                return count > 1 ? count * LOOPS : count;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecycleAdapter.ViewHolder holder = adapter.obtainViewHolder(container, position % count);
                container.addView(holder.itemView);
                return holder;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The holder is taken out of the container before it goes back to the pool, so any
                // reuse starts from a detached view.
                container.removeView(((RecycleAdapter.ViewHolder) object).itemView);
                adapter.recycleViewHolder((RecycleAdapter.ViewHolder) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the holder, so a view matches when it is that holder's
                // itemView.
                return view == ((RecycleAdapter.ViewHolder) object).itemView;
            }
        });
        // Dot size is 8 dp in pixels. At density 2 that is 16 px, with 8 px side margins and 16 px
        // top and bottom margins.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicator.addView(new View(getContext()), params);
        }
        // Starts in the middle, on the first page, so that it can loop both ways.
        viewPager.setCurrentItem(count > 1 ? LOOPS / 2 * count : 0, false);
        // With 6 pages the start item is 500 × 6 = 3000, and 3000 % 6 = 0, the first page. The
        // first dot is marked directly here; with no pages there are no dots.
        if (count > 0) markPage(0);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Makes onMeasure run again with the new ratio.
        requestLayout();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setIndicatorAnimed(boolean indicatorAnimed) {
        this.indicatorAnimed = indicatorAnimed;
    }

    /**
     * Gives the current dot a blue colour, the selected state and 1.5× scale, and resets the
     * others to grey at 1×. The scale animates or jumps depending on indicatorAnimed.
     */
    private void markPage(int page) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            View mark = indicator.getChildAt(i);
            boolean current = i == page;
            float scale = current ? 1.5f : 1f;
            mark.setSelected(current);
            mark.setBackgroundColor(current ? Color.BLUE : Color.GRAY);
            if (indicatorAnimed) {
                mark.animate().scaleX(scale).scaleY(scale);
            } else {
                mark.setScaleX(scale);
                mark.setScaleY(scale);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach posts the ticker again and each detach removes it, so only one chain runs
        // while the view is on screen.
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            // Height is width divided by the ratio, so a ratio of 4/3 on an 800 px width gives
            // 600. A ratio of 0 or below leaves the parent's height spec unchanged.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
