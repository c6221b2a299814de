/*
 * Interleaves native ad rows into another RecyclerView adapter's list. Every call first decides
 * from the outer position alone whether the row is an ad. Other rows are passed on, with the
 * position mapped back to the wrapped adapter's index. Ad rows get a holder made here, which
 * binding leaves alone.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewNewsFeed;

import java.util.List;

/**
 * Shows every row of the wrapped adapter, in order, with a native ad row after every step of them.
 * The wrapped adapter is handed its own positions, so the ad rows do not shift its indexes.
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_AD = -1;
    private RecyclerView.Adapter adapter;
    private int step;
    private Activity activity;

    SectionAdapter(RecyclerView.Adapter adapter, int step, Activity activity) {
        this.adapter = adapter;
        this.step = step;
        this.activity = activity;
    }

    /**
     * With step 2 the rows run entry, entry, ad, entry, entry, ad, ...
     */
    private boolean isAd(int position) {
        return (position + 1) % (step + 1) == 0;
    }

    private int wrappedPosition(int position) {
        // Subtracts the ad rows before this position: with step 2, outer position 3 gives 3 - 3/3
        // = 2, the third wrapped entry.
        return position - position / (step + 1);
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? TYPE_AD : adapter.getItemViewType(wrappedPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_AD) return adapter.onCreateViewHolder(parent, viewType);
        // Requests caching of native ads, then takes at most one ad that is already available.
        Appodeal.cache(activity, Appodeal.NATIVE);
        // An ad row stays empty while no ad has finished caching.
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        return new RecyclerView.ViewHolder(nativeAds.isEmpty() ? new View(activity)
                : new NativeAdViewNewsFeed(activity, nativeAds.get(0))) {};
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows are not bound, so a recycled ad holder keeps the ad it got when it was created.
        if (!isAd(position)) adapter.onBindViewHolder(holder, wrappedPosition(position));
    }

    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        // One ad per full step of entries: 3 entries with step 2 give 3 + 1 = 4 rows, and 4
        // entries give 4 + 2 = 6, ending on an ad.
        return count + count / step;
    }
}
