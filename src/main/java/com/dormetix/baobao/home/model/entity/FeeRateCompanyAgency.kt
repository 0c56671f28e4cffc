/*
 * Immutable commission and group-rate values nested in each Choice.
 */
package com.dormetix.baobao.home.model.entity

data class FeeRateCompanyAgency(
    val extendsCommission: Int,
    val hasCommission: Boolean,
    val highestGroupRate: Int,
    val isLeader: Boolean
)
