/*
 * The ApiResponse variant that fetch returns for a failed request, built from an error message.
 */
package app.network2

class ErrorResult(error: String) : ApiResponse()
