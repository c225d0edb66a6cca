/*
 * Holds one navigation tab's id, name, path, icons, status, selection and order.
 */
package com.ys.peaswalk.entity

import entity.BaseEntity

class NavTabEntity : BaseEntity() {
    var id = 0
    val name = ""
    val path = ""
    var icon = ""
    var icon_pressed = ""
    var status = 0
    var selected = 0
    var sort = 0
}
