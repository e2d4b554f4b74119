/*
 * Adds no behaviour of its own; every callback it handles comes from the Umeng WXCallbackActivity
 * it extends.
 */
package com.galbevo.union.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
