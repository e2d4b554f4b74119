/*
 * Groups a list of ContactVideoBean entries with two separate single entries, contactsHq and
 * contactsNo; none may be null.
 */
package com.galbevo.union.entity

data class NetContactVideoBean(
    val contactsList: List<ContactVideoBean>,
    val contactsHq: ContactVideoBean,
    val contactsNo: ContactVideoBean)
