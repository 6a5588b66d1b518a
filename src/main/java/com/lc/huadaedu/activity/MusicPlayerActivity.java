/*
 * Player screen that mirrors the shared MusicPlayerManager. It registers as an observer in
 * onCreate, redraws the title, cover and play/pause label on each notification, and unregisters in
 * onDestroy. Play toggles the manager, while previous and next walk the current play list from the
 * playing track and start the first track the user may play.
 */
package com.lc.huadaedu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.huadaedu.BaseApplication;
import com.lc.huadaedu.R;
import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.manager.MusicPlayerManager;
import com.music.player.lib.util.MusicUtils;
import com.zcx.helper.bound.BoundView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 播放器界面：当前曲目（即 KEY_MUSIC_ID 所指曲目）的标题、封面，播放/暂停，上一首/下一首（跳过未购买的曲目）
 */
public class MusicPlayerActivity extends BaseActivity implements View.OnClickListener, Observer {
    @BoundView(R.id.iv_player_cover)
    ImageView iv_player_cover;
    @BoundView(isClick = true, value = R.id.tv_player_last)
    TextView tv_player_last;
    @BoundView(isClick = true, value = R.id.tv_player_play)
    TextView tv_player_play;
    @BoundView(isClick = true, value = R.id.tv_player_next)
    TextView tv_player_next;

    private MusicPlayerManager manager = MusicPlayerManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        // Must come after setContentView so that rl_title_back exists.
        setBackTrue();
        manager.addObservable(this);
        refresh();
    }

    private void refresh() {
        BaseAudioInfo music = manager.getCurrentPlayerMusic();
        // With no current track the previous title and cover stay on screen, and only the button
        // label is updated.
        if (music != null) {
            setTitleName(music.getAudioName());
            Glide.with(this).load(music.getAudioCover()).placeholder(R.mipmap.img3).into(iv_player_cover);
        }
        tv_player_play.setText(manager.isPlaying() ? "暂停" : "播放");
    }

    //会员、可试听或已购买的曲目才能播放
    private boolean canPlay(BaseAudioInfo info) {
        // VIP status allows every track; otherwise isFree "0" or is_pay 1 allows playback.
        return BaseApplication.BasePreferences.getIsVip() || "0".equals(info.getIsFree()) || info.getIs_pay() == 1;
    }

    //step -1 上一首，1 下一首
    private void skip(int step) {
        List<BaseAudioInfo> list = manager.getCurrentPlayList();
        int i = MusicUtils.getInstance().getCurrentPlayIndexInThis(list, manager.getCurrentPlayerID()) + step;
        // Locked tracks are stepped over in the chosen direction. Example with five tracks,
        // current index 1 and step 1: i starts at 2; if track 2 is locked, i becomes 3, and a
        // playable track 3 is started. Running off either end starts nothing.
        while (i >= 0 && i < list.size() && !canPlay(list.get(i))) {
            i += step;
        }
        if (i >= 0 && i < list.size()) {
            manager.startPlayMusic(list, i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_player_play:
                if (manager.isPlaying()) {
                    manager.pause();
                } else {
                    manager.play();
                }
                break;
            case R.id.tv_player_last:
                skip(-1);
                break;
            case R.id.tv_player_next:
                skip(1);
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications may arrive off the main thread, so the view update is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.removeObserver(this);
    }
}
