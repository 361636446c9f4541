/*
 * Reports extension versions on first access when SDK_INT is 30 or more, and detects API 35 or its
 * preview builds.
 */
package sdkversion

import android.os.Build
import extensions.ExtensionVersions
import java.util.Locale

public object SdkVersionCheck {
    init {
        if (Build.VERSION.SDK_INT >= 30) {
            ExtensionVersions.reportVersion(30)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            ExtensionVersions.reportVersion(31)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            ExtensionVersions.reportVersion(33)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            ExtensionVersions.reportVersion(1000000)
        }
    }

    /**
     * On API 34, a non-REL codename sorting at or past VANILLAICECREAM counts: preview
     * VanillaIceCream passes, REL fails.
     */
    public fun isVanillaIceCreamOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= 35 || (Build.VERSION.SDK_INT >= 34 && "REL" != Build.VERSION.CODENAME && Build.VERSION.CODENAME.uppercase(
            Locale.ROOT).compareTo(
            "VanillaIceCream".uppercase(
                Locale.ROOT)) >= 0)
    }
}
