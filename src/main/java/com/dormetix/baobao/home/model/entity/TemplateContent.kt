/*
 * Holds one product's template display data, nested within Recommend; price and rate remain
 * strings.
 */
package com.dormetix.baobao.home.model.entity

data class TemplateContent(
    val description: String,
    val imageUrl: String,
    val insurerLogo: String,
    val introductionId: String,
    val price: String,
    val productId: String,
    val productName: String,
    val proposalUrl: String,
    val rate: String,
    val sort: Int
)
