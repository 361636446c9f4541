package app.navigation

/** The navigation holder, as the route builders name it. */
typealias MainViewModel = NavActions
