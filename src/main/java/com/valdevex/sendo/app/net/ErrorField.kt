/*
 * One entry of an error body: a message, a numeric code and a field name.
 */
package com.valdevex.sendo.app.net

data class ErrorField(var message : String, var code : Int, var field : String)
