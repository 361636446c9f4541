package logging

import analytics.AnalyticsLogger

/** The main-screen view model's event log: the analytics logger. */
typealias VideoStore = AnalyticsLogger
