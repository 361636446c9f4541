/*
 * Provides a second AdSession for the AppOpen format, whose Default instance builds the listener
 * for kind 1 of ShowAdAction.
 */
package ads.appopen;

import app.ads.format.AdFormat;
import sessions.AdSession;

public final class AppOpenFullScreenConfig extends AdSession {
    public static final AppOpenFullScreenConfig Default = new AppOpenFullScreenConfig(AdFormat.AppOpen);

    public AppOpenFullScreenConfig(AdFormat adFormat) {
        super(adFormat);
    }
}
