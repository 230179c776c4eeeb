/*
 * NetModel passes the answer's message and its non-zero code as type.
 */
package com.dravevel.net_module;

/**
 * Told when the server answers with a code other than 0.
 */
public interface NetErrorHandle {
    void commonHandler(String msg, int type);
}
