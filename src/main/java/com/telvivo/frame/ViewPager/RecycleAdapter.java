/*
 * Subclasses create, bind and reset page holders. obtainViewHolder reuses the most recently pooled
 * holder, or creates one when the pool is empty, and always binds it to the position.
 * recycleViewHolder resets the holder and returns it to the pool.
 */
package com.telvivo.frame.ViewPager;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Page adapter for AutoLoopPager. Holders of pages that leave are pooled and reused.
 */
public abstract class RecycleAdapter<VH extends RecycleAdapter.ViewHolder> {

    private final List<VH> pool = new ArrayList<>();

    protected abstract int getCount();

    protected abstract VH onCreateViewHolder(ViewGroup container);

    protected abstract void onBindViewHolder(VH holder, int position);

    protected abstract void onRecycleViewHolder(VH holder);

    VH obtainViewHolder(ViewGroup container, int position) {
        // Removing from the end takes the most recently recycled holder without shifting the list.
        VH holder = pool.isEmpty() ? onCreateViewHolder(container) : pool.remove(pool.size() - 1);
        onBindViewHolder(holder, position);
        return holder;
    }

    void recycleViewHolder(VH holder) {
        // The holder is reset before pooling, so any holder taken from the pool has already been
        // through onRecycleViewHolder.
        onRecycleViewHolder(holder);
        pool.add(holder);
    }

    public static class ViewHolder {
        public final View itemView;

        protected ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }
    }
}
