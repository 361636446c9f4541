package app.configs

import parsers.ParserConfig

/**
 * Brazzers links: read through the generic video-data API, the one service the code names for them.
 */
class BrazerOnly : ParserConfig by AbpOrginal()
