package app.navigation

/** The navigation holder, as the route builders name it. */
typealias MainViewModel = NavActions

/** The one-argument navigation callbacks, as the route builders name them. */
typealias ScreenAction = NavigationCallbacks

/** The no-argument navigation callbacks, as the route builders name them. */
typealias MainViewModelAction = NavigationAction
