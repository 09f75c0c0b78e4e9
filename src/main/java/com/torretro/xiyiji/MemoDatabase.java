/*
 * Holds the single Room database for the memo table, built lazily on first request and shared by
 * every caller in the process.
 */
package com.torretro.xiyiji;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.torretro.xiyiji.entity.Memo;

/**
 * The app's one database file, opened once per process.
 */
@Database(entities = {Memo.class}, version = 1, exportSchema = false)
public abstract class MemoDatabase extends RoomDatabase {
    private static MemoDatabase instance;

    public abstract MemoDao memoDao();

    public static synchronized MemoDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the instance from holding on to whichever activity
            // asked first.
            instance = Room.databaseBuilder(context.getApplicationContext(), MemoDatabase.class, "memo_database")
                    .build();
        }
        return instance;
    }
}
