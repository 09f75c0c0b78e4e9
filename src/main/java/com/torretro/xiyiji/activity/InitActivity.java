/*
 * Gates entry to the app on acceptance of a user agreement and a privacy policy, both stored as
 * booleans in one SharedPreferences file. onCreate loads those flags into two checkboxes. If both
 * are checked it goes straight to MainActivity; otherwise it shows a dialog that cannot be
 * cancelled, whose agree button saves both flags and proceeds and whose exit button finishes. The
 * marked agreement names in the checkbox labels and in the dialog text become links, and each
 * opens the matching HTML asset in a WebView dialog. The static accessors let any Context read or
 * write the flags.
 */
package com.torretro.xiyiji.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torretro.xiyiji.R;

public class InitActivity extends AppCompatActivity {
    /**
     * The preference file and both keys are shared by the static accessors at the bottom; renaming
     * a key makes acceptance stored earlier read as false, the default.
     */
    private static final String PREFS_NAME = "PrivacyPolicyPrefs";
    private static final String KEY_ACCEPTED_USER_AGREEMENT = "user_agreement_accepted";
    private static final String KEY_ACCEPTED_PRIVACY_POLICY = "privacy_policy_accepted";
    /**
     * Assigned in initCheckBoxes, which must run before isAllAgreementsAccepted, the enter button
     * or the toast read these fields.
     */
    private CheckBox userAgreementCheckbox;
    private CheckBox privacyPolicyCheckbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_init);

        // 初始化复选框
        initCheckBoxes();

        // 检查是否已同意所有协议
        if (isAllAgreementsAccepted()) {
            // finish() inside proceedToMainActivity does not return from onCreate, so the button
            // and insets setup below still run on this finishing activity.
            proceedToMainActivity();
        } else {
            // 显示协议同意对话框
            showInitialAgreementDialog();
        }

        // 设置进入备忘录按钮
        setupEnterButton();

        // 设置窗口边距
        setupWindowInsets();
    }

    /**
     * Ticks each box from its stored flag, then turns each label into a link.
     */
    private void initCheckBoxes() {
        userAgreementCheckbox = findViewById(R.id.user_agreement_checkbox);
        privacyPolicyCheckbox = findViewById(R.id.privacy_policy_checkbox);

        // 设置复选框初始状态
        userAgreementCheckbox.setChecked(isUserAgreementAccepted(this));
        privacyPolicyCheckbox.setChecked(isPrivacyPolicyAccepted(this));

        // 设置协议链接点击事件
        setupAgreementLinks();
    }

    /**
     * The enter button checks the current checkbox state, not the stored flags, so ticking both
     * boxes by hand is enough to proceed.
     */
    private void setupEnterButton() {
        TextView enterButton = findViewById(R.id.into_memo);
        enterButton.setOnClickListener(v -> {
            if (isAllAgreementsAccepted()) {
                proceedToMainActivity();
            } else {
                showUnacceptedAgreementsToast();
            }
        });
    }

    private boolean isAllAgreementsAccepted() {
        return userAgreementCheckbox.isChecked() && privacyPolicyCheckbox.isChecked();
    }

    /**
     * The message starts with a fixed prefix. With only the privacy box unchecked, it appends just
     * the privacy title. With both unchecked, it appends the user title, then a joiner, then the
     * privacy title, so the joiner appears only when both are missing.
     */
    private void showUnacceptedAgreementsToast() {
        StringBuilder message = new StringBuilder("\u8bf7\u5148\u540c\u610f");

        if (!userAgreementCheckbox.isChecked()) {
            message.append("\u300a\u7528\u6237\u534f\u8bae\u300b");
        }

        if (!privacyPolicyCheckbox.isChecked()) {
            if (!userAgreementCheckbox.isChecked()) {
                message.append("\u548c");
            }
            message.append("\u300a\u9690\u79c1\u6761\u6b3e\u300b");
        }

        Toast.makeText(this, message.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Finishing removes this screen from the back stack, so going back from MainActivity does not
     * return to the agreement screen.
     */
    private void proceedToMainActivity() {
        startActivity(new Intent(InitActivity.this, MainActivity.class));
        finish();
    }

    private void setupAgreementLinks() {
        // 设置用户协议链接
        setupClickableSpan(userAgreementCheckbox, "\u7528\u6237\u534f\u8bae", "user_agreement.html");
        // 设置隐私条款链接
        setupClickableSpan(privacyPolicyCheckbox, "\u9690\u79c1\u6761\u6b3e", "privacy_policy.html");
    }

    /**
     * The label text must contain both marks. The span covers the first opening mark through the
     * first closing mark, so only the agreement name is clickable and the rest of the label still
     * toggles the box.
     */
    private void setupClickableSpan(CheckBox checkBox, String title, String htmlFileName) {
        // 获取文本
        String text = checkBox.getText().toString();

        // 创建可点击的Span
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showAgreementDialog(title, htmlFileName);
            }

            // Calls super first to get the default link paint, then overrides it with colorPrimary
            // and removes the underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 设置文本颜色和样式
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };

        // 设置Span范围 - 只点击《协议名称》部分
        int start = text.indexOf("\u300a");
        // The span end is exclusive, hence the +1. For example, an opening mark at index 3 and a
        // closing mark at 8 give a span of 3 to 9, which includes the closing mark.
        int end = text.indexOf("\u300b") + 1;
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文本
        checkBox.setText(spannableString);
        // 设置点击事件可以传递
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds a new dialog on each call. Its only content is a WebView that loads the named file; a
     * toast appears if the WebView reports a load error.
     */
    private void showAgreementDialog(String title, String htmlFileName) {
        // 创建对话框
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(title);

        // 创建WebView显示HTML内容
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/agreements/" + htmlFileName);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 错误处理
                Toast.makeText(InitActivity.this, "\u534f\u8bae\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });

        // 设置对话框内容和关闭按钮
        dialogBuilder.setView(webView)
                .setPositiveButton("\u5173\u95ed", (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Inflates the consent layout and turns both marked titles in its text into links. Back
     * presses and outside taps are blocked, so only the two buttons close it.
     */
    private void showInitialAgreementDialog() {
        // 创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_policy, null);
        builder.setView(dialogView);

        // 设置富文本
        TextView tvAgreements = dialogView.findViewById(R.id.tvAgreements);
        String fullText = tvAgreements.getText().toString();

        // 创建可点击的Span
        SpannableString spannableString = new SpannableString(fullText);

        // 用户协议点击事件
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showAgreementDialog("\u7528\u6237\u534f\u8bae", "user_agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 设置文本颜色和样式
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };

        // 隐私条款点击事件
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showAgreementDialog("\u9690\u79c1\u6761\u6b3e", "privacy_policy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 设置文本颜色和样式
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };

        // 设置用户协议的点击区域
        int userAgreementStart = fullText.indexOf("\u300a\u7528\u6237\u534f\u8bae\u300b");
        int userAgreementEnd = userAgreementStart + "\u300a\u7528\u6237\u534f\u8bae\u300b".length();
        spannableString.setSpan(userAgreementSpan, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置隐私条款的点击区域
        int privacyPolicyStart = fullText.indexOf("\u300a\u9690\u79c1\u6761\u6b3e\u300b");
        int privacyPolicyEnd = privacyPolicyStart + "\u300a\u9690\u79c1\u6761\u6b3e\u300b".length();
        spannableString.setSpan(privacyPolicySpan, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 应用富文本
        tvAgreements.setText(spannableString);
        tvAgreements.setMovementMethod(LinkMovementMethod.getInstance());

        // 创建对话框
        AlertDialog dialog = builder.create();
        // Together these keep back presses and outside taps from dismissing the consent dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // 退出按钮
        dialogView.findViewById(R.id.btnExit).setOnClickListener(v -> finish());

        // 同意按钮
        dialogView.findViewById(R.id.btnAgree).setOnClickListener(v -> {
            // 保存同意状态
            setUserAgreementAccepted(this, true);
            // Both flags are written before leaving, so on the next launch initCheckBoxes ticks
            // both boxes and onCreate skips this dialog.
            setPrivacyPolicyAccepted(this, true);

            // 更新复选框状态
            userAgreementCheckbox.setChecked(true);
            privacyPolicyCheckbox.setChecked(true);

            // Dismissed before proceedToMainActivity finishes the activity, so the dialog window
            // is not left attached to a finishing activity.
            dialog.dismiss();

            // 跳转到主界面
            proceedToMainActivity();
        });

        dialog.show();
    }

    /**
     * EdgeToEdge lets content draw under the system bars, so the root view is padded by the bars'
     * insets; the insets are returned unconsumed so child views still receive them.
     */
    private void setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read straight afterwards already sees the new value.
     */
    public static void setUserAgreementAccepted(Context context, boolean accepted) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_ACCEPTED_USER_AGREEMENT, accepted);
        editor.apply();
    }

    public static void setPrivacyPolicyAccepted(Context context, boolean accepted) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_ACCEPTED_PRIVACY_POLICY, accepted);
        editor.apply();
    }

    /**
     * Defaults to false, so a fresh install or cleared app data reads as not accepted.
     */
    public static boolean isUserAgreementAccepted(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return prefs.getBoolean(KEY_ACCEPTED_USER_AGREEMENT, false);
    }

    public static boolean isPrivacyPolicyAccepted(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return prefs.getBoolean(KEY_ACCEPTED_PRIVACY_POLICY, false);
    }
}
