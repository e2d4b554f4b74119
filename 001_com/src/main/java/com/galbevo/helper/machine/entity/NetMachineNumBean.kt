/*
 * Wraps a required, non-null statMachineList of MachineNumBean entries with no default.
 */
package com.galbevo.helper.machine.entity

data class NetMachineNumBean(
        val statMachineList: List<MachineNumBean>
)
