// Stands in for the ad SDK's internal measurement-session interface; no real SDK here.
package ads;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.f1_2;
import com.google.android.gms.internal.ads.g1_2;

import dynamic.Wrapped;

public interface SessionTracker {
    boolean isAvailable(Context ctx);

    String getVersion(Context ctx);

    void registerAdView(Wrapped target, View v);

    void unregisterAdView(Wrapped target, View v);

    void startTracking(Wrapped target);

    void stopTracking(Wrapped target);

    Wrapped createSessionFull(String partnerName, WebView webView, String contentInfo, String customReferenceData, String contentUrl, String customData, g1_2 omSdkVersion, f1_2 partnerVersion, String vastContent);

    Wrapped createSessionCompact(String partnerName, WebView webView, String contentInfo, String customReferenceData, String contentUrl, g1_2 omSdkVersion, f1_2 partnerVersion, String vastContent);

    Wrapped createSessionMinimal(String partnerName, WebView webView, String contentInfo, String customReferenceData, String contentUrl, String customData);

    Wrapped createSessionShort(String partnerName, WebView webView, String contentInfo, String customReferenceData, String contentUrl);
}
