/*
 * Shows install instructions for one item once BonusLoader supplies the RemoteConfig. The item's
 * type, taken from the main content for id -1 or from the bonus array otherwise, decides which
 * instruction text appears. It then adds a native ad if one is already cached and shows a rating
 * dialog until the user has rated, using this activity's private preferences. The action button
 * passes the same id on to ContentDetailActivity, and both that button and Back request an
 * interstitial.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;

public class InstructionsActivity extends AppCompatActivity {

    @BindView(R.id.llibehaddj)
    LinearLayout loadingLayout;
    @BindView(R.id.dscfjkiv)
    Button actionButton;
    @BindView(R.id.uhocymcvrx)
    LinearLayout adContainer;
    @BindView(R.id.kupseuezrh)
    TextView instructionsText;
    private RemoteConfig appData;
    /**
     * -1 means the main content; any other value is used directly as a bonus-array index.
     */
    private int contentId;
    private BonusLoader bootstrap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bootstrap = new BonusLoader(this);
        bootstrap.fullWindow();
        setContentView(R.layout.vnftbk_snrflkmshtcvenqzz);
        ButterKnife.bind(this);
        bootstrap.checkPermissions();
        // The default here is -1, unlike ContentListActivity's -2, so a missing extra means the
        // main content on this screen.
        contentId = getIntent().getIntExtra("id", -1);
        bootstrap.get(new BonusLoader.Callback() {
            @Override
            public void onComplete(RemoteConfig config, Context ctx) {

                // Appodeal is initialised before onShow, so the native cache request in onShow
                // always follows initialisation.
                bootstrap.initAppodeal(config.getAppodeal());
                appData = config;
                onShow();
            }
        });

    }

    private void onShow() {
        String type;
        if (contentId == -1) {
            type = appData.getContent().getType();
        } else {
            // Any id other than -1 indexes the bonus array directly, so it must lie between 0 and
            // length-1, as the indices from ContentListActivity's Back dialog do.
            type = appData.getBonus()[contentId].getType();
        }
        switch (type) {
            case "mod":
                instructionsText.setText(getString(R.string.textInstructionsMod));
                break;
            case "skin":
                instructionsText.setText(getString(R.string.textInstructionsSkin));
                break;
            default:
                instructionsText.setText(getString(R.string.textInstructionsMap));
                break;
        }
        // Lets the instruction text scroll inside its own view when it is longer than the view.
        instructionsText.setMovementMethod(new ScrollingMovementMethod());
        loadingLayout.setVisibility(View.GONE);
        Appodeal.cache(this, Appodeal.NATIVE);
        // No ad is shown while none has finished caching.
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        if (!nativeAds.isEmpty()) {
            final NativeAdViewContentStream nativeAdView = new NativeAdViewContentStream(InstructionsActivity.this, nativeAds.get(0));
            adContainer.addView(nativeAdView);
        }
        // getPreferences uses a file owned by this activity, so the "rate" flag is not shared with
        // other activities.
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        // The rating dialog is shown until the user has rated once
        if (preferences.getBoolean("rate", true)) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.gcturxa_tiucjesojgyvsbbtn);
            final TextView titleText = dialog.findViewById(R.id.qjtxwlsy);
            final TextView messageText = dialog.findViewById(R.id.kupseuezrh);
            final RatingBar ratingBar = dialog.findViewById(R.id.apphffcfpxux);
            Button rateButton = dialog.findViewById(R.id.dscfjkiv);
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
                    // Any rating change, low or high, clears the flag, so the dialog never returns
                    // after the first rating.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("rate", false);
                    editor.apply();
                    // 4 or 5 stars turn the button into a store link; 3 or fewer hide the bar and
                    // button and show the message text instead.
                    if (rating > 3) {
                        rateButton.setText(R.string.setRate);
                        rateButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The market scheme needs an app that handles it; without one
                                // the dialog just closes.
                                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ignore) { }
                                // The dialog is dismissed whether or not the store page could be
                                // opened.
                                dialog.dismiss();
                            }
                        });
                        rateButton.setVisibility(View.VISIBLE);
                    } else {
                        titleText.setVisibility(View.GONE);
                        messageText.setVisibility(View.VISIBLE);
                        ratingBar.setVisibility(View.GONE);
                        rateButton.setVisibility(View.GONE);
                    }
                }
            });
            dialog.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // super finishes the activity first, so the interstitial is requested as the previous
        // screen comes back.
        super.onBackPressed();
        Appodeal.show(this, Appodeal.INTERSTITIAL);
    }

    /**
     * Attached through the binding class's debounced listener rather than in onCreate.
     */
    @OnClick(R.id.dscfjkiv)
    public void onViewClicked(View view) {
        Intent intent = new Intent(InstructionsActivity.this, ContentDetailActivity.class);
        startActivity(intent.putExtra("id", contentId));
        Appodeal.show(this, Appodeal.INTERSTITIAL);
    }
}
