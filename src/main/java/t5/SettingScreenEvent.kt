package t5

/** An event of the settings screen (com.cynero.presentation.screens.settings_screen.events). */
abstract class SettingScreenEvent
