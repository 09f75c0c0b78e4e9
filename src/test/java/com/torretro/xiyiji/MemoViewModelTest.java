/*
 * Tests MemoViewModel against memos stored through it from an activity built with Robolectric.
 * Setup inserts three memos with distinct timestamps and waits for the list to show all of them.
 * The tests then check newest-first order, search over title or content, that an update or a
 * delete shows in the list, and lookup by title.
 */
package com.torretro.xiyiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.LiveData;

import com.torretro.xiyiji.activity.EditActivity;
import com.torretro.xiyiji.entity.Memo;
import com.torretro.xiyiji.view.MemoViewModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemoViewModelTest extends AppTestBase {

    private MemoViewModel viewModel;

    @Before
    public void storeMemos() throws InterruptedException {
        viewModel = viewModel(Robolectric.buildActivity(EditActivity.class).setup().get());
        viewModel.insert(memo("apple", "red fruit", 2000));
        viewModel.insert(memo("banana", "yellow", 1000));
        viewModel.insert(memo("cherry", "small apple-like", 3000));
        // The list must be observed before its value fills, so setup waits on it until all three
        // inserts appear.
        await(() -> titles(observed(viewModel.getAllMemos())).size() == 3);
    }

    /** Room computes a LiveData only while it is observed. */
    private static <T> LiveData<T> observed(LiveData<T> data) {
        // The empty observer only keeps the LiveData active and is never removed.
        data.observeForever(value -> { });
        return data;
    }

    private static List<String> titles(LiveData<List<Memo>> memos) {
        // Before the first value arrives, getValue is null, so an empty list is returned and the
        // await checks do not throw.
        return memos.getValue() == null ? new ArrayList<>() : titles(memos.getValue());
    }

    @Test
    public void memosComeBackNewestFirst() {
        // The timestamps are 3000, 2000 and 1000, so cherry, apple, banana.
        assertEquals(Arrays.asList("cherry", "apple", "banana"), titles(viewModel.getAllMemos()));
    }

    @Test
    public void searchMatchesTitleOrContent() throws InterruptedException {
        LiveData<List<Memo>> found = observed(viewModel.searchMemos("apple"));
        // "apple" matches apple's title and cherry's content "small apple-like". Cherry comes
        // first because 3000 > 2000.
        await(() -> titles(found).equals(Arrays.asList("cherry", "apple")));
        LiveData<List<Memo>> none = observed(viewModel.searchMemos("kiwi"));
        // Waiting for a non-null value tells an empty result apart from one not yet computed.
        await(() -> none.getValue() != null);
        assertEquals(0, none.getValue().size());
    }

    @Test
    public void updateAndDeleteShowInTheList() throws InterruptedException {
        LiveData<List<Memo>> all = viewModel.getAllMemos();
        // Index 1 is apple. Timestamp 4000 moves it ahead of cherry (3000).
        Memo apple = all.getValue().get(1);
        apple.setContent("green");
        apple.setTimestamp(4000);
        viewModel.update(apple);
        await(() -> titles(all).equals(Arrays.asList("apple", "cherry", "banana")));
        assertEquals("green", all.getValue().get(0).getContent());

        // After the update, index 1 is cherry.
        viewModel.delete(all.getValue().get(1));
        await(() -> titles(all).equals(Arrays.asList("apple", "banana")));
    }

    @Test
    public void memoByTitleIsThereAtReturn() {
        // With no await, the value must already be set when getMemoByTitle returns. An unknown
        // title gives null.
        assertEquals("yellow", viewModel.getMemoByTitle("banana").getValue().getContent());
        assertNull(viewModel.getMemoByTitle("kiwi").getValue());
    }
}
