/*
 * Logs a screen view each time the navigation destination changes. onDestinationChanged hands the
 * destination to logScreen, which reduces its route to a short screen name and records it with the
 * AnalyticsLogger.
 */
package app.navigation;

import android.os.Bundle;
import android.util.Log;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.savedstate.SavedState;

import analytics.AnalyticsLogger;
import app.tasks.RemoteConfigManager;
import fetch.FetchRequest;
import kotlin.text.StringsKt;

public final class ScreenViewLogger implements NavController.OnDestinationChangedListener {
    public final AnalyticsLogger analytics;
    public final RemoteConfigManager navigator;

    public ScreenViewLogger(RemoteConfigManager navigator, AnalyticsLogger analytics) {
        this.navigator = navigator;
        this.analytics = analytics;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, SavedState arguments) {
        logScreen(destination);
    }

    public final void logScreen(NavDestination entry) {
        String routeName;
        // Runs on every call, before the route is read, so a config fetch is requested even for
        // destinations without a route.
        this.navigator.fetchConfig(new FetchRequest(2));
        String route = entry.getRoute();
        if (route != null) {
            // Strips the Routes package prefix, then any query, then any path arguments; a missing
            // delimiter keeps the text as it is. Example:
            // com.downloader.videos.ninja.navigation.Routes.PasteUrlScreen/{a}?b={b} becomes
            // PasteUrlScreen/{a}?b={b}, then PasteUrlScreen/{a}, then PasteUrlScreen.
            String replacePrefix = StringsKt.substringAfter(route, "com.downloader.videos.ninja.navigation.Routes.", route);
            String beforeQuery = StringsKt.substringBefore(replacePrefix, "?", replacePrefix);
            routeName = StringsKt.substringBefore(beforeQuery, "/", beforeQuery);
        } else {
            routeName = null;
        }
        // A null route logs nothing; otherwise the sanitized name is set as the current screen and
        // sent in a screen_view event whose screen_class is always MainActivity.
        if (routeName != null) {
            AnalyticsLogger analyticsLogger = this.analytics;
            String screenName = AnalyticsLogger.Companion.sanitizeEventName(routeName);
            Log.d("cvrrr", "logScreenName ".concat(routeName));
            analyticsLogger.setScreenName(screenName);
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screenName);
            bundle.putString("screen_class", "MainActivity");
            analyticsLogger.getAnalytics().logEvent("screen_view", bundle);
        }
    }
}
