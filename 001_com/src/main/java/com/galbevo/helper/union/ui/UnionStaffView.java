/*
 * Contract for a view that receives one Staff object to display.
 */
package com.galbevo.helper.union.ui;

import com.galbevo.commonbase.base.BaseView;
import com.galbevo.helper.base.entity.Staff;

public interface UnionStaffView extends BaseView{

    void showStaff(Staff staff);
}
