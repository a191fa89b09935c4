package com.valdevex.sendo.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.valdevex.sendo.app.models.UserAuthData
import com.valdevex.sendo.app.models.UserVerifyData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import stubs.server.ShopServer

/** The stand-in shop server on the endpoint's port, one for the whole test run; orders move only on advance(). */
val shop: ShopServer by lazy { ShopServer.start(8765, 0) }

/** Runs the main looper until cond holds, while requests go on in their own threads. */
fun waitUntil(timeoutMs: Long = 10000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Logs in at the stand-in server as a user does, with the code it "sent", and stores the session. */
fun logIn(phone: String = "+79990000001", name: String = "Анна"): String = runBlocking {
    val app = ApplicationValdeVex.instance
    shop
    app.dataProvider.authUser(UserAuthData(name, phone), "test", null)
    val result = app.dataProvider.verifyUser(UserVerifyData(phone, shop.lastCode(phone)!!))
    app.authProcessor.setCurrentUser(result, result.profile, null)
    result.token
}

/** The screen the activity's nav host shows. */
fun FragmentActivity.screen(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

/** The dialog f shows under tag, once its view is made. */
fun dialog(f: Fragment, tag: String): DialogFragment {
    waitUntil { f.childFragmentManager.findFragmentByTag(tag)?.view != null }
    return f.childFragmentManager.findFragmentByTag(tag) as DialogFragment
}

/** Asserts that d's window spans the screen's width once laid out. */
fun assertFullWidth(d: DialogFragment) {
    val window = d.requireDialog().window!!.decorView
    waitUntil { window.width > 0 }
    assertEquals(d.resources.displayMetrics.widthPixels, window.width)
}

/** The texts of the visible TextViews (and fields) under view, in layout order. */
fun allTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
    else -> emptyList()
}
