/*
 * Holds one product record with its owner, insurer, organization tags, timestamps, sort order, fee
 * rate and template content as immutable values.
 */
package com.dormetix.baobao.home.model.entity

/**
 * Every property is non-null with no default, so all nineteen values are required to construct it,
 * and equality and copy cover them all.
 */
data class Prefecture(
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
