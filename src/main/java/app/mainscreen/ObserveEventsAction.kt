/*
 * Sends Observe on the view model's channel, suspending until a collector of eventFlow receives
 * it.
 */
package app.mainscreen

import events.ScreenEvent

class ObserveEventsAction(
    private val viewModel: MainScreenViewModel,
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.send(ScreenEvent.Observe)
    }
}
