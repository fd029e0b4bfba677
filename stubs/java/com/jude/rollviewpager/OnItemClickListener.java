// Stand-in for RollViewPager's OnItemClickListener: reports the tapped banner page.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
