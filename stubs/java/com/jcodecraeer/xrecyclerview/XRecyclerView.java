// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), written from the app's calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView whose adapter is wrapped: position 0 is the pull-to-refresh header, then the views given to
 * addHeaderView, then the caller's items (bound with the caller's own positions), then the load-more footer.
 * refresh() calls onRefresh at once; onLoadMore runs when the last item is shown, after a scroll comes to rest or
 * after a layout (such as scrollToPosition) that newly reaches the end.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = 100000, TYPE_FOOTER = 100001, TYPE_HEADER = 100002;
    private final List<View> headerViews = new ArrayList<>();
    private final LinearLayout refreshView, refreshBar, footerView;
    private final ImageView arrow;
    private final ProgressBar refreshProgress;
    private final TextView refreshText;
    private final int refreshHeight;
    private WrapAdapter wrapAdapter;
    private LoadingListener listener;
    private boolean loadingMoreEnabled = true, refreshing, loadingMore;
    private int lastLoadCount = -1; // item count when onLoadMore last ran; a layout does not run it twice for one count
    private float lastY = -1;
    private final Runnable layoutCheck = new Runnable() {
        @Override
        public void run() { checkLoadMore(false); }
    };

    public XRecyclerView(Context context) { this(context, null); }

    public XRecyclerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float dp = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (50 * dp);
        arrow = new ImageView(context);
        refreshProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        refreshText = new TextView(context);
        refreshBar = row(context, arrow, refreshProgress, refreshText);
        refreshBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshView = new LinearLayout(context);
        refreshView.setOrientation(LinearLayout.VERTICAL);
        refreshView.addView(refreshBar);
        refreshView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView footText = new TextView(context);
        footText.setText("正在加载...");
        footText.setPadding(0, (int) (12 * dp), 0, (int) (12 * dp));
        footerView = row(context, new ProgressBar(context, null, android.R.attr.progressBarStyleSmall), footText);
        footerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPull(0);
        showFooter(false);
    }

    private static LinearLayout row(Context context, View... children) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (View child : children) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = (int) (6 * context.getResources().getDisplayMetrics().density);
            row.addView(child, lp);
        }
        return row;
    }

    public void setLoadingListener(LoadingListener listener) { this.listener = listener; }

    /** The stand-in draws a plain ProgressBar for every style. */
    public void setRefreshProgressStyle(int style) {}

    /** The stand-in draws a plain ProgressBar for every style. */
    public void setLoadingMoreProgressStyle(int style) {}

    public void setArrowImageView(int resId) { arrow.setImageResource(resId); }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
            showFooter(false);
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    /** Shows the refresh header and calls onRefresh now. */
    public void refresh() {
        if (listener == null) return;
        refreshing = true;
        setPull(refreshHeight);
        if (getLayoutManager() != null) scrollToPosition(0);
        listener.onRefresh();
    }

    public void refreshComplete() {
        // Here the header closes at once, whereas the library's header first shows a finished
        // state and closes after a short delay.
        refreshing = false;
        lastLoadCount = -1;
        setPull(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        showFooter(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) wrapAdapter.inner.unregisterAdapterDataObserver(wrapAdapter.observer);
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(wrapAdapter.observer);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) checkLoadMore(true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        removeCallbacks(layoutCheck);
        post(layoutCheck); // not during layout: the listener may change the adapter
    }

    private void checkLoadMore(boolean afterScroll) {
        if (listener == null || wrapAdapter == null || !loadingMoreEnabled || loadingMore || refreshing) return;
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, get load-more
        // here, whereas the library also finds the last visible item for
        // StaggeredGridLayoutManager.
        if (!(getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        int count = wrapAdapter.getItemCount();
        if (wrapAdapter.inner.getItemCount() == 0 || lm.findLastVisibleItemPosition() < count - 2
                || lm.getChildCount() >= count) return; // not at the end, or everything fits on the screen
        if (!afterScroll && count == lastLoadCount) return;
        lastLoadCount = count;
        loadingMore = true;
        showFooter(true);
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (listener != null && !refreshing) {
            int action = e.getActionMasked();
            int h = refreshBar.getLayoutParams().height;
            if (action == MotionEvent.ACTION_DOWN) {
                lastY = e.getRawY();
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (lastY < 0) lastY = e.getRawY();
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (atTop() && (dy > 0 || h > 0)) {
                    setPull(Math.min(h + (int) (dy / 2), refreshHeight * 3));
                    return true;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                lastY = -1;
                if (h >= refreshHeight && action == MotionEvent.ACTION_UP) refresh();
                else if (h > 0) setPull(0);
            }
        }
        return super.onTouchEvent(e);
    }

    /** The refresh header is on screen at the top (its 0 height upsets canScrollVertically). */
    private boolean atTop() { return refreshView.getParent() == this && refreshView.getTop() >= getPaddingTop(); }

    private void setPull(int height) {
        ViewGroup.LayoutParams lp = refreshBar.getLayoutParams();
        lp.height = Math.max(0, height);
        refreshBar.setLayoutParams(lp);
        refreshText.setText(refreshing ? "正在刷新..." : height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
        arrow.setVisibility(refreshing ? GONE : VISIBLE);
        arrow.setRotation(height >= refreshHeight ? 180 : 0);
        refreshProgress.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private void showFooter(boolean show) {
        for (int i = 0; i < footerView.getChildCount(); i++) footerView.getChildAt(i).setVisibility(show ? VISIBLE : GONE);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() { notifyDataSetChanged(); }

            @Override
            public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start + offset(), count); }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + offset(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start + offset(), count); }

            @Override
            public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start + offset(), count); }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                if (count == 1) notifyItemMoved(from + offset(), to + offset());
                else notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) { this.inner = inner; }

        int offset() { return 1 + headerViews.size(); }

        boolean isInner(int position) { return position >= offset() && position < offset() + inner.getItemCount(); }

        @Override
        public int getItemCount() { return offset() + inner.getItemCount() + 1; }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position < offset()) return TYPE_HEADER + position - 1;
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return inner.getItemViewType(position - offset());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            View fixed = type == TYPE_REFRESH ? refreshView : type == TYPE_FOOTER ? footerView
                    : type >= TYPE_HEADER && type < TYPE_HEADER + headerViews.size() ? headerViews.get(type - TYPE_HEADER) : null;
            if (fixed == null) return inner.onCreateViewHolder(parent, type);
            if (fixed.getLayoutParams() == null) {
                fixed.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            ViewHolder holder = new ViewHolder(fixed) {};
            holder.setIsRecyclable(false); // one view each: dropped when off screen, made again when back
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (isInner(position)) inner.onBindViewHolder(holder, position - offset());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isInner(position)) inner.onBindViewHolder(holder, position - offset(), payloads);
        }
    }
}
