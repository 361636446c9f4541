package interstitialconfig;

import app.ads.format.AdFormat;
import sessions.AdSession;

/**
 * Shared instance for the rewarded-interstitial format, used by ShowAdAction kind 4 (its default branch).
 */
public final class RewardedInterstitialFullScreenConfig extends AdSession {
    /**
     * A separate instance of the same format, so its session state stays apart from
     * RewardedInterstitialConfig's.
     */
    public static final RewardedInterstitialFullScreenConfig Default = new RewardedInterstitialFullScreenConfig(AdFormat.REWARDED_INTERSTITIAL);

    public RewardedInterstitialFullScreenConfig(AdFormat adFormat) {
        super(adFormat);
    }
}
