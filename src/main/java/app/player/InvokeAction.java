/*
 * Zero-argument wrapper that runs a NavigationAction and returns the unit value. Both kinds do
 * exactly the same thing, so kind does not change behaviour.
 */
package app.player;

import app.navigation.NavigationAction;

import Mb.a_2;

import xb.F_2;

public final class InvokeAction implements a_2 {
    public final int kind;
    public final NavigationAction action;

    public InvokeAction(NavigationAction navigationAction, int kind) {
        this.kind = kind;
        this.action = navigationAction;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return F_2.a;
            default:
                this.action.invoke();
                return F_2.a;
        }
    }
}
