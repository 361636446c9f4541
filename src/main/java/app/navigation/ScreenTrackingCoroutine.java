package app.navigation;

import analytics.AnalyticsLogger;
import collections.BackStack;
import app.tasks.RemoteConfigManager;
import continuation.Resumable;
import core.UnitValue;
import coroutines.SuspendBlock;
import functions.Callback2;
import nav.Destination;
import nav.NavigationController;
import nav.StackEntry;
import scope.TaskScope;
import app.signals.AdSignalUtils;
import suspension.SuspendState;

/**
 * Registers the screen logger on the nav controller and logs the screen already showing.
 */
public final class ScreenTrackingCoroutine extends SuspendBlock implements Callback2 {
    public final AnalyticsLogger analytics;
    public final RemoteConfigManager navigator;
    public final NavigationController navController;

    public ScreenTrackingCoroutine(NavigationController navController, RemoteConfigManager remoteConfigManager, AnalyticsLogger analyticsLogger, Resumable continuation) {
        super(2, continuation);
        this.navController = navController;
        this.navigator = remoteConfigManager;
        this.analytics = analyticsLogger;
    }

    @Override // coroutines.SuspendBlock
    public final Resumable create(Object obj, Resumable continuation) {
        RemoteConfigManager remoteConfigManager = this.navigator;
        AnalyticsLogger analyticsLogger = this.analytics;
        return new ScreenTrackingCoroutine(this.navController, remoteConfigManager, analyticsLogger, continuation);
    }

    @Override // functions.Callback2
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance per call, so each run has its own continuation.
        ScreenTrackingCoroutine coroutine = (ScreenTrackingCoroutine) create((TaskScope) obj, (Resumable) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // coroutines.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value holds a failure.
        AdSignalUtils.throwOnFailure(obj);
        ScreenViewLogger screenViewLogger = new ScreenViewLogger(this.navigator, this.analytics);
        NavigationController navController = this.navController;
        // The listener is added first so later navigations are logged too.
        navController.listeners.add(screenViewLogger);
        BackStack backStack = navController.backStack;
        // The current screen is logged by hand since the listener only sees later changes; an
        // empty stack logs nothing.
        if (!backStack.isEmpty()) {
            StackEntry stackEntry = (StackEntry) backStack.last();
            Destination destination = stackEntry.destination;
            stackEntry.update();
            screenViewLogger.logScreen(destination);
        }
        // Nothing here suspends, so it finishes in one step.
        return UnitValue.INSTANCE;
    }
}
