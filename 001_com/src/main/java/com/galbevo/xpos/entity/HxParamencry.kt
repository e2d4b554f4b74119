/*
 * Data holder pairing a sign string with an encryptKey string, both defaulting to empty.
 */
package com.galbevo.xpos.entity

data class HxParamencry (var sign: String = "", var encryptKey: String = "")
