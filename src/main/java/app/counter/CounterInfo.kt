/*
 * Immutable record of a counter's maximum and current points and its two strategies,
 * adNotShownStrategy and adShownStrategy.
 */
package app.counter

import app.strategy.CounterStrategy

data class CounterInfo(
    val maxPoint: Int,
    val currentPoint: Int,
    val adNotShownStrategy: CounterStrategy,
    val adShownStrategy: CounterStrategy
) {
    /**
     * Gives the same result as copy(currentPoint = ...) and does not check the new value against
     * maxPoint.
     */
    fun withCurrentPoint(
        currentPoint: Int
    ): CounterInfo {
        return CounterInfo(
            maxPoint = this.maxPoint,
            currentPoint = currentPoint,
            adNotShownStrategy = this.adNotShownStrategy,
            adShownStrategy = this.adShownStrategy
        )
    }
}
