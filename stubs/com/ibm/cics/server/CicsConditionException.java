// Stand-in for the CICS host's JCICS API: CICS can't be had here. Only what EPSEvent calls.
package com.ibm.cics.server;

/**
 * Stand-in: the checked exception for a CICS condition.
 */
public class CicsConditionException extends Exception {

  CicsConditionException(String message) {
    super(message);
  }
}
