package com.valdevex.sendo.app.net

import kotlinx.coroutines.CancellationException

/**
 * Turns an error into a message for the user and hands it to the handler.
 */
class ErrorProcessor(private val handler: Handler) : ErrorListener {

    interface Handler {
        fun showError(message: String)
    }

    override fun onError(e: Throwable) {
        // A request cancelled with its screen is no error for the user.
        if (e is CancellationException) return
        handler.showError(getMessage(e))
    }

    private fun getMessage(e: Throwable): String = when (e) {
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
