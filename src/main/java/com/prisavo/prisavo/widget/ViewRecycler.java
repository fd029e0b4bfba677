/*
 * Caches scrapped item views by view type and position, so an adapter-style container can reuse
 * them. setViewTypeCount must be called first to create one SparseArray pile per type.
 * scrapActiveViews moves the active views into their piles and then trims each pile to the length
 * of activeViews. getScrapView prefers a view scrapped from the same position and otherwise hands
 * back the one with the highest stored position.
 */
package com.prisavo.prisavo.widget;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * 按视图类型缓存废弃的View，供复用
 */

public class ViewRecycler {

    /**
     * One pile per view type. Each pile is keyed by the position the view was scrapped from.
     */
    private SparseArray<View>[] scrapViewsByType;
    private int viewTypeCount;
    /**
     * Shortcut to pile 0, used when there is only one view type.
     */
    private SparseArray<View> scrapViews;
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];

    /**
     * Rejects counts below 1. Replacing the count discards all previously scrapped views, because
     * new empty piles are created.
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        this.scrapViews = scrapViews[0];
        this.scrapViewsByType = scrapViews;
    }

    /**
     * Returns null for a view type outside 0 to viewTypeCount-1 when several types exist. With a
     * single type, the viewType argument is ignored.
     */
    public View getScrapView(int position, int viewType) {
        if (viewTypeCount == 1) {
            return retrieveFromScrap(scrapViews, position);
        } else if (viewType >= 0 && viewType < scrapViewsByType.length) {
            return retrieveFromScrap(scrapViewsByType[viewType], position);
        }
        return null;
    }

    public void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            scrapViews.put(position, scrap);
        } else {
            // Unlike getScrapView, this does not range-check viewType. A negative or too-large
            // type throws ArrayIndexOutOfBoundsException.
            scrapViewsByType[viewType].put(position, scrap);
        }
        // Clearing the accessibility delegate, available from API 14, drops any delegate the
        // view's last use attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    public void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;

        SparseArray<View> scrapViews = this.scrapViews;
        // Every non-null slot is emptied and its type set to -1, whether or not the view is
        // recycled. Views of a rejected type are simply released.
        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewTypes[i];
                activeViews[i] = null;
                activeViewTypes[i] = -1;
                if (!shouldRecycleViewType(whichScrap)) {
                    continue;
                }
                if (multipleScraps) {
                    scrapViews = scrapViewsByType[whichScrap];
                }
                // The scrap is keyed by its former index in activeViews, which later lets
                // retrieveFromScrap return it for that same position.
                scrapViews.put(i, victim);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }
        pruneScrapViews();
    }

    /**
     * Limits each pile to activeViews.length entries by removing the entries with the highest
     * keys. For example, a pile of 5 with a limit of 3 gives extras 2, so keyAt(4) and then
     * keyAt(3) are removed. While activeViews has length 0, every pile is emptied.
     */
    private void pruneScrapViews() {
        final int maxViews = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViewsByType = this.scrapViewsByType;
        for (int i = 0; i < viewTypeCount; ++i) {
            final SparseArray<View> scrapPile = scrapViewsByType[i];
            int size = scrapPile.size();
            final int extras = size - maxViews;
            size--;
            for (int j = 0; j < extras; j++) {
                scrapPile.remove(scrapPile.keyAt(size--));
            }
        }
    }

    /**
     * Scans the keys in ascending order for an exact position match. If none is found, it takes
     * the entry with the largest key. In both cases the entry is removed before it is returned,
     * and an empty pile gives null.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

    /**
     * Negative types, including the -1 that marks a cleared slot, are never recycled. A subclass
     * can narrow this further.
     */
    protected boolean shouldRecycleViewType(int viewType) {
        return viewType >= 0;
    }
}
