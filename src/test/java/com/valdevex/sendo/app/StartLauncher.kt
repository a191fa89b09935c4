package com.valdevex.sendo.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.valdevex.sendo.app.activities.MainActivity
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The README's start: Robolectric hosts the app against the stub server already running on the
 * endpoint's port. Prints what the start screen shows and saves target/start.png. No test: it
 * asserts nothing and the test command does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val loaded = runCatching {
            waitUntil(30000) { ApplicationValdeVex.instance.memRepository.catalog.value != null || ShadowToast.getTextOfLatestToast() != null }
        }
        // Let the specials, promos and images come in.
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        if (loaded.isFailure) println("The stub server did not answer on ${activity.getString(R.string.endpoint)}")
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
        val root = activity.window.decorView
        println("The start screen shows:")
        allTexts(root).filter { it.isNotBlank() }.forEach { println("  $it") }

        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            // Robolectric and OkHttp leave threads that would keep exec:java waiting.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
