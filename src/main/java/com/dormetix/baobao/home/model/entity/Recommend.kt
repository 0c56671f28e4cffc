/*
 * Holds one recommended product entry as an immutable value, combining flat identifier and label
 * strings with nested FeeRateCompanyAgency and TemplateContent objects.
 */
package com.dormetix.baobao.home.model.entity

/**
 * Timestamps and tag sets stay raw strings; only productSort is numeric.
 */
data class Recommend(
    val belongId: String,
    val belongType: String,
    val feeRateCompanyAgency: FeeRateCompanyAgency,
    val insurerName: String,
    val insurerOrgId: String,
    val kind: String,
    val label: String,
    val orgCategoryName: String,
    val orgId: String,
    val orgTagId: String,
    val orgTagName: String,
    val orgTagSet: String,
    val productBanner: String,
    val productCreateTime: String,
    val productId: String,
    val productSort: Int,
    val productUpdateTime: String,
    val protocolSource: String,
    val templateContent: TemplateContent
)
