/*
 * Models a JSON response for Gson: the top-level array holds items with contact, address, payment
 * flags, delivery zones and SEO text.
 */
import com.google.gson.annotations.SerializedName

/**
 * Extending ArrayList lets Gson read a top-level JSON array straight into this type, building each
 * element as an OrganAnswerItem.
 */
class OrganAnswer : ArrayList<OrganAnswer.OrganAnswerItem>(){
    public override fun removeAt(index: Int): OrganAnswerItem {
        return super.removeAt(index)
    }
    /**
     * Fields without SerializedName match JSON keys by their exact Kotlin names; Gson fills fields
     * reflectively, so absent keys can leave non-null properties null.
     */
    data class OrganAnswerItem(
        val bitrixElementId: String,
        val email: String,
        val guid: String,
        val name: String,
        val support: String,
        @SerializedName("blocked_dates")
        val blockedDates: List<String>,
        val city: String,
        @SerializedName("city_id")
        val cityId: String,
        val delivery: List<Delivery>,
        val house: String,
        val latitude: Double,
        val longitude: Double,
        val pageVK: String,
        val phone: String,
        @SerializedName("phone_call_centre")
        val phoneCallCentre: String,
        val region: String,
        @SerializedName("region_id")
        val regionId: String,
        val street: String,
        @SerializedName("work_hours")
        val workHours: String,
        @SerializedName("card_online")
        val cardOnline: Boolean,
        @SerializedName("card_courier")
        val cardCourier: Boolean,
        @SerializedName("card_offline")
        val cardOffline: Boolean,
        @SerializedName("bonuses_available")
        val bonusesAvailable: Boolean,
        val seo: Seo
    ) {
        data class Delivery(
            val center: Center,
            val radius: Int,
            val price: Int,
            val limit: Int,
            val bitrixId: String
        ) {
            /**
             * Only this nested class implements java.io.Serializable; Delivery, Seo and
             * OrganAnswerItem do not.
             */
            data class Center(
                val latitude: Double,
                val longitude: Double
            ) : java.io.Serializable
        }

        data class Seo(
            val title: String,
            val description: String
        )
    }
}
