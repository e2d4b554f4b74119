/*
 * Declares a single parameterless action that implementers carry out through execute, returning
 * nothing.
 */
package com.torderel.openmerchantsdk.command;

public interface Command {

    void execute();
}
