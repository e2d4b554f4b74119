/*
 * Declares an empty final class with no fields or methods.
 */
package com.galbevo.helper.machine.ui.machineAll;

public final class MachineAllStaffLeaderRoleSwitchMap
{
}
