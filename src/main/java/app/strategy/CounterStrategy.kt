package app.strategy

/**
 * What a counter does after its placement: STANDARD starts counting again from 0 once the ad was
 * shown, and keeps the count when it was not, so the next placement tries again.
 */
enum class CounterStrategy {
    /**
     * The only value, so every counter follows the rule above.
     */
    STANDARD
}
