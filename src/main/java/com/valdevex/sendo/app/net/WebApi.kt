/*
 * Declares the HTTP endpoints the app calls through Retrofit. Each is a suspend function returning
 * the raw Response, so a non-2xx status does not throw and the caller must inspect it, for example
 * with RTFCallback.checkErrorBody, which takes a Response. Form endpoints send url-encoded fields,
 * makeOrder sends a converter-serialized body, and calls tied to a user take a token string as
 * their Authorization header. verifyUser returns UserVerifyResultData, which carries a token
 * string.
 */
package com.valdevex.sendo.app.net

import com.valdevex.sendo.app.models.CatalogGroup
import com.valdevex.sendo.app.models.LoyaltyData
import com.valdevex.sendo.app.models.NameId
import com.valdevex.sendo.app.models.NewOrderData
import com.valdevex.sendo.app.models.OrderData
import com.valdevex.sendo.app.models.OrganizationData
import com.valdevex.sendo.app.models.PingResult
import com.valdevex.sendo.app.models.PromocodeData
import com.valdevex.sendo.app.models.StocksItem
import com.valdevex.sendo.app.models.UserAuthResultData
import com.valdevex.sendo.app.models.UserBonusesData
import com.valdevex.sendo.app.models.UserProfileData
import com.valdevex.sendo.app.models.UserVerifyResultData

import java.math.BigDecimal

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WebApi {

    /**
     * The partnerCode default of an empty string means the partner_code field is always sent,
     * empty when omitted by the caller.
     */
    @FormUrlEncoded
    @POST("user/auth")
    suspend fun authUser(
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("android_app_hash") hash: String,
        @Field("partner_code") partnerCode: String = ""
    ): Response<UserAuthResultData>

    @FormUrlEncoded
    @POST("user/verify")
    suspend fun verifyUser(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Response<UserVerifyResultData>

    /**
     * Amount and Pickup are sent as their string forms, for example 150.50 becomes "150.50" and
     * true becomes "true". A null Promo field is left out by Retrofit.
     */
    @FormUrlEncoded
    @POST("oganizations/{id}/promo")
    suspend fun checkPromo(
        @Header("Authorization") token: String,
        @Path("id") organizationId: String,
        @Field("Promo") promocode: String?,
        @Field("Amount") amount: BigDecimal,
        @Field("Pickup") doSelfService : Boolean
    ): Response<PromocodeData>

    /**
     * Takes no token, so organizations can be fetched before login.
     */
    @GET("oganizations")
    suspend fun getOrganizations(): Response<List<OrganizationData>>

    @GET("cities")
    suspend fun getCities(): Response<List<NameId>>

    @GET("catalog/{id}")
    suspend fun getCatalog(@Path("id") organizationId: String): Response<List<CatalogGroup>>

    @GET("catalog/{id}/additional")
    suspend fun getCatalogAdditional(@Path("id") organizationId: String): Response<List<CatalogGroup>>

    @GET("catalog/{id}/groups")
    suspend fun getCatalogGroups(@Path("id") organizationId: String): Response<List<NameId>>

    @GET("catalog/{id}/specials")
    suspend fun getCatalogSpecials(@Path("id") organizationId: String): Response<List<CatalogGroup>>

    @GET("static/stocks/{org_id}")
    suspend fun getStocks(@Path("org_id") organizationId: String): Response<List<StocksItem>>

    /**
     * The token is sent exactly as given, so any scheme prefix the server expects must already be
     * in the string.
     */
    @GET("user")
    suspend fun getUserProfile(
        @Header("Authorization") token: String
    ): Response<UserProfileData>

    /**
     * Retrofit omits null form fields, so a null birthday or sex is not sent at all rather than
     * sent as empty.
     */
    @FormUrlEncoded
    @POST("user")
    suspend fun sendProfile(
        @Header("Authorization") token: String,
        @Field("name") name: String,
        @Field("birthday") birthdayLong: Long?,
        @Field("sex") gender: Int?,
        @Field("partner_code") partner_code: String? = ""
    ): Response<UserProfileData>

    /**
     * A null cityId drops the city parameter, so the request becomes user/bonus?organization=<id>.
     */
    @GET("user/bonus")
    suspend fun getUserBonuses(
        @Header("Authorization") token: String,
        @Query("city") cityId: String?,
        @Query("organization") organizationId: String
    ): Response<UserBonusesData>

    @GET("reference/loyalty")
    suspend fun getLoyalty(): Response<List<LoyaltyData>>

    /**
     * Null limit or offset are left out; limit 20 with offset 40 gives
     * order/list?limit=20&offset=40.
     */
    @GET("order/list")
    suspend fun getOrders(
        @Header("Authorization") token: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Response<List<OrderData>>

    /**
     * The Long ID is written into the path as its decimal text, so 1234 gives order/1234.
     */
    @GET("order/{id}")
    suspend fun getOrder(
        @Header("Authorization") token: String,
        @Path("id") orderId: Long
    ): Response<OrderData>

    /**
     * Not form-encoded: the NewOrderData object is serialized by the Retrofit converter as the
     * request body.
     */
    @POST("order")
    suspend fun makeOrder(
        @Header("Authorization") token: String,
        @Body order: NewOrderData
    ): Response<OrderData>

    /**
     * POST with no body; the order ID in the path identifies the order.
     */
    @POST("order/{id}/ping")
    suspend fun pingOrder(
        @Header("Authorization") token: String,
        @Path("id") orderId: Long
    ): Response<PingResult>
}
