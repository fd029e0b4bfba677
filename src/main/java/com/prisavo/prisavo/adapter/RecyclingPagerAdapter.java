package com.prisavo.prisavo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.prisavo.prisavo.widget.ViewRecycler;

//实现ViewPager的复用重要类
 public abstract class RecyclingPagerAdapter extends PagerAdapter {
    /**
     * Keeps views removed from the pager so later pages can reuse them instead of inflating.
     */
    private final ViewRecycler viewCache;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler viewCache) {
        this.viewCache = viewCache;
        // Runs before subclass constructors, so getViewTypeCount must not rely on subclass fields.
        viewCache.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Active views are moved to scrap so pages rebuilt after a data change reuse them.
        viewCache.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        // a view type of -1 is never recycled
        if (viewType != -1) {
            // May return null when no scrapped view of this type exists; getView must then create
            // one.
            view = viewCache.getScrapView(position, viewType);
        }
        view = getView(position, view, container);
        // The returned view is also the page key, which isViewFromObject compares by identity.
        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The type is read for the position now, so it must match the type used when the page was
        // created.
        int viewType = getItemViewType(position);
        if (viewType != -1) {
            viewCache.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Override this method to actually produce a view for a given position in the data set.
     * <p>
     * To implement view recycling, {@code convertView} may be used instead of
     * creating a new view. If {@code convertView} is non-{@code null}, it is a
     * scrapped view of {@code getItemViewType(position)}.
     */
    public abstract View getView(int position, View view, ViewGroup container);

    /**
     * Return the number of view types this adapter will produce when calling
     * {@link #getView(int, View, ViewGroup)}. Subclasses should override this method if
     * their adapters produce more than one type of view.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * @return the view type that this view can be recycled as, or
     *         -1 if the view should be ignored.
     */
    public int getItemViewType(int position) {
        return 0;
    }
}
