/*
 * RecyclerView adapter that binds HomeImgBean items to item_home_img rows, showing title, intro
 * and a cover loaded by Glide with GlideRoundTransform and a placeholder. Clicks go to an optional
 * OnItemClickListener set after construction; without one, taps do nothing.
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
import com.lc.huadaedu.bean.HomeImgBean;
import com.lc.huadaedu.view.GlideRoundTransform;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 首页栏目中的课程图块（两列网格，无头部，position 即列表下标）
 */
public class HomeImgAdapter extends RecyclerView.Adapter<HomeImgAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so changes to the caller's list appear once the adapter is
     * notified. A null list shows zero rows.
     */
    private List<HomeImgBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public HomeImgAdapter(Context context, List<HomeImgBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_img, parent, false);
        // The cast requires the root of item_home_img to be a ViewGroup; otherwise a
        // ClassCastException is thrown here.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        HomeImgBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_intro.setText(bean.getIntro());
        Glide.with(context).load(bean.getImgUrl()).transform(new GlideRoundTransform(context, 8)).placeholder(R.mipmap.img3).into(holder.iv_img);
        // A fresh listener is set on every bind because holders are recycled. It reads
        // getLayoutPosition at click time instead of the bound position, so the reported index
        // follows later moves.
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
        return list == null ? 0 : list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img;
        public TextView tv_title, tv_intro;

        public MyViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            tv_title = view.findViewById(R.id.tv_title);
            tv_intro = view.findViewById(R.id.tv_intro);
        }
    }

    /**
     * Receives the clicked row view and its layout position, which here equals the list index.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
