// Replacement for XRecyclerView: a RecyclerView with a refresh header row (pull down) and a load-more footer row.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean downAtTop;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    // The header and footer are plain text rows: no progress styles to choose from.
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void refreshComplete() {
        refreshing = false;
        showStates();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        showStates();
    }

    /** Redraws the header and footer rows (posted: this may be called from a scroll callback). */
    private void showStates() {
        post(new Runnable() {
            @Override
            public void run() {
                if (wrapAdapter == null) return;
                wrapAdapter.notifyItemChanged(0);
                if (loadingMoreEnabled) wrapAdapter.notifyItemChanged(wrapAdapter.getItemCount() - 1);
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /**
     * Pull to refresh here is judged only from where the finger went down and where it lifted.
     * With the list already at the top on ACTION_DOWN, a release more than 60 dp lower starts a
     * refresh. Nothing moves while pulling, unlike the library's arrow header, which follows the
     * finger as it drags down.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean handled = super.dispatchTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            downAtTop = !canScrollVertically(-1);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && downAtTop && pullRefreshEnabled
                && loadingListener != null && !refreshing && !loadingMore
                && e.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            showStates();
            loadingListener.onRefresh();
        }
        return handled;
    }

    /**
     * Load more is asked for as soon as any scroll shows the last of the app's rows, and only
     * under a LinearLayoutManager or its GridLayoutManager subclass, so a
     * StaggeredGridLayoutManager never triggers it here. The library checks when scrolling comes
     * to rest and also reads the last visible positions of a staggered grid.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (loadingListener == null || !loadingMoreEnabled || refreshing || loadingMore || wrapAdapter == null
                || wrapAdapter.inner.getItemCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) return;
        // The last of the app's rows is in view.
        if (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= wrapAdapter.inner.getItemCount()) {
            loadingMore = true;
            showStates();
            loadingListener.onLoadMore();
        }
    }

    /** Puts the header row before the app's rows, so a row's layout position is its list index + 1. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + 1, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isExtra(int position) {
            return position == 0 || position > inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (loadingMoreEnabled ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_HEADER;
            return isExtra(position) ? TYPE_FOOTER : inner.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return isExtra(position) ? getItemViewType(position) : inner.getItemId(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) return inner.onCreateViewHolder(parent, viewType);
            TextView row = new TextView(parent.getContext());
            row.setGravity(Gravity.CENTER);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            onBindViewHolder(holder, position, java.util.Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isExtra(position)) {
                inner.onBindViewHolder(holder, position - 1, payloads);
                return;
            }
            // A row is only as tall as its text while refreshing or loading; otherwise one pixel.
            boolean active = position == 0 ? refreshing : loadingMore;
            TextView row = (TextView) holder.itemView;
            row.setText(active ? (position == 0 ? "正在刷新..." : "正在加载...") : "");
            row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    active ? ViewGroup.LayoutParams.WRAP_CONTENT : 1));
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_HEADER && holder.getItemViewType() != TYPE_FOOTER) inner.onViewRecycled(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isExtra(position) ? grid.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
