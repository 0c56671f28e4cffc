/*
 * Holds one immutable product record: mostly string fields, an integer productSort and two nested
 * objects, with value-based equals, hashCode and copy generated for the data class.
 */
package com.dormetix.baobao.home.model.entity

/**
 * Every property is non-null and has no default, so each one must be supplied when constructing
 * it.
 */
data class Hot(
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
    val productCreateTime: String,
    val productId: String,
    val productSort: Int,
    val productUpdateTime: String,
    val protocolSource: String,
    val templateContent: TemplateContent,
    val showTagSet: String
)
