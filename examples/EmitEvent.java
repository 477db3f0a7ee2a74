// Example: a CICS Java program emitting an event with the library.
// Run after the build: java -cp target/classes examples/EmitEvent.java

import com.ibm.cics.server.CicsConditionException;
import fentevel.EPSEvent;
import fentevel.EPSEventException;

/**
 * Only EPSEventException is caught, so a CICS condition raised during emit ends main through its
 * throws clause, while an error EPSEMIT reports is printed.
 */
public class EmitEvent {
  public static void main(String[] args) throws CicsConditionException {
    EPSEvent event = new EPSEvent("OrderPlaced");
    event.setConfig("ORDERS");
    event.setEventData("customer", "Jane Smith");
    // The tests expect a number to go out typed numeric, and a String, as on the line above, typed
    // text.
    event.setEventData("quantity", 3);
    try {
      event.emit();
      System.out.println("Event emitted");
    } catch (EPSEventException e) {
      System.out.println("Event not emitted: " + e.getMessage());
    }
  }
}
