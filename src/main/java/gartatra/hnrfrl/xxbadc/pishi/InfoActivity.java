/*
 * Shows the policy text from the remote config and, on the button, records consent and moves to
 * the list screen. The helper's get hands the config to a callback that fills the text view. The
 * click handler sets BonusLoader's static consent flag before starting ContentListActivity, then
 * closes this screen so Back does not return to it.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Consent screen: shows the config's policy, and its button gives consent and opens the list.
 */
public class InfoActivity extends AppCompatActivity {

    @BindView(R.id.agnclmrfy_text)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BonusLoader helper = new BonusLoader(this);
        helper.fullWindow();
        setContentView(R.layout.activity_info);
        // Binds textView before get is called, so the callback finds the field set even if it runs
        // at once.
        ButterKnife.bind(this);
        helper.get(new BonusLoader.Callback() {
            @Override public void onComplete(RemoteConfig config, Context context) {
                textView.setText(config.getPolicy());
            }
        });
    }

    @OnClick(R.id.dscfjkiv)
    public void onViewClicked(View view) {
        // Consent given: the same flag that ConsentSplashActivity sets before it opens the list.
        BonusLoader.consent = true;
        startActivity(new Intent(this, ContentListActivity.class));
        finish();
    }
}
