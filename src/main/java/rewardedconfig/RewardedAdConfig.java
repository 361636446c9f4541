package rewardedconfig;

import app.ads.format.AdFormat;
import sessions.AdSession;

/**
 * Shared instance for the rewarded format, used by ShowAdAction kind 2.
 */
public final class RewardedAdConfig extends AdSession {
    /**
     * One shared instance, so its active flag and callbacks are shared by every user of Default.
     */
    public static final RewardedAdConfig Default = new RewardedAdConfig(AdFormat.REWARDED);

    public RewardedAdConfig(AdFormat adFormat) {
        super(adFormat);
    }
}
