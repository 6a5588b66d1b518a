// Replacement for the music player library's player settings.
package com.music.player.lib.model;

public class MusicPlayerConfig {
    private int alarmModel;
    private int playModel;

    public static MusicPlayerConfig Build() {
        return new MusicPlayerConfig();
    }

    public MusicPlayerConfig setDefaultAlarmModel(int alarmModel) {
        this.alarmModel = alarmModel;
        return this;
    }

    public MusicPlayerConfig setDefaultPlayModel(int playModel) {
        this.playModel = playModel;
        return this;
    }
}
