/*
 * Shows a content screen: once BonusLoader hands back a RemoteConfig, it optionally starts
 * YandexMetrica tracking, fills in either a header for the main content or a plain text line, and
 * lists items through a ScreensAdapter wrapped in a SectionAdapter. The "id" extra, which is -2
 * when absent, decides both the header and how Back behaves. On the main screen, Back opens a
 * dialog with three randomly picked bonus items; on any other screen it shows an interstitial and
 * closes. Every screen started from here is another instance of this activity with a new id, and
 * each of those starts is followed by an interstitial request.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewNewsFeed;
import com.squareup.picasso.Picasso;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.List;
import java.util.Random;

public class ContentListActivity extends AppCompatActivity {

    @BindView(R.id.llibehaddj)
    LinearLayout loadingLayout;
    @BindView(R.id.jiapmavdun)
    RecyclerView contentList;
    /**
     * Read from the "id" extra in onCreate: -2 when absent, -1 when opened from the play row, or
     * an index into the bonus array when picked in the Back dialog.
     */
    private int contentId;
    @BindView(R.id.qfgibwwaosj)
    TextView screenText;
    @BindView(R.id.nzusqpfpggr)
    LinearLayout playLayout;
    @BindView(R.id.phapswdnqz)
    ImageView logoImage;
    @BindView(R.id.qjtxwlsy)
    TextView titleText;
    @BindView(R.id.scfduskhrq)
    TextView typeLabel;
    /**
     * Stays null until the loader's callback runs; onBackPressed relies on that null to tell the
     * loading state apart.
     */
    private RemoteConfig appData;
    private BonusLoader bootstrap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bootstrap = new BonusLoader(this);
        bootstrap.fullWindow();
        setContentView(R.layout.lgaek_jotfdfyajtvoz);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout; until then the bound fields are null.
        ButterKnife.bind(this);
        bootstrap.checkPermissions();
        contentId = getIntent().getIntExtra("id", -2);
        // onShow runs only from this callback, so every use of appData and the bound views in it
        // happens after the config has arrived.
        bootstrap.get(new BonusLoader.Callback() {
            @Override
            public void onComplete(RemoteConfig config, Context ctx) {
                appData = config;
                bootstrap.initAppodeal(config.getAppodeal());
                onShow();
            }
        });

    }

    private void onShow() {
        // Tracking is activated only for a key longer than one character; a null or one-character
        // key leaves it off.
        if (appData.getMetrica() != null && appData.getMetrica().length() > 1) {
            YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder(appData.getMetrica());
            YandexMetrica.activate(getApplicationContext(), configBuilder.build());
            YandexMetrica.enableActivityAutoTracking(getApplication());
        }
        // An id below -1 means the main content is shown
        if (contentId >= -1) {
            // For -1 or any bonus index, the header row is hidden and only the text line is
            // visible.
            screenText.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.GONE);
        } else {
            // Main screen: the header shows the main content's logo, title and a type label.
            Content content = appData.getContent();
            Picasso.with(this).load(content.getLogo()).into(logoImage);
            titleText.setText(content.getTitle());
            String label = "";
            // Only "mod" and "skin" get their own strings; any other type value falls back to the
            // map label.
            switch (content.getType()) {
                case "mod":
                    label += getString(R.string.mod);
                    break;
                case "skin":
                    label += getString(R.string.skin);
                    break;
                default:
                    label += getString(R.string.map);
                    break;
            }
            typeLabel.setText(label);
            // Tapping the header opens this same activity with id -1, so the new screen takes the
            // text-line branch, and then an interstitial is requested.
            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ContentListActivity.this, ContentListActivity.class);
                    startActivity(intent.putExtra("id", -1));
                    Appodeal.show(ContentListActivity.this, Appodeal.INTERSTITIAL);
                }
            });
        }
        // The adapter receives the bonus array, the main content and contentId together, so it is
        // ScreensAdapter that decides which items appear for a given id.
        ScreensAdapter screensAdapter = new ScreensAdapter(this, this, appData.getBonus(),appData.getContent(), contentId);
        contentList.setLayoutManager(new GridLayoutManager(this, 1));
        // With a one-column grid the RecyclerView lays items out as a vertical list, and the
        // SectionAdapter, built with 2, sits between it and the screens adapter.
        SectionAdapter sectionAdapter = new SectionAdapter(screensAdapter, 2, this);
        contentList.setAdapter(sectionAdapter);
        // The loading overlay is hidden only after the adapter is attached, so it covers the
        // screen for the whole config load.
        loadingLayout.setVisibility(View.GONE);
    }

    // Implementing Fisher–Yates shuffle
    public static void shuffleArray(Content[] ar) {

        // Each step swaps position i with a random j from i to n-1; for n = 3, i = 0 picks from
        // 0..2, i = 1 from 1..2, and i = 2 swaps with itself. An empty array skips the loop.
        int n = ar.length;
        Random rnd = new Random();
        rnd.nextInt();
        for (int i = 0; i < n; ++i) {
            int j = i + rnd.nextInt(n - i);
            swap(ar, i, j);
        }
    }

    private static void swap(Content[] a, int i, int j) {
        Content t = a[i];
        a[i] = a[j];
        a[j] = t;
    }


    /**
     * Builds an array one longer than second, with first at index 0 and second copied from index
     * 1; a second array of length 2 gives a result of length 3.
     */
    private Content[] concatArray(Content first, Content[] second) {
        Content[] result = new Content[second.length + 1];
        result[0] = first;
        System.arraycopy(second, 0, result, 1, second.length);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // While the config is still loading there is nothing to offer, so Back just closes.
        if (appData == null) {
            finish();
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bbq_tjxuvnvozyuwsrzf);
        LinearLayout adContainer = dialog.findViewById(R.id.uhocymcvrx);
        Button buttonCancel = dialog.findViewById(R.id.sjrvegienivn);
        Button buttonMore = dialog.findViewById(R.id.jqmutrpqq);
        // The cache request is not waited for, so an ad it loads can only appear on a later Back
        // press.
        Appodeal.cache(this, Appodeal.NATIVE);
        // No ad is shown while none has finished caching.
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        if (!nativeAds.isEmpty()) {
            NativeAdViewNewsFeed adView = new NativeAdViewNewsFeed(this, nativeAds.get(0));
            adContainer.addView(adView);
        }
        // Cancel closes the activity, while the other button only dismisses the dialog and leaves
        // the user on this screen.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView imageView = dialog.findViewById(R.id.oelkabjagecv);
        ImageView imageView2 = dialog.findViewById(R.id.oelkabjagecv2);
        ImageView imageView3 = dialog.findViewById(R.id.oelkabjagecv3);
        // Each index is drawn independently, from 0 to length-1, so two or all three images can
        // show the same item; with 5 items, a random value of 0.99 gives index 4.
        final int randomIndex = (int) (Math.random() * appData.getBonus().length);
        final int randomIndex2 = (int) (Math.random() * appData.getBonus().length);
        final int randomIndex3 = (int) (Math.random() * appData.getBonus().length);
        Picasso.with(this).load(appData.getBonus()[randomIndex].getLogo()).into(imageView);
        Picasso.with(this).load(appData.getBonus()[randomIndex2].getLogo()).into(imageView2);
        Picasso.with(this).load(appData.getBonus()[randomIndex3].getLogo()).into(imageView3);

        // Tapping an image opens this activity with that index as id, so the new screen shows the
        // text line and its own Back skips this dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContentListActivity.this, ContentListActivity.class);
                startActivity(intent.putExtra("id", randomIndex));
                Appodeal.show(ContentListActivity.this, Appodeal.INTERSTITIAL);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContentListActivity.this, ContentListActivity.class);
                startActivity(intent.putExtra("id", randomIndex2));
                Appodeal.show(ContentListActivity.this, Appodeal.INTERSTITIAL);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContentListActivity.this, ContentListActivity.class);
                startActivity(intent.putExtra("id", randomIndex3));
                Appodeal.show(ContentListActivity.this, Appodeal.INTERSTITIAL);
            }
        });
        // The dialog is shown only on the main screen (id below -1); every other screen shows an
        // interstitial and finishes without showing it.
        if (contentId < -1) {
            dialog.show();
        } else {
            Appodeal.show(this, Appodeal.INTERSTITIAL);
            finish();
        }
    }
}
