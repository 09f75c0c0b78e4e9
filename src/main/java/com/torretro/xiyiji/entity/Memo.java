package com.torretro.xiyiji.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One memo as stored in the memo table.
 */
@Entity(tableName = "memo")
public class Memo {
    /**
     * An id of 0 counts as unset, so Room assigns the next key on insert; a memo built in code
     * keeps 0 until it is read back from the table.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String content;
    private long timestamp;

    /**
     * Room builds the rows it reads through this constructor and the setters, since the other
     * constructor is ignored.
     */
    public Memo() {
    }

    /**
     * A new memo, stamped with the current time.
     */
    @Ignore
    public Memo(String title, String content) {
        this.title = title;
        this.content = content;
        this.timestamp = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
