/*
 * Finished-load state that carries its data untyped.
 */
package app.network2

class SuccessResult(override val data: Any?) : ApiResponse()
