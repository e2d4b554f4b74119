/*
 * Holds two results of possibly different types as one mutable pair.
 */
package com.galbevo.commonbase.entity

data class ZipBean<T, H>(var result1: T, var result2: H)
