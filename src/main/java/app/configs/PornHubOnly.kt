package app.configs

import parsers.ParserConfig

/**
 * PornHub links: read through the generic video-data API, the one service the code names for them.
 */
class PornHubOnly : ParserConfig by AbpOrginal()
