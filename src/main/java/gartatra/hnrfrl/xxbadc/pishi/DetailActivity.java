/*
 * Shows one full-screen preview image from the app's assets, chosen by the "id" intent extra, and
 * opens ContentDetailActivity with the same id when the bound view is tapped. The image loads only
 * after BonusLoader hands back a config. Until then the progress layout stays visible, and it
 * stays if no callback ever comes.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

public class DetailActivity extends AppCompatActivity {

    @BindView(R.id.phapswdnqz)
    ImageView screenImage;
    @BindView(R.id.llibehaddj)
    LinearLayout progressLayout;
    private int screenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BonusLoader bonusLoader = new BonusLoader(this);
        // fullWindow calls requestWindowFeature, so it must run before setContentView.
        bonusLoader.fullWindow();
        setContentView(R.layout.qiv_lpxfethnqvezakhip);
        ButterKnife.bind(this);
        bonusLoader.checkPermissions();
        // Without the extra this is 0, so asset 0.jpg is loaded.
        screenId = getIntent().getIntExtra("id", 0);
        bonusLoader.get(new BonusLoader.Callback() {
            @Override
            public void onComplete(RemoteConfig config, Context context) {
                onShow();
            }
        });
    }

    private void onShow(){
        try {
            Picasso.with(this).load("file:///android_asset/" + screenId + ".jpg").into(screenImage);
        } catch (Exception e){}
        // Hidden even when the Picasso call throws, because the catch is empty.
        progressLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.dscfjkiv)
    public void onViewClicked(View view) {
        startActivity(new Intent(this, ContentDetailActivity.class).putExtra("id", screenId));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
