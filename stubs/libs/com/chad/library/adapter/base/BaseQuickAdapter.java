/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): a RecyclerView
 * adapter over a data list, with a header row, a footer row, an empty view, a load-more row and
 * the item, item-child and long-click listeners. Positions given to listeners are data positions.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** openLoadAnimation argument; rows are shown without animation here. */
    public static final int SLIDEIN_RIGHT = 5;

    private static final int HEADER_VIEW = 0x7ff00001;
    private static final int FOOTER_VIEW = 0x7ff00002;
    private static final int EMPTY_VIEW = 0x7ff00003;
    private static final int LOAD_MORE_VIEW = 0x7ff00004;
    private static final int LOAD_IDLE = 0, LOADING = 1, LOAD_FAIL = 2, LOAD_END = 3;

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private LinearLayout headerLayout, footerLayout;
    private FrameLayout emptyLayout;
    private boolean useEmpty = true;
    private RecyclerView recyclerView;

    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private int loadStatus = LOAD_IDLE;
    private boolean endGone;
    private boolean checkFullPage;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadStatus = LOAD_IDLE;
        // Resets only the load status. BRVAH's setNewData also turns load-more back on when a
        // load-more listener is set, but here it stays off after setEnableLoadMore(false) or a
        // not-full-page check.
        endGone = false;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        // Redraws the whole list, and remove does the same. BRVAH notifies only the inserted range
        // or the removed row, so rows here change without item animations.
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    // ---- header, footer, empty view ----

    public void addHeaderView(View view) {
        if (headerLayout == null) {
            headerLayout = newRowLayout(view.getContext());
        }
        headerLayout.addView(detach(view));
        notifyDataSetChanged();
    }

    public void setHeaderView(View view) {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
        }
        addHeaderView(view);
    }

    public void addFooterView(View view) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(view.getContext());
        }
        footerLayout.addView(detach(view));
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        if (footerLayout != null) {
            footerLayout.removeView(view);
            notifyDataSetChanged();
        }
    }

    /** The header views share one row, so this is 0 or 1 (likewise for footers). */
    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** Shown, between the header and footer rows, while the data is empty. */
    public void setEmptyView(View view) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(view.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(detach(view));
        notifyDataSetChanged();
    }

    public void isUseEmpty(boolean useEmpty) {
        this.useEmpty = useEmpty;
        notifyDataSetChanged();
    }

    public void openLoadAnimation(int animationType) {
    }

    private boolean emptyShown() {
        return useEmpty && emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnable = true;
        loadStatus = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        if (loadMoreEnable != enable) {
            loadMoreEnable = enable;
            notifyDataSetChanged();
        }
    }

    public void loadMoreComplete() {
        setLoadStatus(LOAD_IDLE);
    }

    public void loadMoreFail() {
        setLoadStatus(LOAD_FAIL);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** gone: the end row is hidden instead of saying there is no more. */
    public void loadMoreEnd(boolean gone) {
        endGone = gone;
        setLoadStatus(LOAD_END);
    }

    /** Turns load-more off once the next layout shows that the rows do not fill the list. */
    public void disableLoadMoreIfNotFullPage() {
        checkFullPage = true;
    }

    private void setLoadStatus(int status) {
        loadStatus = status;
        notifyDataSetChanged();
    }

    private int getLoadMoreViewCount() {
        boolean shown = loadMoreListener != null && loadMoreEnable && !mData.isEmpty();
        return shown && !(loadStatus == LOAD_END && endGone) ? 1 : 0;
    }

    /** Posted when the load-more row is bound, so that it runs after the layout pass. */
    private final Runnable requestLoadMore = new Runnable() {
        @Override
        public void run() {
            if (loadStatus != LOADING) {
                return;
            }
            if (getLoadMoreViewCount() == 0) {
                loadStatus = LOAD_IDLE;
                return;
            }
            if (checkFullPage) {
                checkFullPage = false;
                if (!recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)) {
                    loadStatus = LOAD_IDLE;
                    setEnableLoadMore(false);
                    return;
                }
            }
            loadMoreListener.onLoadMoreRequested();
        }
    };

    private void bindLoadMore(TextView view) {
        if (loadStatus == LOAD_IDLE) {
            loadStatus = LOADING;
            recyclerView.post(requestLoadMore);
        }
        view.setText(loadStatus == LOAD_FAIL ? "加载失败，请点我重试" : loadStatus == LOAD_END ? "没有更多数据了" : "正在加载中...");
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    private int dataPosition(BaseViewHolder holder) {
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        // Out-of-range positions give -1, and the click listeners are then skipped. BRVAH passes
        // layout position minus header count without this range check.
        return position >= 0 && position < mData.size() ? position : -1;
    }

    void onChildClick(BaseViewHolder holder, View view) {
        int position = dataPosition(holder);
        if (onItemChildClickListener != null && position >= 0) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Unlike BRVAH, no span-size lookup is set. Under a GridLayoutManager the header, footer,
        // empty and load-more rows therefore take one span instead of the full width.
        this.recyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        int count = getHeaderLayoutCount() + getFooterLayoutCount();
        return emptyShown() ? count + 1 : count + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - getHeaderLayoutCount();
        if (p < 0) {
            return HEADER_VIEW;
        }
        if (emptyShown()) {
            return p == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (p < mData.size()) {
            return getDefItemViewType(p);
        }
        return p - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOAD_MORE_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        switch (viewType) {
            case HEADER_VIEW:
                view = detach(headerLayout);
                break;
            case FOOTER_VIEW:
                view = detach(footerLayout);
                break;
            case EMPTY_VIEW:
                view = detach(emptyLayout);
                break;
            case LOAD_MORE_VIEW:
                // A bare TextView. BRVAH's default load-more view is an inflated layout with a
                // progress spinner and separate views for the fail and end states.
                TextView loadMore = new TextView(mContext);
                loadMore.setGravity(Gravity.CENTER);
                loadMore.setMinHeight((int) (48 * mContext.getResources().getDisplayMetrics().density));
                loadMore.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                loadMore.setOnClickListener(v -> {
                    if (loadStatus == LOAD_FAIL) {
                        loadMoreComplete();
                    }
                });
                view = loadMore;
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        // This is always a plain BaseViewHolder cast to K. BRVAH instead creates the declared K
        // subclass by reflection.
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType != HEADER_VIEW && viewType != FOOTER_VIEW && viewType != EMPTY_VIEW && viewType != LOAD_MORE_VIEW) {
            // Wired on every item row, with the listener checked at click time. BRVAH sets these
            // only if the listener was already set when the holder was created.
            view.setOnClickListener(v -> {
                int position = dataPosition(holder);
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
            view.setOnLongClickListener(v -> {
                int position = dataPosition(holder);
                return onItemLongClickListener != null && position >= 0
                        && onItemLongClickListener.onItemLongClick(this, v, position);
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOAD_MORE_VIEW:
                bindLoadMore((TextView) holder.itemView);
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }
}
