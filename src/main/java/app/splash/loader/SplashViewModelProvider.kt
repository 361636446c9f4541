package app.splash.loader

import app.ads.keys.AdKeyManager
import app.descriptor.AppDescriptor
import app.owner.ViewOwner
import app.splash.ads.SplashAdController
import com.downloader.videos.ninja.activities.splash.SplashActivity

class SplashViewModelProvider(val activity: SplashActivity, val mode: Int) : () -> Any? {

    /**
     * Mode picks the type resolved for the activity: 0 ViewOwner, 1 AppDescriptor, 2 AdKeyManager,
     * anything else SplashAdController.
     */
    override fun invoke(): Any? = when (mode) {
        0 -> com.bumptech.glide.c_2.n(activity).c(null, null, ViewOwner::class)
        1 -> com.bumptech.glide.c_2.n(activity).c(null, null, AppDescriptor::class)
        2 -> com.bumptech.glide.c_2.n(activity).c(null, null, AdKeyManager::class)
        else -> com.bumptech.glide.c_2.n(activity).c(null, null, SplashAdController::class)
    }

}
