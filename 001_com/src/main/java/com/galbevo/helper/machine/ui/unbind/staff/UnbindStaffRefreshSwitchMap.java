/*
 * Declares an empty final class with no fields or methods.
 */
package com.galbevo.helper.machine.ui.unbind.staff;

public final class UnbindStaffRefreshSwitchMap
{
}
