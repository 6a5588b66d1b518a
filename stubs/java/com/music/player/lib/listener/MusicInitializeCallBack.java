// Replacement for the music player library's ready callback.
package com.music.player.lib.listener;

public interface MusicInitializeCallBack {
    void onSuccess();
}
