/*
 * RecyclerView adapter that shows only the title of each InfoDynamicBean in item_info_dynamic rows
 * and forwards row clicks to an optional listener. The list is shared with the caller, which
 * updates it and then notifies the adapter.
 */
package com.lc.huadaedu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.huadaedu.R;
import com.lc.huadaedu.bean.InfoDynamicBean;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 资讯动态标题列表；点击回传 holder 的 layout position（在 XRecyclerView 中含刷新头）
 */
public class InfoDynamicAdapter extends RecyclerView.Adapter<InfoDynamicAdapter.MyViewHolder> {
    private List<InfoDynamicBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public InfoDynamicAdapter(Context context, List<InfoDynamicBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_dynamic, parent, false);
        // The cast requires a ViewGroup root in item_info_dynamic.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).getTitle());
        // Rebound on each bind for recycled holders. Because the reported position counts the
        // refresh header, a caller must subtract the header count before indexing its list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of an exception.
        return list == null ? 0 : list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;

        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }

    /**
     * The position is read when the click happens, not when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
