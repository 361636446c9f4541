package interstitialconfig;

import app.ads.format.AdFormat;
import sessions.AdSession;

/**
 * Shared instance for the rewarded-interstitial format, used by ShowAdAction kind 3.
 */
public final class RewardedInterstitialConfig extends AdSession {
    /**
     * One instance per process, so every kind-3 show shares its AdSession state.
     */
    public static final RewardedInterstitialConfig Default = new RewardedInterstitialConfig(AdFormat.REWARDED_INTERSTITIAL);

    public RewardedInterstitialConfig(AdFormat adFormat) {
        super(adFormat);
    }
}
