/*
 * A checked exception carrying only a message, so code that calls emit must catch or declare it.
 */
package fentevel;

/**
 * Exception thrown by EPSEvent.emit() when EPSEMIT reports an error. The message is the text
 * for EPSEMIT's error code.
 */
public class EPSEventException extends Exception {

  /**
   * Get an EPSEventException object
   * 
   * @param message The error text.
   */
  public EPSEventException(String message) {
    super(message);
  }
}
