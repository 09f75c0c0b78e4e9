/*
 * Room access to the memo table: insert, update and delete, plus reads whose LiveData results Room
 * runs again after each write to the table.
 */
package com.torretro.xiyiji;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.torretro.xiyiji.entity.Memo;

import java.util.List;

@Dao
public interface MemoDao {
    @Insert
    void insert(Memo memo);

    @Update
    void update(Memo memo);

    @Delete
    void delete(Memo memo);

    /**
     * Equal timestamps fall back to id, so the later insert lists first and the order stays
     * stable.
     */
    @Query("SELECT * FROM memo ORDER BY timestamp DESC, id DESC")
    LiveData<List<Memo>> getAllMemos();

    /**
     * An empty query turns each pattern into '%%', which matches every row whose title or content
     * is not null.
     */
    @Query("SELECT * FROM memo WHERE title LIKE '%' || :query || '%' OR content LIKE '%' || :query || '%'"
            + " ORDER BY timestamp DESC, id DESC")
    LiveData<List<Memo>> searchMemos(String query);

    @Query("SELECT * FROM memo WHERE id = :id")
    LiveData<Memo> getMemoById(int id);

    @Query("SELECT * FROM memo WHERE title = :title ORDER BY timestamp DESC LIMIT 1")
    LiveData<Memo> getMemoByTitle(String title);

    /**
     * The same lookup as getMemoByTitle, answered directly on the caller's thread, so Room rejects
     * it on the main thread unless the builder allows that.
     */
    @Query("SELECT * FROM memo WHERE title = :title ORDER BY timestamp DESC LIMIT 1")
    Memo findMemoByTitle(String title);
}
