// Stand-in for the CICS program EPSEMIT, which CICS runs on LINK: it can't be had here.
package com.ibm.cics.server;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for EPSEMIT: emits the event on the channel to standard output, each container's
 * value in brackets as stored. A data item whose name is all blanks emits nothing and leaves
 * EPS.ERROR holding code 28 as a four-byte big-endian int.
 */
class Epsemit {
  static final private int EPS_BLANK_DATA_ITEM_NAME = 28;

  static void run(Channel channel) {
    StringBuilder event = new StringBuilder("Event on " + channel.name + "\n");
    append(event, channel, "EPS.EVENTNAME");
    append(event, channel, "EPS.CONFIG");
    for (int i = 1;; i++) {
      String s = String.format("%02d", i);
      Container name = channel.getContainer("EPS.NAME." + s);
      if (name == null)
        break;
      if (new String(name.get(), StandardCharsets.UTF_8).isBlank()) {
        channel.createContainer("EPS.ERROR")
            .put(ByteBuffer.allocate(4).putInt(EPS_BLANK_DATA_ITEM_NAME).array());
        return;
      }
      append(event, channel, "EPS.NAME." + s);
      append(event, channel, "EPS.DATA." + s);
      append(event, channel, "EPS.TYPE." + s);
    }
    System.out.print(event);
  }

  // Append the container's value in brackets, where the channel has it

  private static void append(StringBuilder event, Channel channel, String name) {
    Container container = channel.getContainer(name);
    if (container != null)
      event.append(name).append(" [")
          .append(new String(container.get(), StandardCharsets.UTF_8)).append("]\n");
  }
}
