/*
 * Stores the arguments of one of two composable calls and replays that call when invoked with a
 * composer. Index 0 runs UiHelpersKt.AppNavHost, and any other index runs Helpers.downloadItem.
 * The six Object fields are cast to the types the chosen call needs, so their meaning depends on
 * index, and a field of the wrong type throws ClassCastException. The second invoke argument is
 * ignored.
 */
package app.navigation;

import com.downloader.videos.ninja.navigation.Routes;
import com.example.framework.core.models.DownloadsModel;

import analytics.AnalyticsLogger;
import common.Helpers;
import app.tasks.RemoteConfigManager;
import core.UnitValue;
import functions.Callback0;
import functions.Callback2;
import layout.LayoutModifier;
import nav.NavigationController;
import prefs.PreferencesRepository;
import runtime.ChangedFlags;
import runtime.ComposeContext;
import settings.AppSettings;
import app.ui.util.UiHelpersKt;

public final class ScreenContentInvoker implements Callback2 {
    /**
     * Index 0 selects AppNavHost, with first to sixth holding the NavigationController, MainScreen
     * route, RemoteConfigManager, PreferencesRepository, AppSettings and AnalyticsLogger; other
     * indices select downloadItem, with first the DownloadsModel, second the LayoutModifier and
     * third to sixth Callback0 values.
     */
    public final int index;
    public final Object first;
    public final Object second;
    public final Callback0 callback;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Flags captured at construction; each invoke sets bit 0 and passes the result through
     * updateChangedFlags, so the replayed call always receives flags derived from changed | 1.
     */
    public final int changed;

    public ScreenContentInvoker(Object first, Object second, Callback0 callback, Object third, Object fourth, Object fifth, Object sixth, int changed, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changed = changed;
    }

    @Override // functions.Callback2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0: {
                ComposeContext composer = (ComposeContext) obj;
                int updateChangedFlags = ChangedFlags.updateChangedFlags(this.changed | 1);
                AppSettings appSettings = (AppSettings) this.fifth;
                AnalyticsLogger analyticsLogger = (AnalyticsLogger) this.sixth;
                UiHelpersKt.AppNavHost((NavigationController) this.first, (Routes.MainScreen) this.second, this.callback, (RemoteConfigManager) this.third, (PreferencesRepository) this.fourth, appSettings, analyticsLogger, composer, updateChangedFlags);
                return UnitValue.INSTANCE;
            }
            default: {
                ComposeContext composer = (ComposeContext) obj;
                int updateChangedFlags = ChangedFlags.updateChangedFlags(this.changed | 1);
                DownloadsModel model = (DownloadsModel) this.first;
                Callback0 fifthCallback = (Callback0) this.fifth;
                Callback0 sixthCallback = (Callback0) this.sixth;
                Helpers.downloadItem(model, (LayoutModifier) this.second, this.callback, (Callback0) this.third, (Callback0) this.fourth, fifthCallback, sixthCallback, composer, updateChangedFlags);
                return UnitValue.INSTANCE;
            }
        }
    }
}
