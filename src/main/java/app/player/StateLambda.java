/*
 * Zero-argument lambda whose kind picks one action on a shared state. It can toggle or set a
 * Boolean, clear the value to null, return a list's size, or turn WebViewScreenState progress into
 * a fraction.
 */
package app.player;

import V.Y_2;

import com.cynero.presentation.screens.web_view_screen.WebViewScreenState;

import java.util.List;

import Mb.a_2;

import xb.F_2;

public final class StateLambda implements a_2 {
    public final int kind;
    public final Y_2 state;

    public StateLambda(Y_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            // Flips the stored Boolean, so false becomes true. A null value would fail when
            // unboxed.
            case 0 -> {
                Y_2 s = state;
                Boolean oldValue = (Boolean) s.getValue();
                s.setValue(!oldValue);
                yield F_2.a;
            }
            case 1 -> {
                state.setValue(null);
                yield F_2.a;
            }
            case 2 -> {
                state.setValue(null);
                yield F_2.a;
            }
            case 3 -> {
                state.setValue(null);
                yield F_2.a;
            }
            case 4 -> {
                // Kinds 4 and 8 require a non-null List and return its size as an Integer.
                List<?> list = (List<?>) state.getValue();
                yield Integer.valueOf(list.size());
            }
            case 5 -> {
                Y_2 s = state;
                s.setValue(true);
                yield F_2.a;
            }
            case 6 -> {
                Y_2 s = state;
                s.setValue(false);
                yield F_2.a;
            }
            case 7 -> {
                state.setValue(null);
                yield F_2.a;
            }
            case 8 -> {
                List<?> list = (List<?>) state.getValue();
                yield Integer.valueOf(list.size());
            }
            default -> {
                WebViewScreenState webViewScreenState = (WebViewScreenState) state.getValue();
                // Divides progress by 100, so 45 gives 0.45. The float divisor keeps the fraction
                // if progress is integral.
                yield webViewScreenState.getProgress() / 100.0f;
            }
        };
    }
}
