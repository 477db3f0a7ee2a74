// Stand-in for the CICS host's JCICS API: CICS can't be had here. Only what EPSEvent calls.
package com.ibm.cics.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: a named set of containers passed to a linked program.
 */
public class Channel {
  final String name;
  private final Map<String, Container> containers = new HashMap<>();

  Channel(String name) {
    this.name = name;
  }

  /**
   * Create a container on this channel
   * 
   * @param name The container name.
   */
  public Container createContainer(String name) {
    Container container = new Container();
    containers.put(name, container);
    return container;
  }

  /**
   * Get a container of this channel, or null where there is none
   * 
   * @param name The container name.
   */
  public Container getContainer(String name) {
    return containers.get(name);
  }
}
