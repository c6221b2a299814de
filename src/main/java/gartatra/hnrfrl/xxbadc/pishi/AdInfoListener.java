/*
 * Callback interface that receives an AdvertisingIdClient.Info value through its one method.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public interface AdInfoListener
{
    public void onInfoReceived(AdvertisingIdClient.Info adInfo);
}
