/*
 * Answers one yes/no question about a ServiceContext, and the constructor used decides which
 * question. Built from a ServiceRunner (mode 0), it checks that the installed com.android.vending
 * package has a version code of at least 80837300. Built from a ServiceContext (mode 1), it checks
 * whether appId is empty while the logger reports level 3 as loggable.
 */
package app.browser;

import android.text.TextUtils;

import wrappers.PackageWrappers;

public final class ReferrerChecker {
    public final int mode;
    public final ServiceContext target;

    public ReferrerChecker(ServiceContext source) {
        this.mode = 1;
        this.target = source;
    }

    /**
     * In mode 0 every failure gives false: no wrapper, a version that is too low, or any
     * exception. Each of these is logged as a warning except the low version.
     */
    public final boolean check() {
        switch (this.mode) {
            case 0:
                {
                    // Install Referrer needs a recent enough Play Store.
                    ServiceContext service = this.target;
                    boolean supported = false;
                    try {
                        PackageManagerWrapper wrapper = PackageWrappers.get(service.context);
                        if (wrapper == null) {
                            EventLogger logger = service.logger;
                            // ensureInitialized is called on the logger before each use, on every
                            // path in check().
                            ServiceContext.ensureInitialized(logger);
                            logger.warn.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                        } else if (wrapper.getPackageInfo(128, "com.android.vending").versionCode >= 80837300) {
                            supported = true;
                        }
                    } catch (Exception e) {
                        EventLogger logger = service.logger;
                        ServiceContext.ensureInitialized(logger);
                        logger.warn.logValue(e, "Failed to retrieve Play Store version for Install Referrer");
                    }
                    return supported;
                }
            default:
                {
                    ServiceContext service = this.target;
                    // Gives true only when appId is null or empty and isLoggable(3) holds. A
                    // non-empty id returns false without touching the logger.
                    if (TextUtils.isEmpty(service.appId)) {
                        EventLogger logger = service.logger;
                        ServiceContext.ensureInitialized(logger);
                        if (logger.isLoggable(3)) {
                            return true;
                        }
                    }
                    return false;
                }
        }
    }

    public ReferrerChecker(ServiceRunner runner) {
        this.mode = 0;
        this.target = runner.serviceContext;
    }
}
