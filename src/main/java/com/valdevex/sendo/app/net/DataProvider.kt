/*
 * Wraps a Retrofit-generated WebApi client for one base URL and exposes each remote call as a
 * suspend function that returns the decoded body. Every public call goes through checkResponse,
 * which passes failed or empty responses to RTFCallback.checkErrorBody together with the Retrofit
 * instance, so error bodies can be decoded with the same Gson converter. Calls that take a token
 * send it as a Bearer Authorization value built by getAuthorization. Lookups for cities,
 * organizations, catalogs, loyalty, stocks and the auth and verify steps send no token.
 */
package com.valdevex.sendo.app.net

import com.google.gson.GsonBuilder
import com.valdevex.sendo.app.models.CatalogGroup
import com.valdevex.sendo.app.models.LoyaltyData
import com.valdevex.sendo.app.models.NameId
import com.valdevex.sendo.app.models.NewOrderData
import com.valdevex.sendo.app.models.OrderData
import com.valdevex.sendo.app.models.OrganizationData
import com.valdevex.sendo.app.models.PingResult
import com.valdevex.sendo.app.models.PromocodeData
import com.valdevex.sendo.app.models.StocksItem
import com.valdevex.sendo.app.models.UserAuthData
import com.valdevex.sendo.app.models.UserAuthResultData
import com.valdevex.sendo.app.models.UserBonusesData
import com.valdevex.sendo.app.models.UserProfileData
import com.valdevex.sendo.app.models.UserVerifyData
import com.valdevex.sendo.app.models.UserVerifyResultData
import java.math.BigDecimal
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DataProvider constructor(endPoint: String)
{
    init {
        // The logging interceptor is configured but never attached to the client
        HttpLoggingInterceptor().level = HttpLoggingInterceptor.Level.BODY
    }

    /**
     * Gson with serializeNulls writes null properties as explicit JSON nulls in request bodies
     * such as NewOrderData. Retrofit's baseUrl rejects an endpoint whose path does not end in "/",
     * so constructing a DataProvider with such a URL throws IllegalArgumentException.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(endPoint)
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .serializeNulls()
                    .create()
            )
        ).client(
            OkHttpClient.Builder()
                .build()
        ).build()

    private val service: WebApi = retrofit
        .create(WebApi::class.java)

    /**
     * Retrofit's body() is null for non-2xx responses, so this check covers both an HTTP error and
     * a successful response with an empty body. If checkErrorBody returns without throwing, body!!
     * then fails with NullPointerException, so callers never receive null.
     */
    fun <T> checkResponse(response: Response<T>): T {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            RTFCallback.checkErrorBody(retrofit, response)
        }
        return body!!
    }

    suspend fun getCities(): List<NameId> = checkResponse(service.getCities())

    suspend fun getOrganizations(): List<OrganizationData> = checkResponse(service.getOrganizations())

    suspend fun getCatalogGroups(orgId: String): List<NameId> = checkResponse(service.getCatalogGroups(orgId))

    suspend fun getCatalog(orgId: String): List<CatalogGroup> = checkResponse(service.getCatalog(orgId))

    suspend fun getCatalogSpecials(orgId: String): List<CatalogGroup> = checkResponse(service.getCatalogSpecials(orgId))

    suspend fun getCatalogAdditional(orgId: String): List<CatalogGroup> = checkResponse(service.getCatalogAdditional(orgId))

    /**
     * A null partnerCode is sent as an empty string here, while sendProfile passes its partnerCode
     * through unchanged.
     */
    suspend fun authUser(userAuthData: UserAuthData, appHash: String, partnerCode: String?): UserAuthResultData
            = checkResponse(service.authUser(userAuthData.name, userAuthData.phone, appHash, partnerCode ?: ""))

    suspend fun verifyUser(userVerifyData: UserVerifyData): UserVerifyResultData
            = checkResponse(service.verifyUser(userVerifyData.phone, userVerifyData.code))

    suspend fun getLoyalty(): List<LoyaltyData> = checkResponse(service.getLoyalty())

    /**
     * A null token is interpolated as the literal text, giving "Bearer null".
     */
    private fun getAuthorization(token: String?) = "Bearer $token"

    suspend fun getUserProfile(token: String?): UserProfileData
            = checkResponse(service.getUserProfile(getAuthorization(token)))

    suspend fun getUserBonuses(token: String?, cityId: String?, organizationId: String): UserBonusesData
            = checkResponse(service.getUserBonuses(getAuthorization(token), cityId, organizationId))

    /**
     * limit and offset default to null and are forwarded to the service exactly as given.
     */
    suspend fun getOrders(token: String?, limit: Int? = null, offset: Int? = null): List<OrderData>
            = checkResponse(service.getOrders(getAuthorization(token), limit, offset))

    suspend fun getOrder(token: String?, id: Long): OrderData = checkResponse(service.getOrder(getAuthorization(token), id))

    suspend fun pingOrder(token: String?, id: Long): PingResult = checkResponse(service.pingOrder(getAuthorization(token), id))

    suspend fun makeOrder(token: String?, orderData: NewOrderData): OrderData
            = checkResponse(service.makeOrder(getAuthorization(token), orderData))

    suspend fun sendProfile(token: String?, name: String, birthDate: Long?, sex: Int?, partnerCode: String?): UserProfileData
            = checkResponse(service.sendProfile(getAuthorization(token), name, birthDate, sex, partnerCode))

    /**
     * amount stays a BigDecimal all the way to the service, so the order total is passed without
     * floating-point rounding.
     */
    suspend fun checkPromo(token: String?, orgId: String, promo: String?, amount: BigDecimal, pickup: Boolean): PromocodeData
            = checkResponse(service.checkPromo(getAuthorization(token), orgId, promo, amount, pickup))

    suspend fun getStocks(orgId: String): List<StocksItem> = checkResponse(service.getStocks(orgId))
}
