/*
 * Declares an empty final class with no fields or methods.
 */
package com.galbevo.helper.machine.widget;

public final class MachineWidgetRefreshSwitchMap
{
}
