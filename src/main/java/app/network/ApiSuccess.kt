/*
 * Scraper result that carries its decoded data.
 */
package app.network

class ApiSuccess<T>(override val data: T) : ApiResult()
