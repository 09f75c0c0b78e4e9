package com.torretro.xiyiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.torretro.xiyiji.activity.InitActivity;
import com.torretro.xiyiji.activity.MainActivity;
import com.torretro.xiyiji.adapter.MemoAdapter;
import com.torretro.xiyiji.entity.Memo;
import com.torretro.xiyiji.view.MemoViewModel;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the app's tests share: the app started as a user starts it, and waiting for Room and the
 * list's differ, which work on their own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Each test starts with no memos. The tables are cleared rather than the file replaced, since
     * lifecycle's ViewModel factory keeps the first test's Application, and so its database path,
     * for the whole run. Room refuses to clear them on the main thread.
     */
    @After
    public void clearMemos() throws InterruptedException {
        Thread clear = new Thread(MemoDatabase.getInstance(RuntimeEnvironment.getApplication())::clearAllTables);
        clear.start();
        clear.join();
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The activity that {@code from} started last, checked to be of the given class, started. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The memo list, opened by the consent gate of a user who has agreed before. */
    protected static MainActivity openMain() {
        InitActivity.setUserAgreementAccepted(RuntimeEnvironment.getApplication(), true);
        InitActivity.setPrivacyPolicyAccepted(RuntimeEnvironment.getApplication(), true);
        return next(Robolectric.buildActivity(InitActivity.class).setup().get(), MainActivity.class);
    }

    /** The activity's own MemoViewModel, as the activity gets it. */
    protected static MemoViewModel viewModel(ComponentActivity activity) {
        return new ViewModelProvider(activity).get(MemoViewModel.class);
    }

    protected static Memo memo(String title, String content, long timestamp) {
        Memo memo = new Memo(title, content);
        memo.setTimestamp(timestamp);
        return memo;
    }

    /** The titles that the list shows, top first. */
    protected static List<String> titles(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        return titles(((MemoAdapter) list.getAdapter()).getCurrentList());
    }

    protected static List<String> titles(List<Memo> memos) {
        List<String> titles = new ArrayList<>();
        memos.forEach(memo -> titles.add(memo.getTitle()));
        return titles;
    }

    /** What the list's count label reads. */
    protected static String count(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_count_text)).getText().toString();
    }

    /** Checks that the web view was last pointed at the given page of the app's assets. */
    protected static void assertShowsPage(WebView webView, String page) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/agreements/" + page, url);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("agreements/" + page)) {
            assertTrue(in.read() >= 0);
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
