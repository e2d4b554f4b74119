/*
 * A Serializable record of a machine SN with its label code and message.
 */
package com.galbevo.warehouse.entity

import java.io.Serializable

data class MachineSnAndLabel(
    var machineLabel:Int = 0,
    var machineLabelMsg:String ="",
    var machineSn:String = ""
):Serializable
