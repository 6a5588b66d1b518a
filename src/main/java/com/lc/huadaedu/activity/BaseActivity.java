/*
 * Base activity that locks portrait, drops the title bar and styles the status bar before any
 * subclass layout exists. It offers helpers for the shared title bar (a back button and a
 * truncated title) and for music playback (a mini player window gated by a per-screen flag, and a
 * launch of MusicPlayerActivity). Subclasses call setContentView after super.onCreate, and only
 * then use the title-bar helpers, because those look up views in the inflated layout.
 */
package com.lc.huadaedu.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lc.huadaedu.R;
import com.lc.huadaedu.util.statusbarutil.StatusBarUtil;
import com.music.player.lib.manager.MusicPlayerManager;
import com.zcx.helper.activity.AppV4Activity;

public class BaseActivity extends AppV4Activity {

    /**
     * Defaults to false, so createMiniJukeboxWindow does nothing until a subclass calls
     * setWindowEnable(true).
     */
    private boolean windowEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 锁定为竖屏（横屏不能倒转）
        // This has to run before any setContentView, which is why it sits in the base onCreate
        // ahead of subclass layouts.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消标题

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this,0x55000000);
        }

    }

    public void setBackTrue() {
        // If the layout has no rl_title_back, findViewById returns null and the resulting
        // exception is caught and printed, leaving the screen without a back action.
        try {
            findViewById(R.id.rl_title_back).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_title_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitleName(String titleName) {
        try {
            // Titles longer than 10 characters are cut, so a 12-character title shows its first 10
            // characters plus "...". A null title throws and is caught below.
            if (titleName.length() > 10) {
                titleName = titleName.substring(0, 10) + "...";
            }
            TextView title = findViewById(R.id.tv_title_name);
            title.setText(titleName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否允许本界面显示悬浮迷你播放器
    public void setWindowEnable(boolean enable) {
        windowEnable = enable;
    }

    protected void createMiniJukeboxWindow() {
        if (windowEnable) {
            MusicPlayerManager.getInstance().createWindowJukebox();
        }
    }

    protected void startToMusicPlayer(long musicId) {
        Intent intent = new Intent(getApplicationContext(), MusicPlayerActivity.class);
        intent.putExtra("KEY_MUSIC_ID", musicId);
        // The activity is started from the application context rather than from this activity,
        // which requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }
}
