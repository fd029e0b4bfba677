/*
 * Base RecyclerView adapter that shows the items followed by one footer row, or a single
 * placeholder row when the list is empty. View types are ViewType ordinals. getItemCount adds one
 * slot for the footer, getItemViewType marks the last slot as FOOT, and onCreateViewHolder
 * inflates the subclass item layout, the no-data layout or the footer layout to match. Only DATA
 * rows are bound, through convert, each with a click listener. After bindRecyclerView, scrolling
 * to the footer triggers a delayed load-more, and the show...Foot methods change the footer's
 * text.
 */
package com.prisavo.prisavo.base;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisavo.prisavo.R;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    /**
     * Held by reference as passed to the constructor, so caller changes to the list appear after a
     * notify call.
     */
    private List<T> data;
    protected Context context;
    boolean loadMoreEnabled = true;
    private RecyclerView recyclerView;
    private LoadMoreListener loadMoreListener;
    private View noDataView;
    private Handler handler = new Handler();
    /**
     * Assigned when the footer holder is created; it stays null until the footer has been laid out
     * once, which is why each foot method checks it.
     */
    public BaseViewHolder footViewHolder;
    /**
     * Set when a load-more is scheduled and cleared after the listener runs, so scroll events
     * during the one-second delay do not schedule a second load.
     */
    boolean loading; //标记列表数据加载状态
    protected OnItemClickListener itemClickListener;

    public enum ViewType {
        NO_DATA, DATA, FOOT
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDataItem((BaseViewHolder) holder, position);
    }

    public BaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 获取第position项Item的类型
     */
    @Override
    public int getItemViewType(int position) {
        // With an empty list the only slot is NO_DATA. With 3 items getItemCount is 4, so
        // positions 0 to 2 are DATA and position 3 is FOOT.
        if (data.size() == 0) {
            return ViewType.NO_DATA.ordinal();
        } else if (position + 1 == getItemCount()) {
            return ViewType.FOOT.ordinal();
        } else {
            return ViewType.DATA.ordinal();
        }
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        if (data.size() == 0) {
            return 1; //由于增加了Foot，所以没有数据的时候要显示nodata页面
        } else {
            return data.size() + 1; //由于增加了Foot,所以数据总数需要加一
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public BaseAdapter removeItem(int i) {
        data.remove(i);
        notifyItemRemoved(i);
        return this;
    }

    public T getItem(int position) {
        // Any position at or past the list size, such as the footer position, returns null instead
        // of throwing.
        if (data.size() <= position) {
            return null;
        } else {
            return data.get(position);
        }
    }

    public abstract int getItemLayoutId(int ViewType);

    public abstract void convert(BaseViewHolder holder, int position);

    /**
     * Subclasses may override this to use their own empty-state layout.
     */
    public int getNoDataLayoutId(int ViewType) {
        return R.layout.item_nodata;
    }

    public void setOnClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindRecyclerView(RecyclerView recyclerView, LoadMoreListener loadMoreListener) {
        this.recyclerView = recyclerView;
        addScrollListener(this.recyclerView);
        this.loadMoreListener = loadMoreListener;
    }

    public void showLoadingFoot() {
        if (footViewHolder != null) {
            footViewHolder.getView(R.id.item_foot_progress).setVisibility(View.VISIBLE);
            footViewHolder.setText(R.id.item_foot_remid, "正在加载");
        }
    }

    public void showNoMoreFoot() {
        if (footViewHolder != null) {
            footViewHolder.getView(R.id.item_foot_progress).setVisibility(View.GONE);
            footViewHolder.setText(R.id.item_foot_remid, "已经没有数据了");
        }
    }

    public void showLoadFailedFoot() {
        if (footViewHolder != null) {
            footViewHolder.getView(R.id.item_foot_progress).setVisibility(View.GONE);
            footViewHolder.setText(R.id.item_foot_remid, "加载失败");
        }
    }

    public void removeFoot() {
        notifyItemRemoved(getItemCount());
    }

    private void addScrollListener(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checked on every scroll, so setLoadMoreEnabled(false) stops further loads
                // without removing the listener.
                if (!loadMoreEnabled) {
                    return;
                }

                RecyclerView.LayoutManager layoutManager = BaseAdapter.this.recyclerView.getLayoutManager();
                // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are
                // handled; with any other layout manager load-more never fires.
                if (layoutManager instanceof LinearLayoutManager) {
                    // Fires when the last visible position is the final slot. With an empty list
                    // getItemCount is 1, so the placeholder at position 0 also triggers it.
                    if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() ==
                            BaseAdapter.this.getItemCount() - 1 && !loading) {
                        showLoadingFoot();

                        loading = true;
                        // The handler was created with the adapter, so the load runs 1000 ms later
                        // on that thread's looper. loading is cleared as soon as onLoadMore
                        // returns.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMoreListener.onLoadMore();
                                loading = false;
                            }
                        }, 1000);

                    }
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewType is the ViewType ordinal that getItemViewType returned for this slot.
        if (viewType == ViewType.DATA.ordinal()) {
            View view = inflater.inflate(getItemLayoutId(viewType), parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == ViewType.NO_DATA.ordinal()) {
            noDataView = LayoutInflater.from(parent.getContext())
                    .inflate(getNoDataLayoutId(viewType), parent, false);
            return new BaseViewHolder(noDataView);
        } else if (viewType == ViewType.FOOT.ordinal()) {
            footViewHolder = new BaseViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_foot, parent, false)
            );
            return footViewHolder;
        }
        return null;
    }

    public void bindDataItem(final BaseViewHolder holder, final int position) {
        // Only DATA rows are bound. The placeholder and footer keep their inflated content, and
        // the footer text is changed through footViewHolder instead.
        if (getItemViewType(position) == ViewType.DATA.ordinal()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after removeItem shifts rows. NO_POSITION means the row is
                    // being removed, and the click is ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
            convert(holder, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

}
