/*
 * Immutable product entry holding ids, insurer and organization tag fields, a nested fee-rate
 * record and template content.
 */
package com.dormetix.baobao.home.model.entity

/**
 * Every property is non-nullable with no default, so each must be supplied.
 */
data class Choice(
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
    val templateContent: TemplateContent
)
