/*
 * RecyclerView adapter for course rows in item_search_result. Each row shows title, intro, a price
 * with a currency sign, the course's tag titles joined into one line, and a rounded Glide cover.
 * Clicks report the holder's layout position to an optional listener, and the caller keeps and
 * updates the list.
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
import com.lc.huadaedu.bean.CourseBean;
import com.lc.huadaedu.bean.TagItem;
import com.lc.huadaedu.view.GlideRoundTransform;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 课程列表（分类更多、搜索结果），放在 XRecyclerView 中，position 含刷新头
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.MyViewHolder> {
    private List<CourseBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public SearchResultAdapter(Context context, List<CourseBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        // The cast requires a ViewGroup root in item_search_result.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        CourseBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_intro.setText(bean.getIntro());
        // The price string is shown unformatted after the sign, so "99" becomes "￥99".
        holder.tv_price.setText("￥" + bean.getPrice());
        // Tags are joined with two spaces and the trailing gap trimmed, so titles A and B give "A
        // B  " and then "A  B". CourseBean starts its list empty, so a course without tags shows
        // an empty line.
        StringBuilder tags = new StringBuilder();
        for (TagItem tag : bean.list) {
            tags.append(tag.title).append("  ");
        }
        holder.tv_tags.setText(tags.toString().trim());
        Glide.with(context).load(bean.getPicurl()).transform(new GlideRoundTransform(context, 10)).placeholder(R.mipmap.img3).into(holder.iv_img);
        // Reattached per bind for recycled holders. It reads the layout position at click time, so
        // the index follows later moves.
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
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img;
        public TextView tv_title, tv_intro, tv_tags, tv_price;

        public MyViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            tv_title = view.findViewById(R.id.tv_title);
            tv_intro = view.findViewById(R.id.tv_intro);
            tv_tags = view.findViewById(R.id.tv_tags);
            tv_price = view.findViewById(R.id.tv_price);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
