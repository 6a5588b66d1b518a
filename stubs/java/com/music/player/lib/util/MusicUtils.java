// Replacement for the music player library's helpers.
package com.music.player.lib.util;

import com.music.player.lib.bean.BaseAudioInfo;

import java.util.List;

public class MusicUtils {
    private static final MusicUtils INSTANCE = new MusicUtils();

    public static MusicUtils getInstance() {
        return INSTANCE;
    }

    /** Index of the track with this id in the list, -1 when it is not there. */
    public int getCurrentPlayIndexInThis(List<BaseAudioInfo> list, long audioId) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAudioId() == audioId) return i;
            }
        }
        return -1;
    }
}
