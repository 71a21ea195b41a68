// Stand-in for the InMobi SDK, which is not served here: an interstitial that is ready as soon
// as it is loaded and, when shown, is displayed and dismissed at once.
package com.inmobi.ads;

import android.content.Context;
import java.util.Map;

/**
 * Loads at once and never fails, ignoring context and placement id; the InMobi SDK requests an ad
 * for that placement and reports the result later.
 */
public class InMobiInterstitial {

    public interface InterstitialAdListener2 {
        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial ad);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdDismissed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onUserLeftApplication(InMobiInterstitial ad);
    }

    private final InterstitialAdListener2 listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.listener = listener;
    }

    public void load() {
        ready = true;
        if (listener != null) {
            listener.onAdReceived(this);
            listener.onAdLoadSucceeded(this);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        if (listener != null) {
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this);
            listener.onAdDismissed(this);
        }
    }
}
