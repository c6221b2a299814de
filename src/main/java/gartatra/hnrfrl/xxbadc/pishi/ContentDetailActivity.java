/*
 * Detail screen for one item, shown after BonusLoader delivers the config and Appodeal is
 * initialised. With no "id" extra it shows the config's single content; otherwise it shows that
 * index of the bonus array. The button works in two steps tracked by downloadStep. The first press
 * starts the download through BonusLoader and runs two timed progress dialogs in sequence, then
 * relabels the button. The second press opens LaunchGameActivity with the same index and shows an
 * interstitial.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewNewsFeed;

import java.util.List;
import java.util.Locale;

public class ContentDetailActivity extends AppCompatActivity {

    // UI
    @BindView(R.id.llibehaddj)
    LinearLayout loadingView;
    @BindView(R.id.uhocymcvrx)
    LinearLayout adContainer;
    @BindView(R.id.kupseuezrh)
    TextView descriptionView;
    @BindView(R.id.dscfjkiv)
    Button downloadButton;

    //Data
    private int contentIndex;
    private Content content;
    private BonusLoader helper;
    /**
     * Stays true until both dialogs have finished, so presses before then start another download.
     */
    private boolean downloadStep = true;
    private RemoteConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        helper = new BonusLoader(this);

        // Full screen
        helper.fullWindow();

        setContentView(R.layout.lfxpup_aqefdyitqlqyh);

        ButterKnife.bind(this);
        // Request permissions
        helper.checkPermissions();

        // -1 marks a missing extra and makes onShow use config.getContent().
        contentIndex = getIntent().getIntExtra("id", -1);

        helper.get(new BonusLoader.Callback() {
            @Override public void onComplete(RemoteConfig config, Context context) {
                ContentDetailActivity.this.config = config;
                helper.initAppodeal(config.getAppodeal());
                // onShow reads config and the bound views, so it runs only from this callback.
                onShow();
            }
        });
    }

    private void onShow() {

        if (contentIndex == -1)
            content = config.getContent();
        else
            content = config.getBonus()[contentIndex];

        try {
            descriptionView.setMovementMethod(new ScrollingMovementMethod());
            // Every language other than Russian gets the English text. A null content makes the
            // getter throw; the catch leaves the description empty.
            if (Locale.getDefault().getLanguage().equals("ru"))
                descriptionView.setText(content.getDesc_ru());
            else
                descriptionView.setText(content.getDesc_en());
        } catch (Exception ignore) { }

        loadingView.setVisibility(View.GONE);
        Appodeal.cache(this, Appodeal.NATIVE);
        // No ad is shown while none has finished caching.
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        if (!nativeAds.isEmpty()) {
            NativeAdViewNewsFeed nativeAdView = new NativeAdViewNewsFeed(this, nativeAds.get(0));
            adContainer.addView(nativeAdView);
        }
    }

    @OnClick(R.id.dscfjkiv)
    public void onViewClicked(View view) {
        if (downloadStep) {
            try {
                String urlString = content.getLink();
                // A null type throws in the switch. The catch below means no download starts, but
                // the dialogs still run.
                switch (content.getType()) {
                    case "skin":
                        helper.downloadFile(urlString, content.getTitle());
                        break;
                    case "mod":
                        // Mods unzip into the public Downloads folder. Every other non-skin type
                        // unzips into the minecraftWorlds folder under the external storage root.
                        String pathPubDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                        helper.downloadUnzipFile(urlString, pathPubDir);
                        break;
                    default:
                        String pathMap = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/";
                        helper.downloadUnzipFile(urlString, pathMap);
                        break;
                }
            } catch (Exception ignore)  {}
            // The dialogs run on their own timers, with no link to the download's actual progress.
            // The rewarded video plays when the first dialog reaches 20 percent. The second dialog
            // passes -1, so it shows no video.
            onShowDialog(R.string.textDownload, 20, new Runnable() {
                @Override
                public void run() {
                    onShowDialog(R.string.textUnzip, -1, new Runnable() {
                        @Override
                        public void run() {
                            downloadButton.setText(R.string.start);
                            downloadStep = false;
                        }
                    });
                }
            });
        } else {
            startActivity(new Intent(ContentDetailActivity.this, LaunchGameActivity.class)
                    .putExtra("id", contentIndex));
            Appodeal.show(ContentDetailActivity.this, Appodeal.INTERSTITIAL);
        }
    }

    /**
     * Shows a non-cancelable dialog that advances one percent per tick. The timer lasts time*1000
     * ms and ticks every time*10 ms, which gives about 100 ticks. For example, time 20 gives a
     * 20000 ms timer with 200 ms ticks. onFinish forces 100, closes the dialog and runs the
     * callback.
     */
    private void onShowDialog(int res, int percent, final Runnable onFinish) {
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.styleProgressDialog);
        pDialog.setCancelable(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle(res);
        // Math.random() is in [0,1), so the cast yields a whole number of seconds from 15 to 30.
        int time = (int) (15 + Math.random() * 16);
        CountDownTimer countDownTimer = new CountDownTimer(time * 1000, time * 10) {
            int i;
            @Override
            public void onTick(long millisUntilFinished) {
                i ++;
                pDialog.setProgress(i);
                // i starts at 1 on the first tick, so a percent of -1 never matches.
                if (i == percent)
                    Appodeal.show(ContentDetailActivity.this, Appodeal.REWARDED_VIDEO);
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first, and the interstitial is requested afterwards.
        super.onBackPressed();
        Appodeal.show(this, Appodeal.INTERSTITIAL);
    }
}
