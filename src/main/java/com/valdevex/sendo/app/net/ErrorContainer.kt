/*
 * Error body shape decoded from failed API responses; errors may be null.
 */
package com.valdevex.sendo.app.net

data class ErrorContainer(var code : Int, var errors : List<ErrorField>?)
