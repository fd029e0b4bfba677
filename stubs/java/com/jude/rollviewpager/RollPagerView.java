// Stand-in for RollViewPager's RollPagerView: a looping ViewPager banner with dots, auto-play and page clicks.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends RelativeLayout {
    /**
     * The play delay is fixed at 4000 ms and no layout attribute is read, whereas the library
     * takes it from rollviewpager_play_delay or setPlayDelay.
     */
    private static final long DELAY_MS = 4000;
    private final ViewPager viewPager;
    private LoopPagerAdapter adapter;
    private ColorPointHintView hintView;
    private OnItemClickListener listener;
    private boolean playing;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!playing || adapter == null || adapter.getCount() < 2) return;
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            postDelayed(this, DELAY_MS);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint();
            }
        });
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        onDataChanged();
    }

    public void setHintView(ColorPointHintView hint) {
        if (hintView != null) removeView(hintView);
        hintView = hint;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(hint, lp);
        showHint();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Pauses auto-play. */
    public void a() {
        playing = false;
        removeCallbacks(next);
    }

    /** Resumes auto-play. */
    public void b() {
        a();
        playing = true;
        postDelayed(next, DELAY_MS);
    }

    /** Called by the adapter when a page is tapped, with the real page index. */
    public void onPageClicked(int position) {
        if (listener != null) listener.onItemClick(position);
    }

    /** Called by the adapter when its data changed: starts again at a first page mid-loop. */
    public void onDataChanged() {
        if (adapter == null) return;
        int n = adapter.getRealCount();
        viewPager.setCurrentItem(n > 1 ? n * LoopPagerAdapter.LOOPS : 0, false);
        showHint();
    }

    private void showHint() {
        if (hintView == null || adapter == null) return;
        int n = adapter.getRealCount();
        hintView.show(n, n == 0 ? 0 : viewPager.getCurrentItem() % n);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
