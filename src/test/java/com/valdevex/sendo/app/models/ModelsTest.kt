package com.valdevex.sendo.app.models

import OrganAnswer
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.shop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ModelsTest {
    @Test fun `organization helpers read work hours, address preview`() {
        // Evaluated only for its side effect; the value is discarded.
        shop
        val ctx = ApplicationValdeVex.instance
        val (krd, sochi) = runBlocking { ctx.dataProvider.getOrganizations() }
        assertEquals(ctx.getString(R.string.work_hours, "10:00", "23:00"), OrganizationData.getDescription(krd, ctx))
        // The range ends before it starts, 10:00 to 2:00, so hours that cross midnight are kept as
        // parsed.
        assertEquals(WorkTimeRange(WorkTime(10, 0), WorkTime(2, 0)), sochi.workHours)
        // Hours come out zero-padded, so "9:05" becomes "09:05".
        assertEquals(ctx.getString(R.string.good_night_message, "09:05", "02:00"),
            OrganizationData.getGoodnightMessage(sochi.copy(work_hours = "9:05 - 2:00"), ctx))
        assertEquals("Краснодар, ул. Красная, 100", krd.title)
        // Work hours that don't parse give a null workHours and a null goodnight message, and the
        // description falls back to the name.
        val odd = krd.copy(work_hours = "круглосуточно")
        assertEquals(krd.name, OrganizationData.getDescription(odd, ctx))
        assertNull(odd.workHours)
        assertNull(OrganizationData.getGoodnightMessage(odd, ctx))
        // With an empty city the title holds only the street and the house, with no leading
        // separator.
        assertEquals("ул. Красная, 100", krd.copy(city = "").title)
        assertEquals("ул. Ленина, 5", UserAddress(street = "ул. Ленина", house = "5").getAddressPreview())
        // An empty house makes the preview null rather than the street alone.
        assertNull(UserAddress(street = "ул. Ленина", house = "").getAddressPreview())
    }

    @Test fun `Gson reads an organizations array into OrganAnswer`() {
        // The path is relative, so the file is read from the working directory and the test must
        // run from the project root.
        val json = JsonParser.parseString(File("stubs/server/shop.json").readText()).asJsonObject["organizations"]
        val orgs = Gson().fromJson(json, OrganAnswer::class.java)
        assertEquals(listOf("org-krd", "org-sochi"), orgs.map { it.guid })
        assertEquals(listOf("city-krd", "10:00 - 02:00"), listOf(orgs[0].cityId, orgs[1].workHours))
        assertEquals(listOf(true, false), orgs.map { it.cardOnline })
        assertEquals(3, orgs[0].blockedDates.size)
        assertEquals(DeliveryCenter(43.5855, 39.7231), orgs[1].delivery[0].center)
    }
}
