/*
 * Runs a fresh WelcomeActivity per test from the field initializer, clicks its views and reads the
 * outcome from the started intent, dialogs, toasts and the log lines the ad stubs write; logs is
 * also used by MainActivityTest.
 */
package com.zenroTro.CircularSaw;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final WelcomeActivity activity =
            Robolectric.buildActivity(WelcomeActivity.class).setup().get();

    /**
     * Gives the messages for one tag in the order they were logged; Robolectric clears ShadowLog
     * between tests, so only this test's lines appear.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Clicks as a person would; the click's handling ends when the main thread is idle again. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithMoreAppsLinkAndRequestsInterstitial() {
        TextView link = activity.findViewById(R.id.text_more_app);
        assertEquals("More apps", link.getText().toString());
        // Exactly one interstitial load happens on open, and nothing is shown yet.
        assertEquals(Arrays.asList("loadAd"), logs("InterstitialAd"));
    }

    @Test
    public void moreAppsOpensPublishersList() {
        click(R.id.text_more_app);
        assertEquals("market://search?q=pub:zenroTro",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startWithCameraGrantedOpensSawScreen() {
        // Robolectric denies any permission that is not granted, so this grant lets the request
        // succeed at once with no rationale.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.btn_start);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The ad is loaded on open, shown on start and loaded again; the stub's show closes the ad
        // within the same call, so all three are logged before the click's idle ends.
        assertEquals(Arrays.asList("loadAd", "show", "loadAd"), logs("InterstitialAd"));
        MainActivity saw = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(saw.rotatView.isShown());
    }

    @Test
    public void startWithCameraDeniedShowsRationaleThenToast() {
        click(R.id.btn_start);

        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rationale_title), shadowOf(rationale).getTitle());
        assertEquals(activity.getString(R.string.rationale_message), shadowOf(rationale).getMessage());
        // No toast appears while the rationale is up, because the result only comes when it is
        // dismissed.
        assertNull(ShadowToast.getLatestToast());
        rationale.dismiss();
        // The dialog's dismiss listener runs from a posted message, so the looper must idle before
        // the toast is shown.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("You need permission to perform this action.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
