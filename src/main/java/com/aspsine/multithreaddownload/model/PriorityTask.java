/*
 * A Runnable that carries a numeric priority its scheduler can read and change.
 */
package com.aspsine.multithreaddownload.model;

public interface PriorityTask extends Runnable {

    public long getPriority();

    public void setPriority(long priority);
}
