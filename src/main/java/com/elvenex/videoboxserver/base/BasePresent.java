/*
 * Stores the view it presents to, for subclasses to call back through.
 */
package com.elvenex.videoboxserver.base;

public abstract class BasePresent<T extends IActivity> implements IPresent {
    protected T activity;

    public BasePresent(T activity) {
        this.activity = activity;
    }
}
