// Stand-in for HMS ScanKit's HmsScanAnalyzerOptions (which code formats to look for); the callers
// pass none.
package com.huawei.hms.ml.scan;

/**
 * Has no builder or fields here, unlike the library's class.
 */
public class HmsScanAnalyzerOptions {
}
