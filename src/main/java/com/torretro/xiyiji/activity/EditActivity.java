/*
 * Lets the user create a memo, or edit one whose id arrives in the launching Intent, and saves it
 * through MemoViewModel before closing. onCreate sets up the binding and view model first, then
 * calls checkForExistingMemo; its observer fills existingMemo and the two text fields once the
 * memo loads. saveMemo later reads that same field to choose between update and insert. The title
 * must be non-empty after trimming, but the content may be empty.
 */
package com.torretro.xiyiji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.torretro.xiyiji.R;
import com.torretro.xiyiji.databinding.ActivityEditBinding;
import com.torretro.xiyiji.entity.Memo;
import com.torretro.xiyiji.view.MemoViewModel;

public class EditActivity extends AppCompatActivity {
    private ActivityEditBinding binding;
    /**
     * Created in onCreate before checkForExistingMemo runs, because that method needs it.
     */
    private MemoViewModel viewModel;
    
    // 当前编辑的备忘录
    private Memo existingMemo;  // 如果是编辑模式，保存原始备忘录对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        
        setContentView(R.layout.activity_edit);
        
        // 初始化ViewBinding
        binding = ActivityEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 初始化ViewModel
        viewModel = new ViewModelProvider(this).get(MemoViewModel.class);

        // 检查是否有传递的备忘录ID（编辑模式）
        checkForExistingMemo();

        // 设置保存按钮点击事件
        binding.btnSave.setOnClickListener(v -> saveMemo());
    }

    /**
     * 检查是否传递了备忘录ID（编辑模式）
     */
    private void checkForExistingMemo() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("memo_id")) {
            // hasExtra has already been checked, so -1 only comes back if the extra is not an int;
            // it is then treated as no memo, and no memo with id -1 can be opened for editing.
            int memoId = intent.getIntExtra("memo_id", -1);
            if (memoId != -1) {

                // The LiveData delivers later rather than during this call, so the fields and
                // existingMemo stay empty until the memo arrives; a null result leaves the screen
                // in create mode.
                viewModel.getMemoById(memoId).observe(this, memo -> {
                    if (memo != null) {
                        // 保存原始备忘录对象
                        this.existingMemo = memo;
                        // 将现有内容填充到UI
                        binding.etTitle.setText(memo.getTitle());
                        binding.etContent.setText(memo.getContent());
                        
                    }
                });
            }
        }
    }

    /**
     * 保存备忘录 - 支持新增和修改
     */
    private void saveMemo() {
        // Both fields are trimmed, so a title of only spaces counts as empty and is rejected
        // below.
        String title = binding.etTitle.getText().toString().trim();
        String content = binding.etContent.getText().toString().trim();

        // 验证标题不为空
        if (title.isEmpty()) {
            binding.etTitle.setError("\u8bf7\u8f93\u5165\u6807\u9898");
            binding.etTitle.requestFocus();
            return;
        }

        viewModel.getMemoByTitle(title).observe(this, memo -> {
            if (memo != null) {
                // 情况1：修改现有备忘录
                // 记录同标题的现有备忘录
                this.existingMemo = memo;
            }
        });

        // existingMemo chooses the branch: when it is non-null, that object is changed in place
        // with the new text and the current time and then updated; when it is null, a new Memo is
        // built from the title and content and inserted.
        if (existingMemo != null) {
            // 更新现有备忘录对象
            existingMemo.setTitle(title);
            existingMemo.setContent(content);
            existingMemo.setTimestamp(System.currentTimeMillis()); // 更新时间戳
            
            // 执行更新操作
            viewModel.update(existingMemo);

            Log.d("EditActivity", "\u66f4\u65b0\u5907\u5fd8\u5f55: " + existingMemo);
        } else {
            // 情况2：新建备忘录
            // 创建新备忘录对象：使用标题和内容
            Memo newMemo = new Memo(title, content);
            
            // 执行插入操作
            viewModel.insert(newMemo);
            Log.d("EditActivity", "\u65b0\u5907\u5fd8\u5f55\u5df2\u4fdd\u5b58: " + newMemo);
        }

        // 关闭Activity并返回MainActivity
        finish();
    }

}
