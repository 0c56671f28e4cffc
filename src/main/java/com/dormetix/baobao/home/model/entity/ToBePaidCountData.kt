/*
 * Wraps a single integer count of orders awaiting payment.
 */
package com.dormetix.baobao.home.model.entity

data class ToBePaidCountData(
    val orderToBePaidCount: Int
)
