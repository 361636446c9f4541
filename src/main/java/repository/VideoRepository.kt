package repository

import tabs.usecase.ManageTabEventsUseCase

/** The main screen's handler of tab-sheet events (select, close, clear, home tab). */
typealias VideoRepository = ManageTabEventsUseCase
