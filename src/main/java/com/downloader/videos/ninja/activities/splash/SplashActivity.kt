/*
 * Shows the splash screen in Compose under AppTheme. It passes SplashContent a SplashViewModel
 * assembled from four injected SplashViewModel instances. The consent manager and the ad
 * controller come from SplashViewModelProvider, chosen by index, and are built only on first
 * access.
 */
package com.downloader.videos.ninja.activities.splash

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.owner.ViewOwner
import app.splash.ads.SplashAdController
import app.splash.loader.SplashViewModelProvider
import com.downloader.videos.ninja.activities.base.BaseActivity
import org.koin.android.ext.android.inject

class SplashActivity : BaseActivity() {
    private var finished = false
    private val statusBarHelper: SplashViewModel by inject()
    private val navigationBarHelper: SplashViewModel by inject()
    private val windowHelper: SplashViewModel by inject()
    private val insetsHelper: SplashViewModel by inject()

    /** The consent manager, the splash ad's controller, and whether the splash ads were started. */
    val viewOwner by lazy { SplashViewModelProvider(this, 0).invoke() as ViewOwner }
    val splashAdController by lazy { SplashViewModelProvider(this, 3).invoke() as SplashAdController }
    var adsStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the content draws behind the system bars.
        enableEdgeToEdge()
        setContent {
            AppTheme {
                SplashContent(viewModelSplash = combineExtensions())
            }
        }
    }

    /**
     * Called from the composable content, so each recomposition of that scope builds a new
     * instance.
     */
    private fun combineExtensions() = SplashViewModel(
        statusBarHelper = statusBarHelper,
        navigationBarHelper = navigationBarHelper,
        windowHelper = windowHelper,
        insetsHelper = insetsHelper
    )
}
