/*
 * Runs the start screen: it preloads an interstitial ad, shows a more-apps link rendered from an
 * HTML string, and asks for the camera permission when the start button is pressed. Once the
 * permission is granted, it opens MainActivity, shows the interstitial if one is loaded and
 * finishes itself; otherwise it shows a toast. Permission subscriptions are gathered in a
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.zenroTro.CircularSaw;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenroTro.CircularSaw.utils.AndroidApp;
import com.tedpark.tedpermission.rx2.TedRx2Permission;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WelcomeActivity extends AppCompatActivity {

    @BindView(R.id.btn_start)
    Button mBtnStart;
    @BindView(R.id.text_more_app)
    TextView mTvMoreApp;
    /**
     * Created in onCreate before any load request; requestNewInterstitial relies on it being
     * non-null.
     */
    private InterstitialAd mInterstitialAd;

    private CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wellcome_screen);
        ButterKnife.bind(this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        // Loads the next ad after one is closed, so a later show can find one ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        // The two-argument Html.fromHtml exists only from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTvMoreApp.setText(Html.fromHtml(getString(R.string.more_app), Html.FROM_HTML_MODE_LEGACY));
        } else {
            mTvMoreApp.setText(Html.fromHtml(getString(R.string.more_app)));
        }

        compositeDisposable = new CompositeDisposable();
    }

    @OnClick(R.id.text_more_app)
    public void text_more_app() {
        AndroidApp.goToStore(this);
    }

    @OnClick(R.id.btn_start)
    public void btn_start() {
        Disposable disposable = TedRx2Permission.with(this)
                .setRationaleTitle(R.string.rationale_title)
                .setRationaleMessage(R.string.rationale_message)
                .setPermissions(Manifest.permission.CAMERA)
                .request()
                .subscribe(tedPermissionResult -> {
                    if (tedPermissionResult.isGranted()) {
                        // MainActivity is started before the interstitial is shown, and finish
                        // removes this screen from the back stack, so back from MainActivity does
                        // not return here.
                        startActivity(new Intent(this, MainActivity.class));
                        showInterstitial();
                        finish();
                    } else {
                        Toast.makeText(this, "You need permission to perform this action.", Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {

                });
        compositeDisposable.add(disposable);
    }

    private void showInterstitial() {
        // Show the ad if it's ready, otherwise request a new one.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // When no ad is ready, nothing is shown and a load may be started for a later call.
            requestNewInterstitial();
        }
    }

    private void requestNewInterstitial() {
        // Request a new ad if one isn't already loaded or loading.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops any permission result still pending from reaching its callback after
        // this activity is gone.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
