package network

/**
 * How HttpRequests.sendRequest sends a request (see RequestTypes).
 */
abstract class RequestType
