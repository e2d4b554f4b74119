/*
 * Declares an empty final class with no fields or methods.
 */
package com.galbevo.helper.machine.ui.bind.staff;

public final class BindStaffRefreshSwitchMap
{
}
