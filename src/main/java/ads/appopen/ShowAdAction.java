/*
 * Runs one deferred ad-show step when invoked as a no-argument function, chosen by kind, and
 * always returns Unit. Kinds 0 and 1 pass true to a Boolean callback and then show the app-open ad
 * held by a CurrencyAdController. Kind 2 shows a RewardedAd directly after setting its full-screen
 * callback. Kind 3 and every other kind show the rewarded interstitial held by a RewardedLoader.
 * Each branch builds its listener from a shared Default config and silently skips the show when no
 * presenter is available.
 */
package ads.appopen;

import app.ads.format.AdFormat;
import currency.CurrencyAdController;
import adhost.AdPresenter;
import adshow.AdShowHandler;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ads.plugin.ForwardingCallback;
import ads.AdEventListener;
import app.ads.AdWrapper;
import ads.rewarded.RewardedAdLoader;
import ads.rewarded.RewardedAdPresenter;
import app.ads.rewarded.RewardedAdRegistry;
import rewarded.RewardedLoader;
import rewardedconfig.RewardedAdConfig;
import interstitialconfig.RewardedInterstitialConfig;
import interstitialconfig.RewardedInterstitialFullScreenConfig;
import showcallbacks.ShowCallback;
import debug.DebugFlags;
import kotlin.Unit;
import com.google.android.gms.ads.rewarded.RewardedAd;
import android.app.Activity;

public final class ShowAdAction implements Function0<Object> {
    /**
     * Selects the branch in invoke: 0 to 3 have their own cases, and any other value, such as 4,
     * falls to the default rewarded interstitial full-screen branch.
     */
    public final int kind;
    /**
     * Cast in invoke to CurrencyAdController for kinds 0 and 1, to ForwardingCallback for kinds 2
     * and 3, and to Function1 otherwise, so its runtime type must match kind.
     */
    public final Object $adListener;
    /**
     * Cast to Function1 for kinds 0 and 1, to RewardedAdLoader for kind 2, and to RewardedLoader
     * for all other kinds.
     */
    public final Object callback;
    public final Activity context;
    /**
     * Passed unchanged as the first argument of every createListener call.
     */
    public final boolean shouldGetOutOfBackground;

    /**
     * Stores the wrapper in callback and the Boolean callback in $adListener, the opposite slots
     * from the other constructor.
     */
    public ShowAdAction(AdWrapper adWrapper, Activity activity, boolean z, Function1 booleanCallback, int i) {
        this.kind = i;
        this.callback = adWrapper;
        this.context = activity;
        this.shouldGetOutOfBackground = z;
        this.$adListener = booleanCallback;
    }

    /**
     * Fills the slots that kinds 0 and 1 read: the Boolean callback goes in callback and the
     * controller in $adListener.
     */
    public ShowAdAction(Function1 booleanCallback, CurrencyAdController adHost, Activity activity, boolean z, int i) {
        this.kind = i;
        this.callback = booleanCallback;
        this.$adListener = adHost;
        this.context = activity;
        this.shouldGetOutOfBackground = z;
    }

    @Override
    public final Object invoke() {
        Object obj = Unit.INSTANCE;
        int i = this.kind;
        Object obj2 = this.callback;
        switch (i) {
            case 0:
                Boolean bool = Boolean.TRUE;
                Function1 booleanHandler = (Function1) obj2;
                // The callback receives TRUE before the presenter is checked, so it fires even
                // when adHost or its presenter is null and nothing is shown.
                booleanHandler.invoke(bool);
                CurrencyAdController adHost = (CurrencyAdController) this.$adListener;
                AdPresenter adPresenter = adHost != null ? adHost.adPresenter : null;
                if (adPresenter != null) {
                    // The app-open kinds pass the Boolean handler as the fifth listener argument
                    // and null as the sixth, the reverse of the rewarded kinds.
                    adPresenter.show(this.context, AppOpenAdConfig.Default.createListener(this.shouldGetOutOfBackground, this.context, adHost, AdFormat.AppOpen, booleanHandler, null));
                    break;
                }
                break;
            case 1:
                Boolean bool2 = Boolean.TRUE;
                Function1 booleanHandler2 = (Function1) obj2;
                booleanHandler2.invoke(bool2);
                CurrencyAdController adHost2 = (CurrencyAdController) this.$adListener;
                AdPresenter adPresenter2 = adHost2 != null ? adHost2.adPresenter : null;
                if (adPresenter2 != null) {
                    // Same steps as kind 0, except that the listener comes from
                    // AppOpenFullScreenConfig.Default.
                    adPresenter2.show(this.context, AppOpenFullScreenConfig.Default.createListener(this.shouldGetOutOfBackground, this.context, adHost2, AdFormat.AppOpen, booleanHandler2, null));
                    break;
                }
                break;
            case 2:
                RewardedAdLoader rewardedAdLoader = (RewardedAdLoader) obj2;
                RewardedAdPresenter rewardedAdPresenter = rewardedAdLoader != null ? rewardedAdLoader.presentedAd : null;
                if (rewardedAdPresenter != null) {
                    ForwardingCallback forwardingCallback = (ForwardingCallback) this.$adListener;
                    boolean z = this.shouldGetOutOfBackground;
                    Activity activity = this.context;
                    AdEventListener adEventListener = RewardedAdConfig.Default.createListener(z, activity, rewardedAdLoader, AdFormat.REWARDED, null, forwardingCallback);
                    // Sets the global debug flag just before the show, and nothing here clears it
                    // afterwards.
                    DebugFlags.enabled = true;
                    // The wrapper is looked up by the presenter's ad unit id (its ad key).
                    AdWrapper orCreate = RewardedAdRegistry.INSTANCE.find(rewardedAdPresenter.adUnitId);
                    // Registered as the FullScreenContentCallback before show is called, so events
                    // raised by the show are delivered to it.
                    AdShowHandler adLoadTask = new AdShowHandler(orCreate, adEventListener, rewardedAdPresenter, activity, 1);
                    RewardedAd ycVar = (RewardedAd) rewardedAdPresenter.ad;
                    ycVar.setFullScreenContentCallback(adLoadTask);
                    // In the Google Mobile Ads API the second argument of RewardedAd.show receives
                    // the user-earned-reward event; here it is a ShowCallback built with 27 and
                    // the presenter.
                    ycVar.show(activity, new ShowCallback(27, rewardedAdPresenter));
                    break;
                }
                break;
            // $adListener is cast to ForwardingCallback here, while the default branch casts it to
            // any Boolean callback.
            case 3:
                RewardedLoader rewardedLoader = (RewardedLoader) obj2;
                RewardedAdPresenter rewardedAdPresenter2 = rewardedLoader != null ? rewardedLoader.currentAd : null;
                if (rewardedAdPresenter2 != null) {
                    // Unlike kind 2, the show goes through the presenter itself, with the listener
                    // from RewardedInterstitialConfig.Default.
                    rewardedAdPresenter2.show(this.context, RewardedInterstitialConfig.Default.createListener(this.shouldGetOutOfBackground, this.context, rewardedLoader, AdFormat.REWARDED_INTERSTITIAL, null, (ForwardingCallback) this.$adListener));
                    break;
                }
                break;
            default:
                RewardedLoader rewardedLoader2 = (RewardedLoader) obj2;
                RewardedAdPresenter rewardedAdPresenter3 = rewardedLoader2 != null ? rewardedLoader2.currentAd : null;
                if (rewardedAdPresenter3 != null) {
                    // The default branch uses the full-screen rewarded interstitial config and
                    // passes $adListener as a plain Function1.
                    rewardedAdPresenter3.show(this.context, RewardedInterstitialFullScreenConfig.Default.createListener(this.shouldGetOutOfBackground, this.context, rewardedLoader2, AdFormat.REWARDED_INTERSTITIAL, null, (Function1) this.$adListener));
                    break;
                }
                break;
        }
        // Every branch returns Unit, whether or not an ad was shown.
        return obj;
    }
}
