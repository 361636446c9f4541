package ads.appopen;

import formats.AdFormat;
import sessions.TimePickerSession;

/**
 * Shared instance for the app-open format, used by ShowAdAction kind 0.
 */
public final class AppOpenAdConfig extends TimePickerSession {
    public static final AppOpenAdConfig Default = new AppOpenAdConfig(AdFormat.AppOpen);

    public AppOpenAdConfig(AdFormat adFormat) {
        super(adFormat);
    }
}
