/*
 * Tests the consent gate that starts the app: the dialog shown on first start, what agreeing or
 * exiting saves and opens, the toast that the entry button shows for each unchecked box, the links
 * in the dialog and checkbox texts, and the My page that the list opens. Consent is read and set
 * through InitActivity's static accessors, so a test can preset it before starting the screen.
 */
package com.torretro.xiyiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torretro.xiyiji.activity.InitActivity;
import com.torretro.xiyiji.activity.MainActivity;
import com.torretro.xiyiji.activity.MyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InitActivityTest extends AppTestBase {

    /**
     * The titles of the two pages as the screen writes them, used both inside the link texts and
     * as the link dialogs' titles.
     */
    private static final String USER_AGREEMENT = "\u7528\u6237\u534f\u8bae";
    private static final String PRIVACY_POLICY = "\u9690\u79c1\u6761\u6b3e";

    private InitActivity start() {
        return Robolectric.buildActivity(InitActivity.class).setup().get();
    }

    private static CheckBox checkBox(InitActivity init, int id) {
        return init.findViewById(id);
    }

    @Test
    public void firstStartShowsAConsentDialogThatStays() {
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back must not dismiss it and a touch outside must not cancel it, so the user has to
        // choose one of its buttons.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
    }

    @Test
    public void agreeSavesConsentAndOpensTheListWhileExitOpensNothing() {
        InitActivity exit = start();
        // Exit closes the screen, starts nothing and saves no consent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertFalse(InitActivity.isUserAgreementAccepted(exit));

        InitActivity init = start();
        // A second start still shows the dialog, since the exit saved nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        assertTrue(InitActivity.isUserAgreementAccepted(init) && InitActivity.isPrivacyPolicyAccepted(init));
        // Agreeing also ticks both checkboxes behind the dialog, matching the saved state.
        assertTrue(checkBox(init, R.id.user_agreement_checkbox).isChecked());
        assertTrue(checkBox(init, R.id.privacy_policy_checkbox).isChecked());
        assertTrue(init.isFinishing());
        next(init, MainActivity.class);
    }

    @Test
    public void laterStartOpensTheListWithoutDialog() {
        InitActivity.setUserAgreementAccepted(RuntimeEnvironment.getApplication(), true);
        InitActivity.setPrivacyPolicyAccepted(RuntimeEnvironment.getApplication(), true);
        InitActivity init = start();
        // No dialog was created at all during this start, not merely one that was dismissed.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(init.isFinishing());
        next(init, MainActivity.class);
    }

    @Test
    public void entryButtonNamesWhatIsNotAccepted() {
        InitActivity init = start();
        CheckBox user = checkBox(init, R.id.user_agreement_checkbox);
        CheckBox privacy = checkBox(init, R.id.privacy_policy_checkbox);
        String ask = "\u8bf7\u5148\u540c\u610f";

        // With nothing checked, the toast names both pages, user agreement first, each wrapped in
        // the same marks as in the link texts.
        click(init, R.id.into_memo);
        assertEquals(ask + "\u300a" + USER_AGREEMENT + "\u300b\u548c\u300a" + PRIVACY_POLICY + "\u300b",
                ShadowToast.getTextOfLatestToast());
        user.setChecked(true);
        click(init, R.id.into_memo);
        // With only the user agreement ticked, just the privacy policy is named; the next case is
        // the mirror image.
        assertEquals(ask + "\u300a" + PRIVACY_POLICY + "\u300b", ShadowToast.getTextOfLatestToast());
        user.setChecked(false);
        privacy.setChecked(true);
        click(init, R.id.into_memo);
        assertEquals(ask + "\u300a" + USER_AGREEMENT + "\u300b", ShadowToast.getTextOfLatestToast());
        // None of the refused taps started an activity.
        assertNull(shadowOf(init).getNextStartedActivity());

        user.setChecked(true);
        // Both boxes ticked open the list even though the dialog was never answered.
        click(init, R.id.into_memo);
        next(init, MainActivity.class);
    }

    /** Taps the agreement link in the text and checks the dialog that it opens. */
    private static void assertLinkOpens(TextView text, String title, String page) throws Exception {
        Spanned spanned = (Spanned) text.getText();
        // The link is found by its bracketed title, and only spans over that title's first
        // character are taken, so the right one of two links in one text is clicked.
        int start = spanned.toString().indexOf("\u300a" + title + "\u300b");
        ClickableSpan[] links = spanned.getSpans(start, start + 1, ClickableSpan.class);
        links[0].onClick(text);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's title must equal the link's title, and its custom view must be a WebView on
        // the matching asset page.
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertShowsPage((WebView) shadowOf(dialog).getView(), page);
    }

    @Test
    public void agreementLinksShowTheirPages() throws Exception {
        InitActivity init = start();
        TextView dialogText = ShadowDialog.getLatestDialog().findViewById(R.id.tvAgreements);
        assertLinkOpens(dialogText, USER_AGREEMENT, "user_agreement.html");
        assertLinkOpens(dialogText, PRIVACY_POLICY, "privacy_policy.html");
        // The checkbox labels carry their own links, separate from those in the dialog text.
        assertLinkOpens(checkBox(init, R.id.user_agreement_checkbox), USER_AGREEMENT, "user_agreement.html");
        assertLinkOpens(checkBox(init, R.id.privacy_policy_checkbox), PRIVACY_POLICY, "privacy_policy.html");
    }

    @Test
    public void myPageShowsBothPagesAndGoesBack() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.into_my);
        MyActivity my = next(main, MyActivity.class);
        WebView webView = my.findViewById(R.id.webView);

        click(my, R.id.btn_user);
        assertShowsPage(webView, "user_agreement.html");
        click(my, R.id.btn_pri);
        assertShowsPage(webView, "privacy_policy.html");
        // Back here is a button that finishes the My page, not a system back press.
        click(my, R.id.btn_back);
        assertTrue(my.isFinishing());
    }
}
