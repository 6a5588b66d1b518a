// Replacement for the music player library's manager: a playlist played with android.media.MediaPlayer.
package com.music.player.lib.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.bean.MusicStatus;
import com.music.player.lib.listener.MusicInitializeCallBack;
import com.music.player.lib.listener.MusicPlayerInfoListener;
import com.music.player.lib.model.MusicPlayerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class MusicPlayerManager {
    private static final MusicPlayerManager INSTANCE = new MusicPlayerManager();

    Context context;
    private final MusicSubjectObservable subject = new MusicSubjectObservable();
    private MusicPlayerInfoListener playInfoListener;
    private String playerActivityName;
    private MediaPlayer player;
    private List<BaseAudioInfo> list = new ArrayList<>();
    private int index = -1;
    private int status = MusicStatus.PLAYER_STATUS_STOP;
    // The floating player: shown over the activity in front while on.
    private Activity front;
    private boolean jukeboxOn;
    private View jukebox;
    private TextView jukeboxTitle;
    private TextView jukeboxButton;

    public static MusicPlayerManager getInstance() {
        return INSTANCE;
    }

    public MusicPlayerManager init(Context context) {
        // Once per application (a new one only under test runners: forget the old one's player, playlist and screens).
        if (this.context != context.getApplicationContext()) {
            this.context = context.getApplicationContext();
            player = null;
            list = new ArrayList<>();
            index = -1;
            status = MusicStatus.PLAYER_STATUS_STOP;
            front = null;
            ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) {
                }

                public void onActivityStarted(Activity a) {
                }

                public void onActivityResumed(Activity a) {
                    front = a;
                    showJukebox();
                }

                public void onActivityPaused(Activity a) {
                }

                public void onActivityStopped(Activity a) {
                }

                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }

                public void onActivityDestroyed(Activity a) {
                    if (front == a) front = null;
                }
            });
        }
        return this;
    }

    // No alarm, play modes, notification, lock screen or foreground service here: these settings have nothing to act on.
    public MusicPlayerManager setMusicPlayerConfig(MusicPlayerConfig config) {
        return this;
    }

    public MusicPlayerManager setNotificationEnable(boolean enable) {
        return this;
    }

    public MusicPlayerManager setLockForeground(boolean enable) {
        return this;
    }

    public MusicPlayerManager setLockActivityName(String className) {
        return this;
    }

    /** The activity the floating player's title opens. */
    public MusicPlayerManager setPlayerActivityName(String className) {
        playerActivityName = className;
        return this;
    }

    public MusicPlayerManager setPlayInfoListener(MusicPlayerInfoListener listener) {
        playInfoListener = listener;
        return this;
    }

    public void initialize(Context context, final MusicInitializeCallBack callBack) {
        init(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onSuccess();
            }
        });
    }

    public void addObservable(Observer observer) {
        subject.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        subject.deleteObserver(observer);
    }

    public void setPlayingChannel(int channel) {
    }

    public void startPlayMusic(List<BaseAudioInfo> audios, int position) {
        list = new ArrayList<>(audios);
        playAt(position);
    }

    public boolean isPlaying() {
        return player != null && status == MusicStatus.PLAYER_STATUS_START && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            setStatus(MusicStatus.PLAYER_STATUS_PAUSE);
        }
    }

    /** Resumes the paused track, or starts the current one again. */
    public void play() {
        if (status == MusicStatus.PLAYER_STATUS_PAUSE && player != null) {
            player.start();
            setStatus(MusicStatus.PLAYER_STATUS_START);
        } else if (status != MusicStatus.PLAYER_STATUS_PREPARING && status != MusicStatus.PLAYER_STATUS_START) {
            playAt(index);
        }
    }

    public List<BaseAudioInfo> getCurrentPlayList() {
        return list;
    }

    public BaseAudioInfo getCurrentPlayerMusic() {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public long getCurrentPlayerID() {
        BaseAudioInfo audio = getCurrentPlayerMusic();
        return audio == null ? 0 : audio.getAudioId();
    }

    public void createWindowJukebox() {
        jukeboxOn = true;
        showJukebox();
    }

    public void unInitialize(Activity activity, boolean release) {
        jukeboxOn = false;
        showJukebox();
        if (player != null) {
            player.release();
            player = null;
        }
        list = new ArrayList<>();
        index = -1;
        setStatus(MusicStatus.PLAYER_STATUS_STOP);
    }

    public void stopServiceForeground() {
        // No foreground service here; unInitialize already released the player.
    }

    private void playAt(int position) {
        if (position < 0 || position >= list.size()) {
            setStatus(MusicStatus.PLAYER_STATUS_STOP);
            return;
        }
        index = position;
        final BaseAudioInfo audio = list.get(position);
        setStatus(MusicStatus.PLAYER_STATUS_PREPARING);
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        setStatus(MusicStatus.PLAYER_STATUS_START);
                        if (playInfoListener != null) playInfoListener.onPlayMusiconInfo(getCurrentPlayerMusic(), index);
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // No auto-advance: the list may hold locked tracks, which only the app may allow.
                        setStatus(MusicStatus.PLAYER_STATUS_STOP);
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        setStatus(MusicStatus.PLAYER_STATUS_ERROR);
                        return true;
                    }
                });
            }
            player.reset();
            player.setDataSource(audio.getAudioPath());
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (player != null) player.reset();
            setStatus(MusicStatus.PLAYER_STATUS_ERROR);
        }
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        updateJukebox();
        subject.send(new MusicStatus(newStatus));
    }

    private void showJukebox() {
        if (jukebox != null && jukebox.getParent() != null) ((ViewGroup) jukebox.getParent()).removeView(jukebox);
        jukebox = null;
        if (!jukeboxOn || front == null || getCurrentPlayerMusic() == null) return;
        ViewGroup content = front.findViewById(android.R.id.content);
        if (content == null) return;
        LinearLayout box = new LinearLayout(front);
        box.setBackgroundColor(0xCC333333);
        int pad = (int) (8 * front.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        jukeboxTitle = new TextView(front);
        jukeboxTitle.setTextColor(0xFFFFFFFF);
        jukeboxTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerActivityName == null) return;
                v.getContext().startActivity(new Intent().setClassName(v.getContext(), playerActivityName)
                        .putExtra("KEY_MUSIC_ID", getCurrentPlayerID()));
            }
        });
        jukeboxButton = new TextView(front);
        jukeboxButton.setTextColor(0xFFFFD54F);
        jukeboxButton.setPadding(pad, 0, 0, 0);
        jukeboxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) pause();
                else play();
            }
        });
        box.addView(jukeboxTitle);
        box.addView(jukeboxButton);
        content.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        jukebox = box;
        updateJukebox();
    }

    private void updateJukebox() {
        if (jukebox == null) return;
        BaseAudioInfo audio = getCurrentPlayerMusic();
        if (audio == null) {
            showJukebox();
            return;
        }
        jukeboxTitle.setText(audio.getAudioName());
        jukeboxButton.setText(status == MusicStatus.PLAYER_STATUS_START || status == MusicStatus.PLAYER_STATUS_PREPARING ? "暂停" : "播放");
    }
}
