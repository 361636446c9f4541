/*
 * Animates the host's animated value back to zero using a spring spec with stiffness 400.
 */
package app.animation

import animation.animateTo
import animation.animationSpec

suspend fun animateToStart(viewModel: AnimationHost) {
    viewModel.animatedValue.animateTo(0f, animationSpec(stiffness = 400f, visibilityThreshold = 0.5f))
}
