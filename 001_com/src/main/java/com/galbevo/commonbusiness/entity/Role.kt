package com.galbevo.commonbusiness.entity

/**
 * @类名　　　：用户角色
 */
enum class Role(code: Int = 0) {
    /**
     * The code argument is not kept as a property, so it is not readable later.
     */
    Staff(0),   // 员工
    Leader(1)   // 领导
}
