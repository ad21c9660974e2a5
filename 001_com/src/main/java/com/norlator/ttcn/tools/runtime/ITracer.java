/*
 * Receives one traced source span by system id, lines and columns.
 */
package com.norlator.ttcn.tools.runtime;

public interface ITracer {
  void tracePoint( String systemId, int beginLine, int beginColumn, int endLine, int endColumn );
}
