// Replacement for the music player library's track click listener.
package com.music.player.lib.listener;

import android.view.View;

public interface MusicOnItemClickListener {
    void onItemClick(View view, int position, long musicId);
}
