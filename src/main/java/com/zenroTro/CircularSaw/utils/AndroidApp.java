/*
 * Builds a store path and opens it as a market: link, falling back to the same path on the Play
 * web site when no activity takes that link; goToApp and goToStore differ only in the path they
 * pass.
 */
package com.zenroTro.CircularSaw.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store pages: in the store app, or on the store's web site where no store app answers.
 */
public class AndroidApp {

    private static final String PUBLISHER = "zenroTro";

    /** This app's page, where it can be rated. */
    public static void goToApp(Context context) {
        openStore(context, "details?id=" + context.getPackageName());
    }

    /** The publisher's list of apps. */
    public static void goToStore(Context context) {
        openStore(context, "search?q=pub:" + PUBLISHER);
    }

    private static void openStore(Context context, String page) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            // If nothing takes the web intent either, its ActivityNotFoundException is not caught
            // here and reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/" + page)));
        }
    }
}
