/*
 * Drag callback for a SwipeDismissBehavior. When a drag is captured it records the pointer and the
 * view's left edge, then limits horizontal moves to one view width around that edge, keeps the top
 * fixed, and fades the view with distance. On release it picks a resting left edge and may post a
 * DismissSettleTask. The stored pointer id is -1 while no drag is held.
 */
package app.ui.swipe;

import android.view.View;
import android.view.ViewParent;

import com.bumptech.glide.d_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import settle.DismissSettleTask;

import views.ViewHelpers;

public final class SwipeDismissDragCallback extends d_2 {
    /**
     * Left edge at capture time; the clamp range, the fade distance and the snap-back target are
     * all measured from it.
     */
    public int originalLeft;
    public final SwipeDismissBehavior swipeBehavior;
    public int capturedPointerId;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeBehavior) {
        this.swipeBehavior = swipeBehavior;
        this.capturedPointerId = -1;
    }

    @Override
    public final int B(View child, int left) {
        WeakHashMap viewMap = ViewHelpers.viewMap;
        boolean layoutRtl = child.getLayoutDirection() == 1;
        int swipeDirection = this.swipeBehavior.d;
        int minLeft;
        int maxLeft;
        // With d equal to 0 the view may move one width right in left-to-right layout and one
        // width left in RTL, with 1 the reverse, and with any other value one width either way.
        // Example: originalLeft 100, width 300, d 0, left-to-right gives the range 100 to 400, so
        // a requested left of 50 returns 100.
        if (swipeDirection == 0) {
            if (layoutRtl) {
                minLeft = this.originalLeft - child.getWidth();
                maxLeft = this.originalLeft;
            } else {
                minLeft = this.originalLeft;
                maxLeft = child.getWidth() + minLeft;
            }
        } else if (swipeDirection != 1) {
            minLeft = this.originalLeft - child.getWidth();
            maxLeft = child.getWidth() + this.originalLeft;
        } else if (!layoutRtl) {
            minLeft = this.originalLeft - child.getWidth();
            maxLeft = this.originalLeft;
        } else {
            minLeft = this.originalLeft;
            maxLeft = child.getWidth() + minLeft;
        }
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final int C(View child, int top) {
        return child.getTop();
    }

    @Override
    public final int Y(View child) {
        return child.getWidth();
    }

    @Override
    public final void h0(View capturedChild, int activePointerId) {
        this.capturedPointerId = activePointerId;
        this.originalLeft = capturedChild.getLeft();
        final ViewParent parent = capturedChild.getParent();
        // The behavior's c field is true only around the requestDisallowInterceptTouchEvent call;
        // with a null parent neither step happens.
        if (parent != null) {
            SwipeDismissBehavior behavior = this.swipeBehavior;
            behavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            behavior.c = false;
        }
    }

    @Override
    public final void i0(int state) {
        this.swipeBehavior.getClass();
    }

    @Override
    public final void j0(View child, int left, int top) {
        SwipeDismissBehavior behavior = this.swipeBehavior;
        // Alpha is 1 up to the first bound, 0 from the second, and falls linearly between.
        // Example: width 200 with e 0.1 and f 0.6 gives bounds 20 and 120, so a distance of 70
        // gives alpha 1 - 50/100 = 0.5.
        final float fadeStart = child.getWidth() * behavior.e;
        final float fadeEnd = child.getWidth() * behavior.f;
        final float distance = Math.abs(left - this.originalLeft);
        if (distance <= fadeStart) {
            child.setAlpha(1.0F);
        } else if (distance >= fadeEnd) {
            child.setAlpha(0f);
        } else {
            child.setAlpha(Math.min(Math.max(0f, 1.0F - (distance - fadeStart) / (fadeEnd - fadeStart)), 1.0F));
        }
    }

    @Override
    public final void k0(final View child, final float xVelocity, final float yVelocity) {
        // Reset first so s0 accepts any pointer for the next drag, whichever branch follows.
        this.capturedPointerId = -1;
        final int width = child.getWidth();
        boolean dismiss = true;
        final SwipeDismissBehavior behavior = this.swipeBehavior;
        int targetLeft;
        settle: {
            // Nonzero velocity is judged by direction alone; zero velocity needs a drag of at
            // least half the width, rounded, so a width of 301 gives a threshold of 151 and a
            // 150-pixel drag snaps back.
            if (xVelocity != 0f) {
                WeakHashMap viewMap = ViewHelpers.viewMap;
                boolean layoutRtl = child.getLayoutDirection() == 1;
                int swipeDirection = behavior.d;
                // Velocity against the allowed swipe direction snaps the view back.
                if (swipeDirection != 2 && (swipeDirection == 0 ? layoutRtl ? !(xVelocity < 0f) : !(xVelocity > 0f)
                        : swipeDirection != 1 || (layoutRtl ? !(xVelocity > 0f) : !(xVelocity < 0f)))) {
                    targetLeft = this.originalLeft;
                    dismiss = false;
                    break settle;
                }
            } else {
                int dragDistance = child.getLeft() - this.originalLeft;
                float viewWidth = child.getWidth();
                behavior.getClass();
                int threshold = Math.round(viewWidth * 0.5F);
                if (Math.abs(dragDistance) < threshold) {
                    targetLeft = this.originalLeft;
                    dismiss = false;
                    break settle;
                }
            }
            // Negative velocity always targets one width to the left; otherwise the target is one
            // width past the start on the side the view has moved to, so start 0, width 300 and
            // left 200 give 300.
            if (!(xVelocity < 0f)) {
                int currentLeft = child.getLeft();
                int startLeft = this.originalLeft;
                if (currentLeft >= startLeft) {
                    targetLeft = startLeft + width;
                } else {
                    targetLeft = this.originalLeft - width;
                }
            } else {
                targetLeft = this.originalLeft - width;
            }
        }
        // The task, carrying the dismiss flag, is posted for the next animation frame only when
        // behavior.a.o returns true for this target.
        if (behavior.a.o(targetLeft, child.getTop())) {
            final DismissSettleTask settleTask = new DismissSettleTask(behavior, child, dismiss);
            final WeakHashMap viewMap = ViewHelpers.viewMap;
            child.postOnAnimation(settleTask);
        }
    }

    @Override
    public final boolean s0(View child, int pointerId) {
        final int capturedPointerId = this.capturedPointerId;
        // While a pointer is held, any other pointer is refused; otherwise the result depends on
        // swipeBehavior.r for the view.
        return (capturedPointerId == -1 || capturedPointerId == pointerId) && this.swipeBehavior.r(child);
    }
}
