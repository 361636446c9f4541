package app.ui.list

import app.mainscreen.MainScreenViewModel

/** The view model of the history list: the main-screen view model, which keeps the history. */
typealias MainViewModel = MainScreenViewModel
