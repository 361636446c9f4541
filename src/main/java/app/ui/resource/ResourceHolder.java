/*
 * Gives each instance its own MutableState, created by BuildersKt2.newState when the holder is
 * constructed.
 */
package app.ui.resource;

import app.coroutine.BuildersKt2;
import app.coroutine.MutableState;

import app.ui2.AppUtils;

public final class ResourceHolder extends AppUtils {

    public final MutableState lazyState = BuildersKt2.newState();
}
