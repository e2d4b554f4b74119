/*
 * Empty generic class that carries only its type parameter T and has no members.
 */
package com.galbevo.commonbase.entity;

public class DemoResult<T> {
}
