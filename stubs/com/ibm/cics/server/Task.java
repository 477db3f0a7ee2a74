// Stand-in for the CICS host's JCICS API: CICS can't be had here. Only what EPSEvent calls.
package com.ibm.cics.server;

/**
 * Stand-in: the CICS task the program runs in.
 */
public class Task {

  /**
   * Get the current task
   */
  public static Task getTask() {
    return new Task();
  }

  /**
   * Create a new empty channel
   * 
   * @param name The channel name.
   */
  public Channel createChannel(String name) {
    // Unlike JCICS, this stub accepts any channel name unchecked.
    return new Channel(name);
  }
}
