/*
 * Screen that, once BonusLoader's config arrives, initialises Appodeal, hides the loading view and
 * shows a native ad if one is cached. A button press runs two timed progress dialogs in sequence,
 * with a rewarded video at 20 percent of the first. The second dialog's callback opens Minecraft
 * if it is installed, or its store page otherwise. Back shows an interstitial before leaving.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;

public class LaunchGameActivity extends AppCompatActivity {

    // UI
    @BindView(R.id.llibehaddj)
    LinearLayout loadingView;
    @BindView(R.id.uhocymcvrx)
    LinearLayout adContainer;

    //Data
    private BonusLoader helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        helper = new BonusLoader(this);

        // Full screen
        helper.fullWindow();

        setContentView(R.layout.svkpt_xgwsycowveixjb);

        ButterKnife.bind(this);
        // Request permissions
        helper.checkPermissions();

        // onShow touches the bound views, so it waits for the config callback.
        helper.get(new BonusLoader.Callback() {
            @Override public void onComplete(RemoteConfig config, Context context) {
                helper.initAppodeal(config.getAppodeal());
                onShow();
            }
        });
    }

    private void onShow() {
        loadingView.setVisibility(View.GONE);
        // Caching starts here, but getNativeAds only returns ads that are already loaded, so the
        // first visit may show none.
        Appodeal.cache(this, Appodeal.NATIVE);
        // No ad is shown while none has finished caching.
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        if (!nativeAds.isEmpty()) {
            NativeAdViewContentStream nativeAdViewContentStream = new NativeAdViewContentStream(this, nativeAds.get(0));
            adContainer.addView(nativeAdViewContentStream);
        }
    }

    @OnClick(R.id.dscfjkiv)
    public void onViewClicked(View view) {
        // The dialogs only time out and never check anything; the launch happens in the final
        // callback.
        onShowDialog(R.string.search, 20, new Runnable() {
            @Override
            public void run() {
                onShowDialog(R.string.launch, -1, new Runnable() {
                    @Override
                    public void run() {
                        // Launch Minecraft
                        final String appPackageName = "com.mojang.minecraftpe";
                        PackageManager manager = getPackageManager();
                        Intent intent = manager.getLaunchIntentForPackage(appPackageName);
                        // A null launch intent means the package is not installed, so the store
                        // page is tried instead.
                        if (intent != null)
                            startActivity(intent);
                        else
                            // Without an app for the market scheme nothing is opened.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException ignore) { }
                    }
                });
            }
        });
    }

    /**
     * Each dialog has a random length of 15 to 30 seconds with about 100 one-percent ticks. The
     * rewarded video plays when the tick count equals percent, and -1 never matches. onFinish
     * forces 100, closes the dialog and runs the callback.
     */
    private void onShowDialog(int res, int percent, final Runnable onFinish) {
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.styleProgressDialog);
        pDialog.setCancelable(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle(res);
        int time = (int) (15 + Math.random() * 16);
        CountDownTimer countDownTimer = new CountDownTimer(time * 1000, time * 10) {
            int i;
            @Override
            public void onTick(long millisUntilFinished) {
                i ++;
                pDialog.setProgress(i);
                if (i == percent)
                    Appodeal.show(LaunchGameActivity.this, Appodeal.REWARDED_VIDEO);
            }
            @Override
            public void onFinish() {
                pDialog.setProgress(100);
                pDialog.cancel();
                if (onFinish != null)
                    onFinish.run();
            }
        };
        pDialog.show();
        countDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        // Unlike ContentDetailActivity, the interstitial is requested before the activity
        // finishes.
        Appodeal.show(this, Appodeal.INTERSTITIAL);
        super.onBackPressed();
    }
}
