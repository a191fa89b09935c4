/*
 * Short name for the delivery center type nested in OrganAnswer.
 */
package com.valdevex.sendo.app.models

import OrganAnswer

typealias DeliveryCenter = OrganAnswer.OrganAnswerItem.Delivery.Center
