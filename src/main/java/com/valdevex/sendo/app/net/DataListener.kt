/*
 * Callback interface that hands one result of type T to onResponse.
 */
package com.valdevex.sendo.app.net

interface DataListener<T> {
    fun onResponse(data: T)
}
