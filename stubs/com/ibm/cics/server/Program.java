// Stand-in for the CICS host's JCICS API: CICS can't be had here. Only what EPSEvent calls.
package com.ibm.cics.server;

/**
 * Stand-in: a CICS program to link to. Only EPSEMIT is defined, by its stand-in Epsemit.
 */
public class Program {
  private String name;

  /**
   * Set the program name
   * 
   * @param name The program name.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Link to the program, passing it the channel
   * 
   * @param channel The channel.
   * @throws CicsConditionException The program is not defined.
   */
  public void link(Channel channel) throws CicsConditionException {
    // JCICS raises InvalidProgramIdException, a subclass, for an undefined program; this stub
    // throws the base class.
    if (!"EPSEMIT".equals(name))
      throw new CicsConditionException("Program " + name + " is not defined");
    Epsemit.run(channel);
  }
}
