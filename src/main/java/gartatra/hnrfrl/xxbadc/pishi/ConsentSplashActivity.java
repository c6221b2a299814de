/*
 * Splash screen that waits for the remote config from BonusLoader and then asks the consent SDK
 * about the config's app id. Users whose request location is in the EEA or unknown go on to
 * InfoActivity. Everyone else goes through startMain to ContentListActivity. A failed consent
 * lookup or a null app id also takes the startMain path. Both routes finish the splash, so Back
 * never returns to it. A repeating notification is scheduled on every creation.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ConsentSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BonusLoader helper = new BonusLoader(this);

        // Full screen
        helper.fullWindow();

        setContentView(R.layout.lgaek_jotfdfyajtvoz);

        // Notification
        NotificationHelper.scheduleRepeatingRTCNotification(this, 20, 0);

        helper.get(new BonusLoader.Callback() {
            @Override public void onComplete(RemoteConfig config, Context context) {

                ConsentInformation consentInformation = ConsentInformation.getInstance(context);
                // Without an app id there is nothing to query, so the consent step is skipped.
                if (config.getAppid() != null) {
                    consentInformation.requestConsentInfoUpdate(new String[]{config.getAppid()}, new ConsentInfoUpdateListener() {

                        @Override
                        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                            // The consentStatus argument is ignored; only the location check
                            // decides the route.
                            if (ConsentInformation.getInstance(ConsentSplashActivity.this).isRequestLocationInEeaOrUnknown()) {
                                startActivity(new Intent(ConsentSplashActivity.this, InfoActivity.class));
                                finish();
                            } else
                                startMain();
                        }

                        @Override
                        public void onFailedToUpdateConsentInfo(String errorDescription) {
                            // A failed lookup is handled the same way as a user outside the EEA.
                            startMain();
                        }
                    });
                } else startMain();
            }
        });
    }

    private void startMain() {
        // Start next Activity
        BonusLoader.consent = true;
        startActivity(new Intent(ConsentSplashActivity.this, ContentListActivity.class));
        ConsentSplashActivity.this.finish();
    }
}
