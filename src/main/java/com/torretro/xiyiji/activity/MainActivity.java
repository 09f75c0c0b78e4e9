/*
 * Shows the memo list with a live count, a search box, and entry points to create a memo or open
 * MyActivity. All memos come from one LiveData observed for the activity's lifetime. Typing a
 * query swaps in a per-query LiveData held in searchResults, and while that field is non-null the
 * all-memos observer stops feeding the adapter. The adapter's item callback opens a delete
 * confirmation. An adapter data observer keeps the count text matched to what the list actually
 * shows. Back first closes the search box, then finishes the task's activities.
 */
package com.torretro.xiyiji.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torretro.xiyiji.adapter.MemoAdapter;
import com.torretro.xiyiji.databinding.ActivityMainBinding;
import com.torretro.xiyiji.entity.Memo;
import com.torretro.xiyiji.view.MemoViewModel;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    private MemoViewModel viewModel;
    private MemoAdapter adapter;
    private ActivityMainBinding binding;
    // The running search's results, or null when the list shows every memo.
    private LiveData<List<Memo>> searchResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 初始化ViewBinding
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 初始化ViewModel
        viewModel = new ViewModelProvider(this).get(MemoViewModel.class);


        // 初始化适配器，传入点击事件处理
        adapter = new MemoAdapter(memo -> showDeleteDialog(memo));


        // 设置RecyclerView
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);

        // 添加滚动条设置
        binding.recyclerView.setVerticalScrollBarEnabled(true);
        binding.recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        // The count is read from the adapter, so it is refreshed whenever the adapter reports a
        // change; filtered search results therefore show their own count rather than the total.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateMemoCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateMemoCount();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateMemoCount();
            }

        });
        // 观察LiveData，更新UI
        viewModel.getAllMemos().observe(this, memos -> {
            // 添加数据观察日志
            Log.d("MainActivity", "\u6570\u636e\u66f4\u65b0: " + memos.size() + "\u6761");
            updateMemoCount();

            // While a search is active, database updates are not pushed into the adapter, so they
            // cannot overwrite the filtered view; the search LiveData delivers its own updates
            // instead.
            if (memos != null && searchResults == null) {
                adapter.submitList(memos);
                // 数据加载后滚动到顶部
                binding.recyclerView.post(() -> {
                    // 滚动到顶部，确保显示最新数据
                    binding.recyclerView.smoothScrollToPosition(0);
                });
            }
        });

        // 设置点击事件
        binding.intoMy.setOnClickListener(v -> {
            startActivity(new Intent(this, MyActivity.class));
        });

        // 设置搜索按钮点击事件
        binding.searchButton.setOnClickListener(v -> {
            // 显示/隐藏搜索框
            toggleSearchVisibility();
        });

        // 设置搜索框文本变化监听
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString().trim();
                // The previous query's LiveData is detached first; otherwise every earlier query
                // would keep calling submitList and could replace the newer results.
                if (searchResults != null) {
                    searchResults.removeObservers(MainActivity.this);
                    searchResults = null;
                }
                // An empty query uses getValue(), the latest value already delivered, rather than
                // adding another observer.
                if (query.isEmpty()) {
                    // 如果搜索框为空，显示所有备忘录
                    adapter.submitList(viewModel.getAllMemos().getValue());
                } else {
                    // 搜索备忘录
                    searchResults = viewModel.searchMemos(query);
                    // Observed with the activity's lifecycle, so this observer stops with the
                    // activity or when a later keystroke removes it above.
                    searchResults.observe(MainActivity.this, memos ->
                            adapter.submitList(memos));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        binding.fab.setOnClickListener(v -> {
            // 跳转到新建备忘录页面
            startActivity(new Intent(this, EditActivity.class));
        });

    }

    /**
     * 切换搜索框显示/隐藏
     */

    private void toggleSearchVisibility() {
        // Hiding clears the text, which fires onTextChanged with an empty query; that drops the
        // search observer and restores the full list.
        if (binding.searchLayout.getVisibility() == View.VISIBLE) {
            // 隐藏搜索框
            binding.searchLayout.setVisibility(View.GONE);
            // 清空搜索框并重置结果
            binding.searchEditText.setText("");
        } else {
            // 显示搜索框并聚焦
            binding.searchLayout.setVisibility(View.VISIBLE);
            binding.searchEditText.requestFocus();
        }
    }

    /**
     * Uses the adapter's item count, so the text reflects the list currently shown, either all
     * memos or search results.
     */
    private void updateMemoCount() {
        String countText = "\u5171 " + adapter.getItemCount() + " \u6761";
        binding.tvCountText.setText(countText);
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteDialog(Memo memo) {
        // Only the positive button deletes. A null negative listener just dismisses, and after a
        // delete the all-memos observer receives the shortened list.
        new AlertDialog.Builder(this)
                .setTitle("\u5220\u9664\u5907\u5fd8\u5f55")
                .setMessage("\u786e\u5b9a\u8981\u5220\u9664\u6b64\u9879\u5417\uff1f")
                .setPositiveButton("\u5220\u9664", (dialog, which) -> {
                    // 删除备忘录
                    viewModel.delete(memo);
                })
                .setNegativeButton("\u53d6\u6d88", null)
                .show();
    }

    /**
     * finishAffinity after super closes every activity in this task that shares this affinity, so
     * going back from the list leaves the app.
     */
    @Override
    public void onBackPressed() {
        // 检查搜索框是否可见
        if (binding.searchLayout.getVisibility() == View.VISIBLE) {
            // 如果搜索框可见，先隐藏它
            toggleSearchVisibility();
            return;
        }

        // 执行默认的返回操作
        super.onBackPressed();

        // 确保整个应用退出
        finishAffinity(); // 关闭所有Activity
    }
}
