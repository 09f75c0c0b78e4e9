/*
 * Tests the memo list screen: order and count, the search bar's filtering and closing, deletion
 * behind a confirmation dialog, and the buttons that open the editor and the My page. Most tests
 * start from the three memos that openWithMemos stores, whose timestamps 1000, 2000 and 3000 fix
 * the expected order.
 */
package com.torretro.xiyiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torretro.xiyiji.activity.EditActivity;
import com.torretro.xiyiji.activity.MainActivity;
import com.torretro.xiyiji.activity.MyActivity;
import com.torretro.xiyiji.adapter.MemoAdapter;
import com.torretro.xiyiji.entity.Memo;
import com.torretro.xiyiji.view.MemoViewModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainActivityTest extends AppTestBase {

    private MainActivity main;

    /** Opens the list with three memos stored, oldest "apple". */
    private void openWithMemos() throws InterruptedException {
        main = openMain();
        MemoViewModel viewModel = viewModel(main);
        // The inserts run one after another on Room's transaction executor, so the ids follow the
        // call order too.
        viewModel.insert(memo("apple", "red fruit", 1000));
        viewModel.insert(memo("banana", "yellow", 2000));
        viewModel.insert(memo("cherry", "small apple-like", 3000));
        await(() -> titles(main).size() == 3);
    }

    @Test
    public void listShowsEveryMemoNewestFirstWithItsCount() throws Exception {
        openWithMemos();
        // Newest first: cherry at 3000 tops apple at 1000.
        assertEquals(Arrays.asList("cherry", "banana", "apple"), titles(main));
        assertEquals("\u5171 3 \u6761", count(main));
    }

    @Test
    public void searchFiltersByTitleOrContentAndBackClosesIt() throws Exception {
        openWithMemos();
        View searchLayout = main.findViewById(R.id.search_layout);
        EditText searchText = main.findViewById(R.id.search_edit_text);

        click(main, R.id.search_button);
        assertEquals(View.VISIBLE, searchLayout.getVisibility());
        searchText.setText("apple");
        // "apple" matches apple by title and cherry through its content, while banana contains it
        // nowhere.
        await(() -> titles(main).equals(Arrays.asList("cherry", "apple")));
        await(() -> count(main).equals("\u5171 2 \u6761"));

        // A blank query shows the full list again rather than searching for spaces.
        searchText.setText("  ");
        await(() -> titles(main).size() == 3 && count(main).equals("\u5171 3 \u6761"));

        searchText.setText("yellow");
        await(() -> titles(main).equals(Collections.singletonList("banana")));
        // With the search bar open, back closes and clears it instead of leaving the screen.
        main.onBackPressed();
        assertEquals(View.GONE, searchLayout.getVisibility());
        assertEquals("", searchText.getText().toString());
        assertFalse(main.isFinishing());
        await(() -> titles(main).size() == 3);

        // The search button toggles the bar, so two taps leave it hidden.
        click(main, R.id.search_button);
        click(main, R.id.search_button);
        assertEquals(View.GONE, searchLayout.getVisibility());
    }

    /**
     * Which list lands last is a race between Room's queries, so this records every list that the
     * screen hands to its adapter.
     */
    @Test
    public void searchResultsStayFilteredWhenMemosChange() throws Exception {
        openWithMemos();
        EditText searchText = main.findViewById(R.id.search_edit_text);
        click(main, R.id.search_button);
        // Three queries started in quick order, so an earlier, broader result may arrive after the
        // narrow one.
        searchText.setText("a");
        searchText.setText("ap");
        searchText.setText("apple");
        await(() -> titles(main).equals(Arrays.asList("cherry", "apple")));
        List<List<String>> handed = new ArrayList<>();
        // Swaps in a recording adapter by reflection; it only sees lists if the screen reads its
        // adapter field each time it submits.
        Field adapter = MainActivity.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        adapter.set(main, new MemoAdapter(memo -> { }) {
            @Override
            public void submitList(List<Memo> memos) {
                handed.add(titles(memos));
            }
        });

        // "date" matches no part of "apple", so it must never show while this search is open.
        viewModel(main).insert(memo("date", "", 4000));
        await(() -> viewModel(main).getAllMemos().getValue().size() == 4);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The RecyclerView still holds the original adapter's rows, so position 0 is cherry.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> viewModel(main).getAllMemos().getValue().size() == 3);
        // Waiting lets a late, unfiltered list reach the recorder before the checks run.
        Thread.sleep(100); // time for a wrong list to land
        await(() -> !handed.isEmpty()
                && handed.get(handed.size() - 1).equals(Collections.singletonList("apple")));
        // Every recorded list must be a subset of the two matches, so neither date nor the full
        // list ever showed.
        for (List<String> titles : handed) {
            assertTrue(handed.toString(), Arrays.asList("cherry", "apple").containsAll(titles));
        }
    }

    @Test
    public void tappingAMemoAsksBeforeDeleting() throws Exception {
        openWithMemos();
        RecyclerView list = main.findViewById(R.id.recyclerView);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button must carry the expected label, and pressing it deletes nothing.
        assertEquals("\u53d6\u6d88", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> !dialog.isShowing());
        assertEquals(3, titles(main).size());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\u5220\u9664", confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The top memo, cherry, is the one removed, and the count drops with it.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> titles(main).equals(Arrays.asList("banana", "apple")) && count(main).equals("\u5171 2 \u6761"));
        // A null value means no row with that title is left.
        assertNull(viewModel(main).getMemoByTitle("cherry").getValue());
    }

    @Test
    public void fabOpensEditorAndIntoMyOpensMyPage() {
        main = openMain();
        click(main, R.id.fab);
        // Each click starts its activity from the list, checked in turn by next.
        next(main, EditActivity.class);
        click(main, R.id.into_my);
        next(main, MyActivity.class);
    }

    @Test
    public void backWithoutSearchLeavesTheApp() {
        main = openMain();
        // With no search open, back finishes the list screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
