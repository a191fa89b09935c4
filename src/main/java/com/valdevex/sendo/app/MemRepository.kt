package com.valdevex.sendo.app

import androidx.lifecycle.MutableLiveData
import com.valdevex.sendo.app.models.CatalogGroup
import com.valdevex.sendo.app.models.OrganizationData
import com.valdevex.sendo.app.models.ProductData
import com.valdevex.sendo.app.models.UserProfileData

/**
 * What the app keeps in memory while it runs.
 */
class MemRepository {
    var currentOrganization: OrganizationData? = null
    var userProfile: UserProfileData? = null
    var catalogMap: Map<String, ProductData> = emptyMap()

    /** The current organization's catalog groups; the catalog screen observes them. */
    val catalog = MutableLiveData<List<CatalogGroup>>()

    fun setCatalog(groups: List<CatalogGroup>) {
        // A hidden group hides its products from every list that reads the map.
        catalogMap = groups.filter { !it.is_hidden }.flatMap { it.items }.associateBy { it.guid }
        catalog.value = groups
    }
}
