package com.prilevel.common.logger;

/**
 * Base interface for a node in a simple logging chain.
 */
public interface LogNode {

    /**
     * Instructs the LogNode to print the given message with the given priority and tag.
     *
     * @param tr can be null.
     */
    void println(int priority, String tag, String msg, Throwable tr);

}
