package com.valdevex.sendo.app.net

/**
 * Turns an error into a message for the user and hands it to the handler.
 */
class ErrorProcessor(private val handler: Handler) : ErrorListener {

    interface Handler {
        fun showError(message: String)
    }

    override fun onError(e: Throwable) {
        handler.showError(getMessage(e))
    }

    fun getMessage(e: Throwable): String = when (e) {
        is ErrorListener.APIError -> e.error.errors?.joinToString("\n") { it.message }
            ?.takeIf { it.isNotEmpty() } ?: "Ошибка запроса (${e.code})"
        is ErrorListener.TimeoutError, is java.net.SocketTimeoutException -> "Сервер не отвечает, попробуйте позже"
        is ErrorListener.ConnectionError, is java.io.IOException -> "Нет соединения с сервером"
        is ErrorListener.DeprecationError -> "Версия приложения устарела, обновите приложение"
        is ErrorListener.UnknownError -> e.message ?: "Неизвестная ошибка"
        is ErrorListener.ServiceError -> "Ошибка сервера"
        else -> e.message ?: "Неизвестная ошибка"
    }
}
