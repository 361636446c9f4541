/*
 * Runs one action per instance, picked by kind: it casts owner, argument and input to the types
 * that kind expects, so a mismatched type throws ClassCastException when invoked. The actions
 * include registering lifecycle or player listeners, forwarding screen and tab events to the view
 * model, wiring permission results and filling lazy list or grid items. Kinds 0, 3 and 4 return a
 * DisposableResult, kind 16 a DisposableAction and many others Unit. Unmatched kinds, including 2,
 * 5 and 19, reach the branch that yields a WebView.
 */
package app.ui.effects

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import io.ktor.client.plugins.websocket.m
import kotlinx.coroutines.launch
import sdkversion.LocaleListHolder
import sdkversion.LocaleListWrapper

// One instance runs one of several effect or callback bodies, chosen by kind.
class ScreenEffectLambda(
    val owner: Any?,
    val kind: Int,
    val argument: Any?
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val lifecycleOwner = owner as androidx.lifecycle.LifecycleOwner
                val adapter = LifecycleEventAdapter(0, argument as kotlin.jvm.functions.Function2<androidx.lifecycle.LifecycleOwner, androidx.lifecycle.Lifecycle.Event, Unit>)
                lifecycleOwner.lifecycle.addObserver(adapter)
                app.ui.disposable.DisposableResult(lifecycleOwner, 4, adapter)
            }
            1 -> {
                val event = input as app.webview.WebViewEvent
                val activity = owner as android.app.Activity
                // The Finish event only closes the activity and never reaches the view model.
                if (event == app.webview.WebViewEventObjects.Finish) {
                    activity.finish()
                } else {
                    val handler = argument as app.mainscreen.MainScreenViewModel
                    // A download event is handled first and then the activity is closed; any other
                    // event is only forwarded.
                    if (event is com.cynero.presentation.screens.web_view_screen.BottomSheetEvents.OnDownload) {
                        handler.handleBottomSheetEvent(event)
                        activity.finish()
                    } else {
                        handler.handleBottomSheetEvent(event)
                    }
                }
                kotlin.Unit
            }
            3 -> {
                // The returned DisposableResult holds the same player and listener instances that
                // were added.
                val player = owner as androidx.media3.exoplayer.ExoPlayer
                val listener = app.player.PlayerIndexListener(player, argument as (Any?) -> Any?)
                player.addListener(listener)
                app.ui.disposable.DisposableResult(player, 6, listener)
            }
            4 -> {
                val key = argument as String
                val store = owner as app.adaptive_ads.data.FlagStore
                // The flag for this key is cleared as soon as the effect runs; the key is returned
                // alongside the store.
                store.setFlag(key, false)
                app.ui.disposable.DisposableResult(store, 7, key)
            }
            // Only removes pending posts of this runnable from the holder's handler; nothing is
            // scheduled here.
            6 -> {
                (owner as app.handler.HandlerHolder).handler.removeCallbacks(argument as app.scheduling.RemovableRunnable)
                kotlin.Unit
            }
            7 -> {
                // The input index is captured together with the scroll state in a
                // DelayedScrollAction, which is launched in the owner's scope.
                val intValue = input as Int
                (owner as kotlinx.coroutines.CoroutineScope).launch(block = app.mainscreen.DelayedScrollAction(argument as app.scroll.ListScrollState, intValue))
                kotlin.Unit
            }
            8 -> {
                val event = input as app.tabs.TabSheetEvent
                val viewModel = argument as app.mainscreen.MainScreenViewModel
                // Selecting a tab first calls the owner callback with false and starts a
                // CollectSourceAction. Every event, a selection included, then goes to the video
                // repository.
                if (event is com.cynero.domain.use_cases.tabs.TabSheetEvents.SelectTab) {
                    (owner as (Any?) -> Any?).invoke(false)
                    viewModel.viewModelScope.launch(block = app.mainscreen.CollectSourceAction(viewModel))
                }
                viewModel.videoRepository.handleEvent(event)
                kotlin.Unit
            }
            // The input is ignored; the callback always receives the SocialItems held in argument.
            9 -> {
                (owner as (Any?) -> Any?).invoke(argument as com.cynero.presentation.screens.main_screen.components.SocialItems)
                kotlin.Unit
            }
            10 -> {
                // Only a false input fires the callback, with the url read from the state at that
                // moment.
                if (!(input as Boolean)) {
                    val url = ((argument as State<*>).value as com.cynero.presentation.screens.main_screen.MainScreenState).url
                    (owner as (Any?) -> Any?).invoke(url)
                }
                kotlin.Unit
            }
            11 -> {
                val scope = input as app.lazylist.LazyItemsScope
                // The list is read from the State on each call, so its current size becomes the
                // item count.
                val list = (owner as State<*>).value as List<*>
                val size = list.size
                val indexLambda = app.download.ui.IndexLambda(4, list)
                val item = app.progress.ui.VideoListItem(list, argument as app.progress.ui.VideoItemHandler, 0)
                scope.formatAndResolve(size, null, indexLambda, app.ui.util.ComposableContent(true, -632812321, item))
                kotlin.Unit
            }
            12 -> {
                val heldValue = (argument as app.results.ResultHolder).value
                (owner as app.results.ResultSink).emit(heldValue)
                kotlin.Unit
            }
            13 -> {
                m(owner as Int?, argument as (io.ktor.client.request.HttpRequestBuilder) -> Unit, input as io.ktor.client.request.HttpRequestBuilder)
            }
            14 -> {
                val scope = input as app.lazygrid.GridItemsScope
                // Unlike kind 11, the list comes directly rather than through a State. Its items
                // are added as one interval of size entries with the default span provider.
                val list = owner as List<*>
                val size = list.size
                val indexLambda = app.download.ui.IndexLambda(5, list)
                val item = app.progress.ui.VideoListItem(list, argument as (Any?) -> Any?, 1)
                val composable = app.ui.util.ComposableContent(true, 699646206, item)
                val gridItem = app.lazygrid.GridInterval(app.lazygrid.GridSpanProvider.Default, indexLambda, composable)
                scope.intervals.addInterval(size, gridItem)
                kotlin.Unit
            }
            15 -> {
                val permissionsResult = input as Map<*, *>
                val requester = owner as app.permissions.PermissionRequester
                // Each key is matched to the first entry with an equal permission, and keys with
                // no entry are skipped. An entry is notified whenever its value is non-null; the
                // value itself is not examined. The callback then always gets the whole map, even
                // an empty one.
                for (permission in permissionsResult.keys) {
                    val entry = requester.entries.firstOrNull { it.permission == permission }
                    if (entry != null && permissionsResult[permission] != null) {
                        entry.onPermissionGranted()
                    }
                }
                (argument as (Any?) -> Any?).invoke(permissionsResult)
                kotlin.Unit
            }
            16 -> {
                val launcher = argument as app.launcher.ResultLauncher
                val requester = owner as app.permissions.PermissionRequester
                // The launcher is stored on the requester before the DisposableAction is returned.
                requester.launcher = launcher
                app.callbacks.DisposableAction(12, requester)
            }
            17 -> {
                // The entry is notified before the callback, whatever the granted value is.
                val granted = input as Boolean
                (owner as app.permissions.PermissionEntry).onPermissionGranted()
                (argument as (Any?) -> Any?).invoke(granted)
                kotlin.Unit
            }
            18 -> {
                val param = input as io.ktor.http.HeaderValueParam
                io.ktor.http.auth.HttpAuthHeader.Parameterized.a(owner as io.ktor.http.auth.HttpAuthHeader.Parameterized, argument as io.ktor.http.auth.HeaderValueEncoding, param)
            }
            20 -> {
                // Both State values are read as numbers, converted to Float and rounded by
                // roundFloatSafely before being packed into the offset.
                val offset = com.bumptech.glide.d_2.e(
                    app.ui2.AppUtils.roundFloatSafely(((owner as State<*>).value as Number).toFloat()),
                    app.ui2.AppUtils.roundFloatSafely(((argument as State<*>).value as Number).toFloat())
                )
                app.unit.PackedOffset(offset)
            }
            else -> {
                // Prefers the WebView given as owner; if that is null, it falls back to the one
                // currently held in the argument State.
                var view = owner as android.webkit.WebView?
                if (view == null) {
                    view = (argument as State<*>).value as android.webkit.WebView
                }
                view
            }
        }
    }
}
