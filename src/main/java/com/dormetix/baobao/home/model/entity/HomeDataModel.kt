package com.dormetix.baobao.home.model.entity

/**
 * 首页
 */
data class HomeDataModel(
    val choice: List<Choice>,
    val hot: List<Hot>,
    val recommend: List<Recommend>,
    val prefecture: List<Prefecture>
)
