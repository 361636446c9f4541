package app.settings

/**
 * Parser settings handed to CalraNiaApiImpl, which reads none of them.
 */
class ParserSettings
