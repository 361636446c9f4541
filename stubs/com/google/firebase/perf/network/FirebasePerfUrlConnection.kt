// Stands in for com.google.firebase:firebase-perf (FirebasePerfUrlConnection), which this build
// can't reach. instrument() hands back the connection it is given, untimed.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
