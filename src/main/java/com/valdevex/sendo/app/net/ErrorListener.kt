package com.valdevex.sendo.app.net

/**
 * Receives the errors of a request. Every error class is a ServiceError, so RTFCallback hands each of
 * them on.
 */
interface ErrorListener {
    fun onError(e: Throwable)

    open class ServiceError(message: String?) : Exception(message)

    class APIError(val code: Int, val error: ErrorContainer) : ServiceError("API error $code")

    class UnknownError(message: String?) : ServiceError(message)

    class TimeoutError : ServiceError("Timeout")

    class DeprecationError : ServiceError("Deprecated")

    class ParseError : ServiceError("Parse error")

    class ServerError : ServiceError("Server error")

    class ConnectionError : ServiceError("Connection error")
}
