// Stand-in for the TedPermission rx2 library, which is not served at this API. It checks the
// permissions; where one is missing it shows the rationale and checks again once that is
// dismissed. The system's own permission prompt belongs to the device and is not rebuilt.
package com.tedpark.tedpermission.rx2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Single;

public class TedRx2Permission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Result {
        private final boolean granted;

        Result(boolean granted) {
            this.granted = granted;
        }

        public boolean isGranted() {
            return granted;
        }
    }

    public static class Builder {
        private final Context context;
        private int rationaleTitle;
        private int rationaleMessage;
        /**
         * With no permissions set, allGranted is true and the request succeeds at once, whereas
         * the library fails a request made with none.
         */
        private String[] permissions = {};

        Builder(Context context) {
            this.context = context;
        }

        public Builder setRationaleTitle(int rationaleTitle) {
            this.rationaleTitle = rationaleTitle;
            return this;
        }

        public Builder setRationaleMessage(int rationaleMessage) {
            this.rationaleMessage = rationaleMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Single<Result> request() {
            return Single.create(emitter -> {
                if (allGranted()) {
                    emitter.onSuccess(new Result(true));
                    return;
                }
                new AlertDialog.Builder(context)
                        .setTitle(rationaleTitle)
                        .setMessage(rationaleMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener(dialog -> emitter.onSuccess(new Result(allGranted())))
                        .show();
            });
        }

        private boolean allGranted() {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }
}
