/*
 * Holds one process-wide tag list that every reader shares; it stays null until something assigns
 * it.
 */
package com.galbevo.pos.widget

import com.galbevo.pos.entity.TagInfo

/**
 * The merchant tag list fetched once by TagEditPopup and kept for its later openings.
 */
object SimpleCache2 {
    var tags: MutableList<TagInfo>? = null
}
