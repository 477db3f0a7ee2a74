/*
 * Checks the fields EPSEvent puts on the EPS.EVENTCHANNEL channel by reading what Epsemit prints
 * for them. Each test builds an event and runs it through the emit helper, which captures standard
 * output. It then compares the bracketed values against fixed widths rebuilt by pad: 32 for names,
 * 64 for config and 200 for data. The tests also cover compatibility mode, a blank item name
 * raised as an exception, and the cutting and numbering of long or many inputs.
 */
package fentevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class EPSEventTest {

  // Emit the event and return what EPSEMIT's stand-in wrote to standard output

  private static String emit(EPSEvent event) throws Exception {
    // The console stream is saved and restored in finally, so a test that expects emit to throw
    // still leaves later output on the real console.
    PrintStream out = System.out;
    ByteArrayOutputStream emitted = new ByteArrayOutputStream();
    // Autoflush and UTF-8 make the bytes match the UTF-8 decoding at the return.
    System.setOut(new PrintStream(emitted, true, "UTF-8"));
    try {
      event.emit();
    } finally {
      System.setOut(out);
    }
    return emitted.toString("UTF-8");
  }

  private static String pad(String s, int len) {
    // Left-justifies in a field of len spaces and never shortens a longer string; pad("3", 4)
    // gives "3   ".
    return String.format("%-" + len + "s", s);
  }

  @Test
  void emitsConfigAndTextAndNumericItems() throws Exception {
    EPSEvent event = new EPSEvent("OrderPlaced");
    event.setConfig("ORDERS");
    event.setEventData("customer", "Jane");
    event.setEventData("quantity", 3);
    assertEquals("Event on EPS.EVENTCHANNEL\n"
        + "EPS.EVENTNAME [" + pad("OrderPlaced", 32) + "]\n"
        + "EPS.CONFIG [" + pad("ORDERS", 64) + "]\n"
        + "EPS.NAME.01 [" + pad("customer", 32) + "]\n"
        + "EPS.DATA.01 [" + pad("Jane", 200) + "]\n"
        + "EPS.TYPE.01 [text   ]\n"
        + "EPS.NAME.02 [" + pad("quantity", 32) + "]\n"
        + "EPS.DATA.02 [" + pad("3", 200) + "]\n"
        + "EPS.TYPE.02 [numeric]\n", emit(event));
  }

  @Test
  void compatibilityModeFlagsConfigAndWritesNoTypes() throws Exception {
    EPSEvent event = new EPSEvent("OrderPlaced", true);
    event.setConfig("ORDERS");
    event.setEventData("customer", "Jane");
    event.setEventData("quantity", 3);
    String emitted = emit(event);
    // In compatibility mode the 64-wide config field splits into 48 for the name and 16 holding
    // ON.
    assertTrue(emitted.contains("EPS.CONFIG [" + pad("ORDERS", 48) + pad("ON", 16) + "]\n"));
    assertTrue(emitted.contains("EPS.DATA.02 [" + pad("3", 200) + "]\n"));
    assertFalse(emitted.contains("EPS.TYPE."));
  }

  @Test
  void blankDataItemNameIsReported() throws Exception {
    EPSEvent event = new EPSEvent("OrderPlaced");
    // A single space counts as blank, so Epsemit stops at item 01, leaves code 28 in EPS.ERROR and
    // prints nothing, and emit raises this message.
    event.setEventData(" ", "Jane");
    EPSEventException e = assertThrows(EPSEventException.class, () -> emit(event));
    assertEquals("Blank data item name", e.getMessage());
  }

  @Test
  void truncatesOverwritesConfigAndNumbersPastNine() throws Exception {
    // Inputs past their widths (40 against 32, and 210 against 200) are expected to be cut, not
    // rejected.
    EPSEvent event = new EPSEvent("N".repeat(40));
    event.setConfig("FIRST");
    event.setConfig("SECOND");
    event.setEventData("M".repeat(40), "V".repeat(210));
    // With the first item at 01, items 2 to 10 take suffixes 02 to 10, so %02d yields "10", not
    // "010".
    for (int i = 2; i <= 10; i++)
      event.setEventData("item" + i, i);
    String emitted = emit(event);
    assertTrue(emitted.contains("EPS.EVENTNAME [" + "N".repeat(32) + "]\n"));
    assertTrue(emitted.contains("EPS.CONFIG [" + pad("SECOND", 64) + "]\n"));
    assertTrue(emitted.contains("EPS.NAME.01 [" + "M".repeat(32) + "]\n"));
    assertTrue(emitted.contains("EPS.DATA.01 [" + "V".repeat(200) + "]\n"));
    assertTrue(emitted.contains("EPS.NAME.10 [" + pad("item10", 32) + "]\n"));
  }
}
