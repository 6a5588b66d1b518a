// Replacement for the music player library's play-history cache, kept in SQLite.
package com.music.player.lib.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.music.player.lib.bean.BaseAudioInfo;

public class SqlLiteCacheManager {
    private static SqlLiteCacheManager instance;
    private SQLiteOpenHelper helper;
    private Context helperContext;

    public static synchronized SqlLiteCacheManager getInstance() {
        if (instance == null) instance = new SqlLiteCacheManager();
        return instance;
    }

    /** Stores a played track (the latest play of one track replaces the earlier row). */
    public boolean insertHistroyAudio(BaseAudioInfo audio) {
        if (audio == null || MusicPlayerManager.getInstance().context == null) return false;
        ContentValues values = new ContentValues();
        values.put("audio_id", audio.getAudioId());
        values.put("name", audio.getAudioName());
        values.put("path", audio.getAudioPath());
        values.put("cover", audio.getAudioCover());
        values.put("time", System.currentTimeMillis());
        return db().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    private synchronized SQLiteDatabase db() {
        Context context = MusicPlayerManager.getInstance().context;
        if (helperContext != context) {
            helperContext = context;
            helper = new SQLiteOpenHelper(context, "music_history.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE history (audio_id INTEGER PRIMARY KEY, name TEXT, path TEXT, cover TEXT, time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
