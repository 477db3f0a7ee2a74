// Stand-in for the CICS host's JCICS API: CICS can't be had here. Only what EPSEvent calls.
package com.ibm.cics.server;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in: a container holding bytes.
 */
public class Container {
  private byte[] data = new byte[0];

  /**
   * Store text in the container
   * 
   * @param text The text.
   */
  public void put(String text) {
    put(text.getBytes(StandardCharsets.UTF_8));
  }

  void put(byte[] bytes) {
    data = bytes;
  }

  /**
   * Get the stored bytes
   */
  public byte[] get() {
    return data;
  }
}
