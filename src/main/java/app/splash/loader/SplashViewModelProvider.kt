/*
 * Resolves one dependency from the activity's Koin container, chosen by mode: 0 gives ViewOwner, 1
 * AppDescriptor, 2 AdKeyManager, and any other value SplashAdController. Each call performs a new
 * lookup, so whether the same instance comes back depends on the Koin definitions.
 */
package app.splash.loader

import app.ads.keys.AdKeyManager
import app.descriptor.AppDescriptor
import app.owner.ViewOwner
import app.splash.ads.SplashAdController
import com.downloader.videos.ninja.activities.splash.SplashActivity
import org.koin.android.ext.android.getKoin

class SplashViewModelProvider(val activity: SplashActivity, val mode: Int) : () -> Any? {

    override fun invoke(): Any? = when (mode) {
        0 -> activity.getKoin().get(ViewOwner::class, null, null)
        1 -> activity.getKoin().get(AppDescriptor::class, null, null)
        2 -> activity.getKoin().get(AdKeyManager::class, null, null)
        else -> activity.getKoin().get(SplashAdController::class, null, null)
    }

}
