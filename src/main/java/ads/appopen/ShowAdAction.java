package ads.appopen;

import formats.AdFormat;
import adhost.AdHost;
import adhost.AdPresenter;
import adhost.AdLoadTask;
import callbacks.Callback0;
import callbacks.BooleanCallback;
import handlers.BooleanHandler;
import ads.plugin.ForwardingCallback;
import ads.AdEventListener;
import app.ads.AdWrapper;
import ads.rewarded.RewardedAdLoader;
import ads.rewarded.RewardedAdPresenter;
import rewarded.RewardedAdRegistry;
import rewarded.RewardedLoader;
import rewardedconfig.RewardedAdConfig;
import interstitialconfig.RewardedInterstitialConfig;
import interstitialconfig.RewardedInterstitialFullScreenConfig;
import sessions.TimePickerSession;
import sessions.AdSession;
import presenter.PresenterCallback;
import app.ui.compose2.DebugFlags;
import core.Unit;
import com.google.android.gms.internal.ads.yc;
import android.app.Activity;

/**
 * Runs one of five show paths chosen by kind. callback and $adListener are cast to different types
 * in each branch, so the constructor and kind used together must match that branch's casts.
 */
public final class ShowAdAction implements Callback0 {
    public final int kind;
    public final Object $adListener;
    public final Object callback;
    public final Activity context;
    public final boolean shouldGetOutOfBackground;

    /**
     * The wrapper is stored as callback and the boolean callback as $adListener, the reverse of
     * the other constructor.
     */
    public ShowAdAction(AdWrapper adWrapper, Activity activity, boolean z, BooleanCallback booleanCallback, int i) {
        this.kind = i;
        this.callback = adWrapper;
        this.context = activity;
        this.shouldGetOutOfBackground = z;
        this.$adListener = booleanCallback;
    }

    /**
     * The boolean callback is stored as callback and the host as $adListener, the layout that
     * kinds 0 and 1 cast to.
     */
    public ShowAdAction(BooleanCallback booleanCallback, AdHost adHost, Activity activity, boolean z, int i) {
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
            // The handler gets true before the presenter check, so it fires even when nothing is
            // shown.
            case 0:
                Boolean bool = Boolean.TRUE;
                BooleanHandler booleanHandler = (BooleanHandler) obj2;
                booleanHandler.invoke(bool);
                AdHost adHost = (AdHost) this.$adListener;
                AdPresenter adPresenter = adHost != null ? adHost.adPresenter : null;
                if (adPresenter != null) {
                    adPresenter.show(this.context, TimePickerSession.createListener(AppOpenAdConfig.Default, this.shouldGetOutOfBackground, this.context, adHost, AdFormat.AppOpen, booleanHandler, null, 32));
                    break;
                }
                break;
            // Same as kind 0, but the listener comes from AdSession with the full-screen app-open
            // config.
            case 1:
                Boolean bool2 = Boolean.TRUE;
                BooleanHandler booleanHandler2 = (BooleanHandler) obj2;
                booleanHandler2.invoke(bool2);
                AdHost adHost2 = (AdHost) this.$adListener;
                AdPresenter adPresenter2 = adHost2 != null ? adHost2.adPresenter : null;
                if (adPresenter2 != null) {
                    adPresenter2.show(this.context, AdSession.createListener(AppOpenFullScreenConfig.Default, this.shouldGetOutOfBackground, this.context, adHost2, AdFormat.AppOpen, booleanHandler2, null, 32));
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
                    AdEventListener adEventListener = TimePickerSession.createListener(RewardedAdConfig.Default, z, activity, rewardedAdLoader, AdFormat.REWARDED, null, forwardingCallback, 16);
                    // This flag is set before the ad is shown and is not reset here.
                    DebugFlags.enabledFlag = true;
                    // The wrapper is looked up by the presenter's ad unit id and created if
                    // absent.
                    AdWrapper orCreate = RewardedAdRegistry.INSTANCE.getOrCreate(rewardedAdPresenter.adUnitId);
                    AdLoadTask adLoadTask = new AdLoadTask(orCreate, adEventListener, rewardedAdPresenter, activity, 1);
                    yc ycVar = (yc) rewardedAdPresenter.ad;
                    // The load task must be stored on the ad before the show call below, so that
                    // it is already in place when that call runs.
                    ycVar.c.E = adLoadTask;
                    ycVar.c(activity, new PresenterCallback(rewardedAdPresenter, adEventListener));
                    break;
                }
                break;
            // $adListener is cast to ForwardingCallback here, while the default branch casts it to
            // BooleanCallback.
            case 3:
                RewardedLoader rewardedLoader = (RewardedLoader) obj2;
                RewardedAdPresenter rewardedAdPresenter2 = rewardedLoader != null ? rewardedLoader.currentAd : null;
                if (rewardedAdPresenter2 != null) {
                    rewardedAdPresenter2.show(this.context, TimePickerSession.createListener(RewardedInterstitialConfig.Default, this.shouldGetOutOfBackground, this.context, rewardedLoader, AdFormat.REWARDED_INTERSTITIAL, null, (ForwardingCallback) this.$adListener, 16));
                    break;
                }
                break;
            // Every kind other than 0 to 3 lands here, not only 4.
            default:
                RewardedLoader rewardedLoader2 = (RewardedLoader) obj2;
                RewardedAdPresenter rewardedAdPresenter3 = rewardedLoader2 != null ? rewardedLoader2.currentAd : null;
                if (rewardedAdPresenter3 != null) {
                    rewardedAdPresenter3.show(this.context, AdSession.createListener(RewardedInterstitialFullScreenConfig.Default, this.shouldGetOutOfBackground, this.context, rewardedLoader2, AdFormat.REWARDED_INTERSTITIAL, null, (BooleanCallback) this.$adListener, 16));
                    break;
                }
                break;
        }
        return obj;
    }
}
