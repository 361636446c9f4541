// Stand-in for Play services ads' AdRequest (com.google.android.gms:play-services-ads): an empty request.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
