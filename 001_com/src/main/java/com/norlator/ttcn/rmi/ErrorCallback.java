/*
 * Local receiver for an error: the request text and its last exception.
 */
package com.norlator.ttcn.rmi;

public interface ErrorCallback {

	public void error(String request, Throwable lastException);
}
