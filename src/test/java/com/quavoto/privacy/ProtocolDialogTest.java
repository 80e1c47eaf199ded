/*
 * Robolectric tests of the consent dialog and the page it opens. Before each test, a
 * ProtocolDialog is shown over a fresh activity with the protocol_content layout and a callback
 * that records "ok notShow" or "cancel". The tests check that OK needs the tick before saving
 * consent to the privacy_info preferences, that Cancel reports cancel, that the two agreement
 * links start WebActivity with their URLs, and that WebActivity shows the page and closes on back.
 */
package com.quavoto.privacy;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogTest {
    private Activity activity;
    private ProtocolDialog dialog;
    private final List<String> results = new ArrayList<>();

    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The content is inflated without a parent; ProtocolDialog receives it as its body view.
        View content = LayoutInflater.from(activity).inflate(R.layout.protocol_content, null);
        dialog = new ProtocolDialog(activity, activity.getString(R.string.protocol_title), content);
        dialog.setCallback(new ProtocolDialog.ProtocalDialogCallback() {
            @Override
            public void okCallback(boolean notShow) {
                results.add("ok " + notShow);
            }

            @Override
            public void cancelCallback() {
                results.add("cancel");
            }
        });
        dialog.show();
        // Runs the work queued while showing the dialog, so its views are in place before a test
        // looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences consent() {
        return activity.getSharedPreferences("privacy_info", Activity.MODE_PRIVATE);
    }

    @Test
    public void okNeedsTheTickThenSavesConsent() {
        assertEquals("用户协议与隐私政策", ((TextView) dialog.findViewById(R.id.uniform_dialog_title)).getText().toString());
        // Without the tick, OK only shows a toast: nothing is saved and no callback runs.
        dialog.findViewById(R.id.base_okBtn).performClick();
        assertEquals("请先勾选'我已阅读'", ShadowToast.getTextOfLatestToast());
        assertFalse(consent().contains("isAgreeProtocol"));
        assertTrue(results.isEmpty());

        ((CheckBox) dialog.findViewById(R.id.prompt_check_box)).setChecked(true);
        dialog.findViewById(R.id.base_okBtn).performClick();
        assertTrue(consent().getBoolean("isAgreeProtocol", false));
        assertEquals(asList("ok false"), results);
    }

    @Test
    public void cancelCallsCancelCallback() {
        dialog.findViewById(R.id.base_cancelBtn).performClick();
        assertEquals(asList("cancel"), results);
    }

    @Test
    public void linksOpenTheAgreementPages() {
        TextView agree = (TextView) dialog.findViewById(R.id.agree_text);
        Spanned text = (Spanned) agree.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text holds two clickable spans; getSpans returns them in text order, user
        // agreement first.
        assertEquals(2, spans.length);
        List<String> urls = new ArrayList<>();
        for (ClickableSpan span : spans) {
            results.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            span.onClick(agree);
            // getNextStartedActivity removes the intent it returns, so each loop turn reads the
            // intent its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
            urls.add(started.getStringExtra("url"));
        }
        assertEquals(asList("《用户协议》", "《隐私政策》"), results);
        assertEquals(asList(ProtocolDialog.userAgreement_url, ProtocolDialog.privacyPolicy_url), urls);
    }

    @Test
    public void webActivityShowsTheNameAndUrlAndBackCloses() {
        ProtocolDialog.showPrivacyPolicy(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is passed on, so WebActivity receives the same extras, including the
        // url.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebActivity page = controller.get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The WebView's shadow records the last URL it was asked to load.
        assertEquals(ProtocolDialog.privacyPolicy_url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.nav_back).performClick();
        assertTrue(page.isFinishing());
    }
}
