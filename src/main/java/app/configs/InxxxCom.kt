package app.configs

import parsers.ParserConfig

/**
 * inxxx.com links: read through the generic video-data API, the one service the code names for them.
 */
class InxxxCom : ParserConfig by AbpOrginal()
