/*
 * Wraps a MachineManageData list, which is empty unless one is passed in.
 */
package com.galbevo.machine.entity

data class MachineManageListBean(
        val statMachineList: List<MachineManageData> = ArrayList()
)
