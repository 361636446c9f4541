package app.configs

import parsers.ParserConfig

/**
 * xhamster.desi links: read through the generic video-data API, the one service the code names for them.
 */
class XHamsterDesi : ParserConfig by AbpOrginal()
