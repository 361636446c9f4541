package t5

/** A one-time event of the settings screen (com.cynero.presentation.screens.settings_screen.events). */
abstract class SettingScreenOneTimeEvent
