/*
 * Shows a viewing-history list in which date header rows and history entry rows share one list of
 * HistoryBean objects. getItemViewType picks each row's kind from the bean's isTitle flag,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder. Entry
 * rows also get a click handler that reports the row's position to the listener set through
 * setOnItemClickListener. Headers and entries are counted together, so a reported position indexes
 * the same list that was passed to the constructor.
 */
package com.lc.huadaedu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lc.huadaedu.R;
import com.lc.huadaedu.bean.HistoryBean;
import com.lc.huadaedu.view.GlideRoundTransform;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;  //标题
    public static final int TYPE_ITEM = 1;  //内容
    /**
     * The constructor replaces this empty list with the caller's list, which may be null;
     * getItemCount then reports zero rows.
     */
    private List<HistoryBean> list = new ArrayList<>();
    private Context context;

    public HistoryAdapter(Context context, List<HistoryBean> list) {
        this.context = context;
        this.list = list;
    }

    private HistoryAdapter.OnItemClickListener onItemClickListener;

    /**
     * Set this before rows are bound: setUpItemEvent attaches a click handler only when a listener
     * is already present, so rows bound earlier have none until they are bound again.
     */
    public void setOnItemClickListener(HistoryAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_history_header, parent, false);
            // The cast requires the root of each row layout to be a ViewGroup; otherwise a
            // ClassCastException is thrown here.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            return new HistoryAdapter.MyHeaderHolder(view);
        }

        view = LayoutInflater.from(context).inflate(R.layout.item_history_normal, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new HistoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyHeaderHolder) {
            ((MyHeaderHolder) holder).tv_date.setText(list.get(position).getDate());
        }
        // Entry rows show the title, the last played chapter after a fixed prefix, and the bean's
        // picture, with a placeholder image until it loads.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).tv_title.setText(list.get(position).getTitle());
            ((MyViewHolder) holder).tv_last_play.setText("上次播放到:" + list.get(position).getLastPlayChapter());
            Glide.with(context).load(list.get(position).getPicurl()).transform(new GlideRoundTransform(context, 10)).placeholder(R.mipmap.img1).into(((MyViewHolder) holder).iv_history);
            setUpItemEvent(((MyViewHolder) holder));
        }
    }

    protected void setUpItemEvent(HistoryAdapter.MyViewHolder holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it still matches the list after rows shift.
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
        }
    }

    /**
     * For beans [title, entry, entry] the types are 0, 1, 1, so only position 0 gets a
     * MyHeaderHolder and the header layout.
     */
    @Override
    public int getItemViewType(int position) {
        // 标题项显示为日期分组头
        if (list.get(position).isTitle()) return TYPE_HEADER;
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class MyHeaderHolder extends RecyclerView.ViewHolder {
        public TextView tv_date;

        public MyHeaderHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_last_play;
        public ImageView iv_history;

        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_last_play = view.findViewById(R.id.tv_last_play);
            iv_history = view.findViewById(R.id.iv_history);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
