/*
 * RecyclerView adapter for an audio course's track list built on BaseAudioInfo. setCurrentPosition
 * moves the selected flag between items and redraws every row. onBindViewHolder combines that flag
 * with VIP status, isFree and is_pay to decide the playing badge, the try-listening label and the
 * lock icon. Clicks go to a MusicOnItemClickListener until onDestroy drops it.
 */
package com.lc.huadaedu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.huadaedu.BaseApplication;
import com.lc.huadaedu.R;
import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.listener.MusicOnItemClickListener;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 音频课程的曲目列表。行的 tag 为该行的 BaseAudioInfo，点击回传列表下标与 audioId；
 * isSelected 的曲目显示“播放中”。
 */
public class MusicCollectListAdapter extends RecyclerView.Adapter<MusicCollectListAdapter.ChildVH> {
    private Context context;
    private List<BaseAudioInfo> mData;
    private MusicOnItemClickListener listener;
    /**
     * Holds the last non-negative position passed to setCurrentPosition, and starts at 0.
     */
    private int mCurrentPosition;

    public MusicCollectListAdapter(Context context, List<BaseAudioInfo> data, MusicOnItemClickListener listener) {
        this.context = context;
        this.mData = data;
        this.listener = listener;
    }

    public List<BaseAudioInfo> getData() {
        return mData;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    //标记正在播放的曲目（-1 表示不在本列表中）
    public void setCurrentPosition(int position) {
        // Example with four tracks: position 2 selects track 2, clears the rest and stores 2.
        // Position -1 clears all of them but leaves the stored value unchanged.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelected(i == position);
        }
        if (position >= 0) {
            mCurrentPosition = position;
        }
        // A full refresh is needed because the previous selection may be on any row.
        notifyDataSetChanged();
    }

    //只刷新一行
    public void notifyDataSetChanged(int position) {
        notifyItemChanged(position);
    }

    public void onDestroy() {
        // After this the click handler finds no listener and ignores taps.
        listener = null;
    }

    @Override
    public ChildVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_child, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ChildVH(view);
    }

    @Override
    public void onBindViewHolder(final ChildVH holder, int position) {
        final BaseAudioInfo info = mData.get(position);
        // Numbering is one-based, so position 2 shows "3. " before the name.
        holder.tv_childTitle.setText((position + 1) + ". " + info.getAudioName());
        holder.tv_learned.setText(info.getChildLearned() + "人学过");
        //会员不显示试听与锁；"0" 为可试听，其余未购买的显示锁
        boolean vip = BaseApplication.BasePreferences.getIsVip();
        boolean free = "0".equals(info.getIsFree());
        holder.ll_listening.setVisibility(info.isSelected() ? View.VISIBLE : View.GONE);
        holder.tv_playing.setText("播放中");
        // Example for a non-VIP user: isFree "1" with is_pay 0 shows the lock, while is_pay 1
        // hides it. isFree "0" shows the free label unless the track is selected.
        holder.tv_free.setVisibility(!vip && free && !info.isSelected() ? View.VISIBLE : View.GONE);
        holder.iv_lock.setVisibility(!vip && !free && info.getIs_pay() != 1 ? View.VISIBLE : View.GONE);
        // The row's tag lets code that holds only the view reach its track.
        holder.itemView.setTag(info);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // audioId comes from the item captured at bind time, while the position is
                    // read at click time.
                    listener.onItemClick(v, holder.getLayoutPosition(), info.getAudioId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ChildVH extends RecyclerView.ViewHolder {
        TextView tv_childTitle, tv_free, tv_learned, tv_playing;
        ImageView iv_lock;
        LinearLayout ll_listening;

        ChildVH(View itemView) {
            super(itemView);
            tv_childTitle = itemView.findViewById(R.id.tv_childTitle);
            tv_free = itemView.findViewById(R.id.tv_free);
            tv_learned = itemView.findViewById(R.id.tv_learned);
            tv_playing = itemView.findViewById(R.id.tv_playing);
            iv_lock = itemView.findViewById(R.id.iv_lock);
            ll_listening = itemView.findViewById(R.id.ll_listening);
        }
    }
}
