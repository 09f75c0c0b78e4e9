package com.torretro.xiyiji.view;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.torretro.xiyiji.MemoDao;
import com.torretro.xiyiji.MemoDatabase;
import com.torretro.xiyiji.entity.Memo;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The memos for the screens. Reads are LiveData that follow every change; writes run in order on
 * Room's transaction executor, off the main thread.
 */
public class MemoViewModel extends AndroidViewModel {
    private final MemoDatabase database;
    private final MemoDao memoDao;
    private final LiveData<List<Memo>> allMemos;

    public MemoViewModel(@NonNull Application application) {
        super(application);
        database = MemoDatabase.getInstance(application);
        memoDao = database.memoDao();
        allMemos = memoDao.getAllMemos();
    }

    /** All memos, newest first. */
    public LiveData<List<Memo>> getAllMemos() {
        return allMemos;
    }

    /** The memos whose title or content contains the query, newest first. */
    public LiveData<List<Memo>> searchMemos(String query) {
        return memoDao.searchMemos(query);
    }

    public LiveData<Memo> getMemoById(int id) {
        return memoDao.getMemoById(id);
    }

    /**
     * The memo with this title, or null. The returned LiveData already holds the lookup's result,
     * so a caller may read it on the line after observing.
     */
    public LiveData<Memo> getMemoByTitle(String title) {
        MediatorLiveData<Memo> memo = new MediatorLiveData<>();
        FutureTask<Memo> lookup = new FutureTask<>(() -> memoDao.findMemoByTitle(title));
        database.getQueryExecutor().execute(lookup);
        try {
            memo.setValue(lookup.get());
        } catch (ExecutionException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        memo.addSource(memoDao.getMemoByTitle(title), memo::setValue);
        return memo;
    }

    public void insert(Memo memo) {
        database.getTransactionExecutor().execute(() -> memoDao.insert(memo));
    }

    public void update(Memo memo) {
        database.getTransactionExecutor().execute(() -> memoDao.update(memo));
    }

    public void delete(Memo memo) {
        database.getTransactionExecutor().execute(() -> memoDao.delete(memo));
    }
}
