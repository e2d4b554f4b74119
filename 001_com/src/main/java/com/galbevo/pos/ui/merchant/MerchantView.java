/*
 * Declares a view contract that adds no methods of its own to BaseView.
 */
package com.galbevo.pos.ui.merchant;

import com.galbevo.commonbase.base.BaseView;

public interface MerchantView extends BaseView
{
}
