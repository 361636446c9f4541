/*
 * Final subclass of ViewStubBase that adds no members and behaves exactly as its base.
 */
package app.ui.stub;

import app.views.ViewStubBase;

public final class ViewStubA extends ViewStubBase {
}
