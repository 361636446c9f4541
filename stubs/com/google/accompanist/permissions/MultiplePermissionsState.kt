// Stand-in for Accompanist's permissions (com.google.accompanist:accompanist-permissions, which rests on
// androidx.activity and androidx.core, not reachable here): the permissions' states, read from the
// context and asked for through the activity-result launcher.
package com.google.accompanist.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

sealed interface PermissionStatus {
    data object Granted : PermissionStatus

    data class Denied(val shouldShowRationale: Boolean) : PermissionStatus
}

val PermissionStatus.isGranted: Boolean get() = this == PermissionStatus.Granted

class PermissionState(val permission: String, private val context: Context) {
    var status: PermissionStatus by mutableStateOf(read())
        private set

    /**
     * Runs only after a request returns; Accompanist also rereads the states when the lifecycle
     * resumes, which catches grants made in settings.
     */
    internal fun refresh() {
        status = read()
    }

    /**
     * Denied always has shouldShowRationale false here; Accompanist asks the activity.
     */
    private fun read(): PermissionStatus =
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) PermissionStatus.Granted
        else PermissionStatus.Denied(false)
}

class MultiplePermissionsState(val permissions: List<PermissionState>, private val request: () -> Unit) {
    val allPermissionsGranted: Boolean get() = permissions.all { it.status.isGranted }

    fun launchMultiplePermissionRequest() = request()
}

@Composable
fun rememberMultiplePermissionsState(
    permissions: List<String>,
    onPermissionsResult: (Map<String, Boolean>) -> Unit = {},
): MultiplePermissionsState {
    val context = LocalContext.current
    val states = remember(permissions) { permissions.map { PermissionState(it, context) } }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        states.forEach { it.refresh() }
        onPermissionsResult(result)
    }
    return remember(states, launcher) { MultiplePermissionsState(states) { launcher.launch(permissions.toTypedArray()) } }
}
