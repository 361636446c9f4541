package io.ktor.util

/**
 * Determines platforms and subplatforms of a target
 */
public sealed class Platform {
    /**
     * Represents the JVM platform
     */
    public data object Jvm : Platform()

    /**
     * Represents a JavaScript platform
     */
    public data class Js(public val jsPlatform: JsPlatform) : Platform()

    /**
     * JavaScript platform subtargets
     */
    public enum class JsPlatform {
        /**
         * JavaScript is used in a browser
         */
        Browser,

        /**
         * JavaScript is used in a NodeJS enviroment
         */
        Node
    }

    /**
     * Represents a WasmJs platform
     */
    public data class WasmJs(public val jsPlatform: JsPlatform) : Platform()

    /**
     * Represents the native platform
     */
    public data object Native : Platform()
}
