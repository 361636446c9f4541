package app.navigation;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.s0_2;

import analytics.AnalyticsLogger;
import app.tasks.RemoteConfigManager;
import fetch.FetchRequest;
import nav.Destination;
import strings.StringExtensionsKt;

/**
 * Logs a screen_view analytics event named after each navigation destination.
 */
public final class ScreenViewLogger {
    public final AnalyticsLogger analytics;
    public final RemoteConfigManager navigator;

    public ScreenViewLogger(RemoteConfigManager navigator, AnalyticsLogger analytics) {
        this.navigator = navigator;
        this.analytics = analytics;
    }

    public final void logScreen(Destination entry) {
        String routeName;
        // Config is fetched on every screen change, before the name is worked out.
        this.navigator.fetchConfig(new FetchRequest(2));
        String route = entry.route;
        if (route != null) {
            // The full route class prefix is removed, then query and path parts, so
            // "Routes.PasteUrlScreen?x=1" gives "PasteUrlScreen".
            String replacePrefix = StringExtensionsKt.replacePrefix(route, "com.downloader.videos.ninja.navigation.Routes.", route);
            routeName = StringExtensionsKt.substringBefore(StringExtensionsKt.substringBefore(replacePrefix, "?"), "/");
        } else {
            routeName = null;
        }
        // Destinations with no route log nothing.
        if (routeName != null) {
            AnalyticsLogger analyticsLogger = this.analytics;
            String screenName = AnalyticsLogger.formatScreenName(routeName);
            Log.d("cvrrr", "logScreenName ".concat(routeName));
            analyticsLogger.setScreenName(screenName);
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screenName);
            // Screen class is always reported as MainActivity.
            bundle.putString("screen_class", "MainActivity");
            j0_2 measurement = analyticsLogger.tracker.a;
            measurement.f(new s0_2(measurement, null, "screen_view", bundle, false));
        }
    }
}
