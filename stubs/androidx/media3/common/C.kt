// Stand-in for androidx.media3.common.C (Media3 is not served here): the constants the app uses.
package androidx.media3.common

object C {
    const val VIDEO_SCALING_MODE_SCALE_TO_FIT = 1
}
