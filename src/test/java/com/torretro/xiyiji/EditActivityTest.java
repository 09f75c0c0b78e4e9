/*
 * Tests the memo editor against the memo list it is opened from: a new memo goes to the top and
 * updates the count, a blank title is refused, an id extra loads a memo for editing, and a save
 * under an existing title updates that memo instead of adding one. Each test keeps the list
 * activity in main so that it can watch the list after the editor saves.
 */
package com.torretro.xiyiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.torretro.xiyiji.activity.EditActivity;
import com.torretro.xiyiji.activity.MainActivity;
import com.torretro.xiyiji.entity.Memo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EditActivityTest extends AppTestBase {

    private MainActivity main;

    /** Opens the list with one memo stored and returns it as stored. */
    private Memo openWithMemo(String title, String content) throws InterruptedException {
        main = openMain();
        // Timestamp 1000 is far in the past, so any memo saved later by the editor sorts above it.
        viewModel(main).insert(memo(title, content, 1000));
        await(() -> titles(main).size() == 1);
        // Read back from the list so the returned memo carries the id Room assigned.
        return viewModel(main).getAllMemos().getValue().get(0);
    }

    private static EditActivity fill(EditActivity edit, String title, String content) {
        ((EditText) edit.findViewById(R.id.etTitle)).setText(title);
        ((EditText) edit.findViewById(R.id.etContent)).setText(content);
        click(edit, R.id.btnSave);
        return edit;
    }

    @Test
    public void createdMemoShowsFirstInTheList() throws Exception {
        openWithMemo("old", "first");
        click(main, R.id.fab);
        EditActivity edit = fill(next(main, EditActivity.class), "new", "second");

        // A successful save closes the editor at once, before the list has caught up.
        assertTrue(edit.isFinishing());
        await(() -> titles(main).equals(Arrays.asList("new", "old")));
        await(() -> "\u5171 2 \u6761".equals(count(main)));
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        main = openMain();
        click(main, R.id.fab);
        EditActivity edit = fill(next(main, EditActivity.class), "   ", "content");

        // The title field's error holds the refusal message and the editor stays open; three
        // spaces count as an empty title.
        assertEquals("\u8bf7\u8f93\u5165\u6807\u9898",
                ((EditText) edit.findViewById(R.id.etTitle)).getError().toString());
        assertFalse(edit.isFinishing());
        // Without the pause, an insert still queued on Room's executor could land after the empty
        // check has already passed.
        Thread.sleep(100); // time for a wrong insert to land
        await(() -> titles(main).isEmpty());
    }

    @Test
    public void memoIdOpensThatMemoAndSaveUpdatesIt() throws Exception {
        Memo stored = openWithMemo("title", "content");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("memo_id", stored.getId());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        EditText title = edit.findViewById(R.id.etTitle);
        // The memo is read asynchronously, so the fields fill some time after setup returns.
        await(() -> "title".equals(title.getText().toString()));
        assertEquals("content", ((EditText) edit.findViewById(R.id.etContent)).getText().toString());

        fill(edit, "changed", "new content");
        await(() -> titles(main).equals(Collections.singletonList("changed")));
        Memo updated = viewModel(main).getAllMemos().getValue().get(0);
        assertEquals(stored.getId(), updated.getId());
        assertEquals("new content", updated.getContent());
        // The update restamps the memo with the current time, which is later than the 1000 it was
        // stored with.
        assertTrue(updated.getTimestamp() > stored.getTimestamp());
    }

    @Test
    public void savingUnderAStoredTitleUpdatesThatMemo() throws Exception {
        Memo stored = openWithMemo("shopping", "milk");
        click(main, R.id.fab);
        // A fresh editor, opened without an id, saves under the title already stored.
        fill(next(main, EditActivity.class), "shopping", "bread");

        await(() -> "bread".equals(viewModel(main).getAllMemos().getValue().get(0).getContent()));
        List<Memo> memos = viewModel(main).getAllMemos().getValue();
        assertEquals(1, memos.size());
        assertEquals(stored.getId(), memos.get(0).getId());
    }
}
