// Replacement for the music player library's status message sent to observers.
package com.music.player.lib.bean;

public class MusicStatus {
    // -1 and 0 mean "not playing"; the others belong to the current track.
    public static final int PLAYER_STATUS_ERROR = -1;
    public static final int PLAYER_STATUS_STOP = 0;
    public static final int PLAYER_STATUS_PREPARING = 1;
    public static final int PLAYER_STATUS_START = 2;
    public static final int PLAYER_STATUS_PAUSE = 3;

    private final int playerStatus;

    public MusicStatus(int playerStatus) {
        this.playerStatus = playerStatus;
    }

    public int getPlayerStatus() {
        return playerStatus;
    }
}
