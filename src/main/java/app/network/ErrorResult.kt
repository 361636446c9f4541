/*
 * Failure case of ApiResult, built from an error message string.
 */
package app.network

class ErrorResult( message: String): ApiResult() {

}
