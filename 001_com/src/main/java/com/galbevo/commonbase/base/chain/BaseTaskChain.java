/*
 * Steps run in link order, e.g. a.setNext(b).setNext(c) runs a, then b, then c; the last step's
 * next() does nothing because its nextTask is null.
 */
package com.galbevo.commonbase.base.chain;

/**
 * One step of a chain of tasks run one after another (e.g. the pop-ups and adverts a screen shows
 * on opening): execute() does the step and calls next() when it is done, which runs the step linked
 * after it. A step that does nothing of its own just passes on.
 */
public class BaseTaskChain {

    private BaseTaskChain nextTask;

    /**
     * Links the step that runs after this one; returns it, so steps can be linked in a row.
     */
    public BaseTaskChain setNext(BaseTaskChain next) {
        this.nextTask = next;
        return next;
    }

    /**
     * Overrides do their own work and then call next(); if they skip that call, the chain ends at
     * that step.
     */
    public void execute() {
        next();
    }

    public void next() {
        if (nextTask != null) {
            nextTask.execute();
        }
    }
}
