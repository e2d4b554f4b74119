package com.galbevo.commonbase;

import com.galbevo.commonbase.base.BaseApplication;

/**
 * BaseApplication is abstract: the base layer's rule tests run its start-up through this subclass
 * (the screen tests, such as CoreJobTest's, run the app's own Application).
 */
public class CommonbaseTestApp extends BaseApplication {
}
