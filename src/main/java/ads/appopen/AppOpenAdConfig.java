/*
 * Provides an AdSession for the AppOpen ad format, with a shared Default instance built once.
 */
package ads.appopen;

import app.ads.format.AdFormat;
import sessions.AdSession;

public final class AppOpenAdConfig extends AdSession {
    public static final AppOpenAdConfig Default = new AppOpenAdConfig(AdFormat.AppOpen);

    public AppOpenAdConfig(AdFormat adFormat) {
        super(adFormat);
    }
}
