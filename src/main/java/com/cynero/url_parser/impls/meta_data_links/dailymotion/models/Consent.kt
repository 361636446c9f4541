package com.cynero.url_parser.impls.meta_data_links.dailymotion.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Has no fields (the Kotlin form of Consent.java, which the build leaves out).
 */
@Serializable
@Keep
class Consent
