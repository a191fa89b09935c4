/*
 * Checks how DataProvider turns canned MockWebServer replies into ErrorListener errors, and which
 * text ErrorProcessor then passes to its Handler, recorded in shown. A second test runs
 * RTFCallback on a reply fetched by a bare Retrofit call.
 */
package com.valdevex.sendo.app.net

import com.valdevex.sendo.app.models.NameId
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.net.ConnectException
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class ErrorRepliesTest {
    private val server = MockWebServer()
    private val shown = mutableListOf<String>()
    private val processor = ErrorProcessor(object : ErrorProcessor.Handler {
        override fun showError(message: String) { shown += message }
    })

    @After fun stop() = server.shutdown()

    /**
     * Each call queues exactly one reply for one request from a fresh DataProvider, and the !!
     * fails the test if getCities does not throw.
     */
    private fun reply(code: Int, body: String? = null): Throwable {
        server.enqueue(MockResponse().setResponseCode(code).apply { body?.let { setBody(it) } })
        val e = runCatching { runBlocking { DataProvider(server.url("/").toString()).getCities() } }.exceptionOrNull()!!
        processor.onError(e)
        return e
    }

    @Test fun `checkResponse turns replies into errors and ErrorProcessor into messages`() {
        // The two field messages are joined with a newline into one shown message.
        val api = reply(400, """{"code":12,"errors":[{"message":"Код","code":3,"field":"code"},{"message":"Имя","code":4,"field":"name"}]}""")
        assertEquals(400, (api as ErrorListener.APIError).code)
        assertEquals(listOf("code", "name"), api.error.errors!!.map { it.field })
        assertTrue(reply(423, """{"code":423,"errors":null}""") is ErrorListener.DeprecationError)
        assertTrue(reply(500, "<html>Bad gateway</html>") is ErrorListener.ParseError)
        // The class is compared exactly, so an empty 204 must give ServiceError itself, not a
        // subclass.
        assertEquals(ErrorListener.ServiceError::class.java, reply(204).javaClass)
        assertEquals(listOf("Код\nИмя", "Версия приложения устарела, обновите приложение",
            "Ошибка сервера", "Ошибка сервера"), shown)
        // Cleared so the next check sees only the messages from the direct onError calls.
        shown.clear()
        // Suspend calls throw the socket's own exceptions, which the screens hand on as they are.
        listOf(SocketTimeoutException(), ErrorListener.TimeoutError(), ConnectException(), ErrorListener.ConnectionError(),
            ErrorListener.UnknownError("Ошибка аутентификации")).forEach(processor::onError)
        assertEquals(listOf("Сервер не отвечает, попробуйте позже", "Сервер не отвечает, попробуйте позже",
            "Нет соединения с сервером", "Нет соединения с сервером", "Ошибка аутентификации"), shown)
    }

    interface Api { @GET("cities") fun cities(): Call<List<NameId>> }

    @Test fun `RTFCallback hands an API error reply to its error listener`() {
        server.enqueue(MockResponse().setResponseCode(403)
            .setBody("""{"code":403,"errors":[{"message":"Сессия","code":1,"field":"Authorization"}]}"""))
        val retrofit = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
        val call = retrofit.create(Api::class.java).cities()
        val listener = object : DataListener<List<NameId>> { override fun onResponse(data: List<NameId>) = fail() }
        // execute runs the call synchronously, and its reply goes straight to onResponse; the
        // listener fails the test if the 403 reaches it.
        RTFCallback(retrofit, listener, processor).onResponse(call, call.execute())
        assertEquals(listOf("Сессия"), shown)
    }
}
