/*
 * Serializable holder for a menu entry's image resource, label and category.
 */
package com.dormetix.baobao.videolist.di.module.entity

import java.io.Serializable

data class ItemBean(
        var imgId: Int,
        var text:String,
        var categories:String) : Serializable {
}
