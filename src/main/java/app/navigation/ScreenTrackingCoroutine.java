/*
 * Coroutine body that attaches a ScreenViewLogger to a navigation controller, so that from then on
 * screen views are logged through the captured RemoteConfigManager and AnalyticsLogger. invoke
 * builds a fresh instance through create and runs invokeSuspend straight away; the body never
 * suspends and returns Unit. Each run registers its own new logger, so a second run adds another
 * listener.
 */
package app.navigation;

import analytics.AnalyticsLogger;
import androidx.navigation.NavHostController;
import app.tasks.RemoteConfigManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScreenTrackingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AnalyticsLogger analytics;
    public final RemoteConfigManager navigator;
    public final NavHostController navController;

    public ScreenTrackingCoroutine(NavHostController navController, RemoteConfigManager remoteConfigManager, AnalyticsLogger analyticsLogger, Continuation continuation) {
        super(2, continuation);
        this.navController = navController;
        this.navigator = remoteConfigManager;
        this.analytics = analyticsLogger;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        RemoteConfigManager remoteConfigManager = this.navigator;
        AnalyticsLogger analyticsLogger = this.analytics;
        return new ScreenTrackingCoroutine(this.navController, remoteConfigManager, analyticsLogger, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Returns Unit directly because the body finishes inside this call without suspending.
        ScreenTrackingCoroutine coroutine = (ScreenTrackingCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows the exception carried by a failed resume result, so no listener
        // is added in that case.
        ResultKt.throwOnFailure(obj);
        ScreenViewLogger screenViewLogger = new ScreenViewLogger(this.navigator, this.analytics);
        NavHostController navController = this.navController;
        // The listener is added so every navigation is logged; adding it also logs the screen
        // already showing (an empty stack logs nothing).
        navController.addOnDestinationChangedListener(screenViewLogger);
        return Unit.INSTANCE;
    }
}
