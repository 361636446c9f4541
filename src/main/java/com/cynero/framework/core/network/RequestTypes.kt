/*
 * Defines a POST request type carrying an optional body of any type.
 */
package com.cynero.framework.core.network

import androidx.annotation.Keep
import network.RequestType

class RequestTypes {


    @Keep
    data class Post(
        val body: Any?
    ) : RequestType()
}
