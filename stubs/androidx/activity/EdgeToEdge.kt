// Stand-in for androidx.activity's enableEdgeToEdge: lets the window draw behind the system bars.
package androidx.activity

import android.view.WindowManager

fun ComponentActivity.enableEdgeToEdge() {
    // Bar colours and styles are left unchanged, unlike the real call.
    window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
}
