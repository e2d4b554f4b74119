package com.galbevo.pos.entity;

import com.galbevo.commonbase.entity.PagingBean;

/**
 * A page of applications or work orders with the number waiting (processSum), refused
 * (refusedSum) and done (processedSum): the counts are PagingBean's (the base layer carries them
 * for every paged list), so this type only names the pages that have them.
 */
public class ApprovalPagingBean<T> extends PagingBean<T> {
}
