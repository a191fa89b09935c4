package com.valdevex.sendo.app.net

import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.models.*
import com.valdevex.sendo.app.logIn
import com.valdevex.sendo.app.shop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class DataProviderTest {
    /**
     * This is a getter, so the provider is looked up at each use rather than once when the test
     * object is built.
     */
    private val api get() = ApplicationValdeVex.instance.dataProvider

    /**
     * If the call succeeds, exceptionOrNull gives null and the cast throws, which fails the test;
     * an exception of any other type fails it the same way.
     */
    private fun apiError(call: suspend () -> Any): ErrorListener.APIError =
        runCatching { runBlocking { call() } }.exceptionOrNull() as ErrorListener.APIError

    @Test fun `reference data - cities, organizations, catalog, groups, specials, additional, stocks, loyalty`() = runBlocking {
        shop
        assertEquals(listOf("city-krd", "city-sochi"), api.getCities().map { it.guid })
        val orgs = api.getOrganizations()
        assertEquals(listOf("org-krd", "org-sochi"), orgs.map { it.guid })
        assertEquals(DeliveryCenter(45.0355, 38.9753), orgs[0].delivery[0].center)
        val catalog = api.getCatalog("org-krd")
        assertEquals(listOf("grp-pizza", "grp-rolls", "grp-breakfast"), catalog.map { it.guid })
        val pep = catalog[0].items.first { it.guid == "pz-pep" }
        assertEquals(listOf("pz-pep-25", "pz-pep-33"), pep.portioned)
        assertTrue(pep.image!!.src.endsWith("/img/pep.png"))
        assertEquals(listOf("Пицца", "Роллы"), api.getCatalogGroups("org-krd").map { it.name })
        assertEquals(listOf(BigDecimal(490), BigDecimal(690)), api.getCatalogSpecials("org-krd")[0].items.map { it.price })
        assertEquals("sc-cheese", api.getCatalogAdditional("org-krd")[0].items[0].guid)
        // Only the first stock carries stories, and an organization with no stocks gives an empty
        // list rather than an error.
        assertEquals(listOf(true, false), api.getStocks("org-krd").map { it.stories != null })
        assertTrue(api.getStocks("org-sochi").isEmpty())
        assertEquals("Гурманка", api.getLoyalty().first { it.level == 2 }.rankFemale)
        assertEquals(404, apiError { api.getCatalog("nope") }.code)
    }

    @Test fun `login with the sent code, then profile and bonuses need the token`() = runBlocking {
        shop
        val phone = "+79995550001"
        assertTrue(api.authUser(UserAuthData("Мария", phone), "hash", null).isNew)
        val wrong = apiError { api.verifyUser(UserVerifyData(phone, "x")) }
        // A wrong code gives 400 with exactly one error, on the field named code.
        assertEquals(listOf<Any>(400, "code"), listOf(wrong.code, wrong.error.errors!!.single().field))
        val result = api.verifyUser(UserVerifyData(phone, shop.lastCode(phone)!!))
        assertEquals(listOf("Мария", phone), listOf(result.profile.name, result.profile.phone))
        val token = result.token
        // The user registered above starts with 100 bonuses.
        assertEquals(BigDecimal(100), api.getUserProfile(token).bonuses)
        val sent = api.sendProfile(token, "Мария Ивановна", 631152000000L, 0, "PARTNER1")
        assertEquals(listOf<Any?>("Мария Ивановна", 631152000000L, 0, "PARTNER1"), listOf(sent.name, sent.birthday, sent.sex, sent.partnerCode))
        val bonuses = api.getUserBonuses(token, "city-krd", "org-krd")
        assertEquals(listOf<Any?>(BigDecimal(100), "Новичок"), listOf(bonuses.bonuses, bonuses.status))
        // A token that was never issued is refused with 403.
        assertEquals(403, apiError { api.getUserProfile("expired") }.code)
    }

    @Test fun `orders with sums from the server prices, list, one order, ping, promo codes`() = runBlocking {
        // getOrders below expects exactly the two orders placed here, so this phone must hold no
        // other orders.
        val token = logIn("+79995550002", "Мария")
        // Every position gets BigDecimal.ONE and the quantity from its pair. Each order asks for
        // 50 bonuses and carries an address, even for pickup.
        fun order(payment: String, pickup: Boolean, vararg pos: Pair<String, Int>) = NewOrderData("org-krd",
            pos.map { OrderPosition(it.first, BigDecimal.ONE, it.second) }, payment, UserAddress(street = "ул. Ленина", house = "5"),
            pickup, change_from = null, persons_total = 2, pre_order = false, pre_date = null, comment = "домофон",
            bonuses = BigDecimal(50), customer_name = "Мария", promo_code = null)
        val cash = api.makeOrder(token, order(NewOrderData.PAYMENT_CODE_CASH, false, "pz-margo" to 2))
        // 2 × 490 + delivery 150 (below the 1500 limit) − 50 bonuses
        assertEquals(listOf(BigDecimal(980), BigDecimal(150), BigDecimal(1080)), listOf(cash.total_items_price, cash.delivery_price, cash.total_price))
        assertEquals(listOf<Any?>(OrderData.STATUS_CODE_REGISTERED, null, "ул. Ленина"), listOf(cash.status, cash.payment_data, cash.delivery?.street))
        // This pickup order holds 1 × 490 + 2 × 690 = 1870, so there is no delivery fee. The
        // remaining 50 of the 100 welcome bonuses bring the total to 1820.
        val online = api.makeOrder(token, order(NewOrderData.PAYMENT_CODE_ONLINE, true, "pz-margo" to 1, "rl-phila" to 2))
        assertEquals(listOf(BigDecimal(1870), BigDecimal(0), BigDecimal(1820)), listOf(online.total_items_price, online.delivery_price, online.total_price))
        assertEquals(listOf(OrderData.STATUS_CODE_WAITING_FOR_PAYMENT, "pay/${online.id}"), listOf(online.status, online.payment_data!!.redirect_url.substringAfter("8765/")))
        assertEquals("positions", apiError { api.makeOrder(token, order("2", true, "pz-4cheese" to 1)) }.error.errors!![0].field)
        assertEquals(listOf(online.id, cash.id), api.getOrders(token).map { it.id })
        // Orders come newest first, so a limit of one returns only the online order.
        assertEquals(listOf(online.id), api.getOrders(token, 1, 0).map { it.id })
        assertEquals(cash.total_price, api.getOrder(token, cash.id).total_price)
        assertEquals(cash.id, api.pingOrder(token, cash.id).id)
        val promo = api.checkPromo(token, "org-krd", "pizza10", BigDecimal(980), false)
        // The promo passes at 980 without pickup, and its item carries the product's price of 490.
        assertEquals(listOf<Any>(true, BigDecimal(490)), listOf(promo.verification_passed, promo.items[0].price))
        assertEquals("Promo", apiError { api.checkPromo(token, "org-krd", "NOPE", BigDecimal(980), false) }.error.errors!![0].field)
    }
}
