/*
 * Turns Retrofit calls into either a typed body or an ErrorListener error that is thrown or
 * reported. The companion serves blocking use: execute runs a call and returns its body, sends
 * HTTP failures to checkErrorBody and sends exceptions to throwToServiceError, and both of those
 * only ever throw. An instance serves enqueued calls as a Callback, handing a non-null body to the
 * DataListener and reporting failures to the optional ErrorListener. Both paths decode error
 * bodies into ErrorContainer with the Retrofit instance's own converter.
 */
package com.valdevex.sendo.app.net

import android.util.Log

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException

import java.io.EOFException
import java.io.IOException
import java.net.SocketTimeoutException

import javax.net.ssl.SSLHandshakeException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class RTFCallback<T>(private val retrofit : Retrofit, private val listener : DataListener<T>, private val errorListener : ErrorListener?) : Callback<T> {

    companion object {
        /**
         * Never returns normally. Only timeouts and TLS handshake failures are mapped to
         * ErrorListener types, and anything else is rethrown as is, so errors already thrown by
         * checkErrorBody pass through unchanged.
         */
        fun throwToServiceError (e : Throwable) {
            when (e) {
                is SocketTimeoutException -> {
                    e.printStackTrace()
                    Log.e("SocketTimeoutException", "" + e.message)
                    throw ErrorListener.TimeoutError()
                }
                is SSLHandshakeException -> {
                    e.printStackTrace()
                    Log.e("SSLHandshakeException", "" + e.message)
                    throw ErrorListener.ServiceError(e.localizedMessage)
                }
                else -> {
                    e.printStackTrace()
                    throw e
                }
            }
        }

        /**
         * Blocking: it must not run on a thread that forbids network I/O.
         */
        fun <T> execute (retrofit: Retrofit, request: Call<T>) : T {
            try {
                val response = request.execute()
                if (response.isSuccessful) {
                    // If a 2xx response has a null body, control leaves the try and reaches the
                    // UnknownError below.
                    response.body()?.let { return it }
                } else {
                    checkErrorBody(retrofit, response)
                }
            } catch (e : Throwable) {
                throwToServiceError(e)
            }
            // Reached only when a successful response has no body, because every other path
            // returns or throws earlier.
            throw ErrorListener.UnknownError("")
        }

        fun <T> checkErrorBody(retrofit: Retrofit, response: Response<T>) {
            val body = response.errorBody()
            val code = response.code()
            // Checked before the body, so a 423 gives DeprecationError even when an error body is
            // present.
            if (code == 423) { // 423 Locked
                throw ErrorListener.DeprecationError()
            }
            if (body == null) {
                throw ErrorListener.ServiceError("Service error: " + code + " " + response.message())
            }
            // MalformedJsonException is caught ahead of IOException so that bad JSON gives
            // ParseError, not ServiceError.
            val error = try {
                val converter = retrofit.responseBodyConverter<ErrorContainer>(ErrorContainer::class.java, ErrorContainer::class.java.annotations)
                converter.convert(body)
            } catch (e: MalformedJsonException) {
                e.printStackTrace()
                throw ErrorListener.ParseError()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                throw ErrorListener.ParseError()
            } catch (e: IOException) {
                e.printStackTrace()
                throw ErrorListener.ServiceError("Service error: " + code + " " + response.message())
            }
            // A converter that yields null, for example on an empty body, ends as ServerError
            // instead of APIError.
            if (error != null) {
                throw ErrorListener.APIError(code, error)
            } else {
                throw ErrorListener.ServerError()
            }
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            val data = response.body()
            if (data != null) {
                listener.onResponse(data)
            } else {
                // A 2xx response with no body counts as a server fault, not a success.
                errorListener?.onError(ErrorListener.ServerError())
            }
        } else {
            try {
               // checkErrorBody always throws, and only a ServiceError is caught here and handed
               // to the listener.
               checkErrorBody(retrofit, response)
            } catch (e: ErrorListener.ServiceError) {
                e.printStackTrace()
                errorListener?.onError(e)
            }
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Failures from cancelled calls are dropped without any callback.
        if (!call.isCanceled()) {
            try {
                // Rethrowing lets the catch clauses sort the failure by type; the Throwable clause
                // must stay last.
                throw t
            } catch (e: JsonParseException) {
                e.printStackTrace()
                errorListener?.onError(ErrorListener.ServerError())
            } catch (e: EOFException) {
                e.printStackTrace()
                errorListener?.onError(ErrorListener.ServerError())
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                errorListener?.onError(ErrorListener.ServerError())
            } catch (e: Throwable) {
                e.printStackTrace()
                errorListener?.onError(ErrorListener.ConnectionError())
            }
        }
    }
}
