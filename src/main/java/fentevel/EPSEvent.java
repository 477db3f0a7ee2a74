package fentevel;

import com.ibm.cics.server.Channel;
import com.ibm.cics.server.CicsConditionException;
import com.ibm.cics.server.Container;
import com.ibm.cics.server.Program;
import com.ibm.cics.server.Task;

/**
 * Class to represent an EPS Event. EPSEvent
 * encapsulates the CICS specific API used to emit a simple event.
 */
public class EPSEvent {
  static final private String COPYRIGHT = "Licensed Materials - "
      + "Property of IBM 5697-E93 (c) Copyright IBM Corp. 2008 All "
      + "Rights Reserved. US Government Users Restricted Rights - Use,"
      + " duplication or disclosure restricted by GSA ADP Schedule "
      + "Contract with IBM Corp.";

  // Constants
  static final private String EPSEMITPROGRAM = "EPSEMIT";
  static final private String EPSEVENTCHANNEL = "EPS.EVENTCHANNEL";
  static final private String EPSEVENTNAME = "EPS.EVENTNAME";
  static final private String EPSCONFIG = "EPS.CONFIG";
  static final private String EPSERROR = "EPS.ERROR";
  static final private String EPSDATASTUB = "EPS.DATA.";
  static final private String EPSNAMESTUB = "EPS.NAME.";
  static final private String EPSTYPESTUB = "EPS.TYPE.";
  /**
   * FILLER16 and FILLERON are both 16 characters long, so the config length stays the same in
   * either mode.
   */
  static final private String FILLER16 = "                ";
  static final private String FILLERON = "ON              ";
  static final private int EVENTNAMELEN = 32;
  static final private int EVENTCONFIGLEN = 48;
  static final private int EVENTDATANAMELEN = 32;
  static final private int EVENTDATAVALUELEN = 200;
  static final private int EVENTDATATYPELEN = 7;
  
  static final private String EPS_WRONG_CHANNEL_NAME = "Wrong Channel supplied";
  static final private String EPS_GET_CONTAINER_ERROR = "Get Container error";
  static final private String EPS_CONTAINER_LENGERR =  "Container length error";
  static final private String EPS_DATA_CONTAINER_MISMATCH =  "Data Container mismatch";
  static final private String EPS_PUT_CONTAINER_ERROR =  "Put Container error";
  static final private String EPS_BLANK_DATA_ITEM_NAME =  "Blank data item name";
  static final private String EPS_MQ_NOT_AVAILABLE =  "WMQ not available";
  static final private String EPS_MQ_OPEN_ERROR =  "WMQ Open error";
  static final private String EPS_MQ_PUT_ERROR =  "WMQ Put error";
  static final private String EPS_MQ_CLOSE_ERROR =  "WMQ Close Error";
  static final private String EPS_GETMAIN_ERROR =  "CICS GETMAIN error";
  static final private String EPS_FREEMAIN_ERROR =  "CICS FREEMAIN error";
  static final private String EPS_INVALID_NAME =  "Name contains invalid characters";
  static final private String EPS_CICS_VERSION_ERROR =  "CICS TS version is not 3.1 or 3.2";
  static final private String EPS_V41_WARNING =  "WARNING: This release of CICS offers new event specification capability to which you could migrate";
  static final private String EPS_TYPE_CONTAINER_IGNORED = "Type ignored for compatibilty";
  static final private String EPS_UNKNOWN_ERROR = "EPSEMIT returned an unknown error ";

  // Member data
  private Channel eventChannel = null;
  private Container eventNameContainer = null;
  private Container eventConfigContainer = null;
  private int dataIndex = 0;
  private boolean compatibleEvent = false;

  /**
   * Get an EPSEvent object
   * 
   * @param eventName The event name to be emitted.
   * 
   * @exception CicsConditionException Generic exception for CICS errors.
   */
  public EPSEvent(String eventName) throws CicsConditionException {
    this(eventName, false);
  }

  /**
   * compatibilityMode decides the config flag and whether type containers are written. The
   * one-argument constructor passes false.
   */
  public EPSEvent(String eventName, boolean compatibilityMode) throws CicsConditionException {
    compatibleEvent = compatibilityMode;

    // Create the channel to hold various containers

    eventChannel = Task.getTask().createChannel(EPSEVENTCHANNEL);

    // Create the container to hold the event name

    eventNameContainer = eventChannel.createContainer(EPSEVENTNAME);
    // The event name is stored as exactly 32 characters, truncated or blank-filled.
    eventNameContainer.put(pad(eventName, EVENTNAMELEN));
  }

  /**
   * Set the event configuration for the event
   * 
   * @param config The event configuration.
   * @throws CicsConditionException Generic exception for CICS errors.
   */
  public void setConfig(String config) throws CicsConditionException {
    // The config container is created only once, and later calls overwrite its content. The stored
    // value is always 48 + 16 = 64 characters.
    if (eventConfigContainer == null)
      eventConfigContainer = eventChannel.createContainer(EPSCONFIG);

    // In compatibility mode, append the "ON" flag after the configuration.

    if (compatibleEvent)    
      eventConfigContainer.put(pad(config, EVENTCONFIGLEN) + FILLERON);
    else
      eventConfigContainer.put(pad(config, EVENTCONFIGLEN) + FILLER16);
  }

  /**
   * Set event data
   * 
   * This call will create the necessary containers to contain the name/value
   * pair for event data.
   * 
   * @param name The data name
   * @param value The data value
   */
  public void setEventData(String name, String value)
      throws CicsConditionException {
    setEventData(name, value, "text");
  }

  /**
   * Set numeric event data
   *
   * This call will create the necessary containers to contain the data name/value
   * pair for a numeric event data.
   * 
   * @param name The data name
   * @param value The data value
   */
  public void setEventData(String name, int value)
      throws CicsConditionException {
    setEventData(name, String.valueOf(value), "numeric");
  }
  
  private void setEventData(String name, String value, String type)
      throws CicsConditionException {

    // Create name and data containers, using an index to create
    // unique container names.

    dataIndex++;
    // The suffix is at least two digits: 1 gives "01", 12 gives "12" and 100 gives "100". An
    // item's name, data and type containers share the suffix so they pair up.
    String s = String.valueOf(dataIndex);
    if (s.length() < 2)
      s = "0" + s;

    Container nameContainer = eventChannel.createContainer(EPSNAMESTUB + s);
    nameContainer.put(pad(name, EVENTDATANAMELEN));

    Container dataContainer = eventChannel.createContainer(EPSDATASTUB + s);
    dataContainer.put(pad(value, EVENTDATAVALUELEN));

     // Compatibility mode writes no type container. Its config ends with "ON" instead of blanks.
     if (!compatibleEvent) {
      Container typeContainer = eventChannel.createContainer(EPSTYPESTUB + s);
      typeContainer.put(pad(type, EVENTDATATYPELEN));
    }
  }

  /**
   * Emit an event.
   * 
   * Emit the accumulated event data according to the contents of the configuration string.
   * 
   * @throws CicsConditionException
   *           Generic exception for CICS errors.
   * @throws EPSEventException
   *           Generic exception for errors building and emitting the event.
   */
  public void emit() throws CicsConditionException, EPSEventException {
    // Emit the event by linking to EPSEMIT

    Program p = new Program();
    p.setName(EPSEMITPROGRAM);
    // EPSEMIT receives the containers on this channel, so setConfig and setEventData calls must
    // come before emit.
    p.link(eventChannel);

    // Check for an error 

    Container errorContainer = eventChannel.getContainer(EPSERROR);
    // A missing EPS.ERROR container is taken as a successful emit.
    if (errorContainer != null) {
      byte[] errorBytes = errorContainer.get();
      // The first four bytes are read as a big-endian signed int, so bytes 00 00 00 15 give 21.
      // The container must hold at least four bytes.
      int errorValue = (errorBytes[0] << 24) + ((errorBytes[1] & 0xFF) << 16)
          + ((errorBytes[2] & 0xFF) << 8) + (errorBytes[3] & 0xFF);
      String errorText = null;
      switch (errorValue) {
      case 21:  errorText = EPS_WRONG_CHANNEL_NAME; break;
      case 22:  errorText = EPS_GET_CONTAINER_ERROR; break;
      case 23:  errorText = EPS_CONTAINER_LENGERR; break;
      case 24:  errorText = EPS_GET_CONTAINER_ERROR; break;                       
      case 25:  errorText = EPS_DATA_CONTAINER_MISMATCH; break;
      case 26:  errorText = EPS_PUT_CONTAINER_ERROR; break;
      case 28:  errorText = EPS_BLANK_DATA_ITEM_NAME; break;
      case 30:  errorText = EPS_MQ_NOT_AVAILABLE; break;                         
      case 31:  errorText = EPS_MQ_OPEN_ERROR; break;
      case 32:  errorText = EPS_MQ_PUT_ERROR; break;                             
      case 33:  errorText = EPS_MQ_CLOSE_ERROR; break;                           
      case 40:  errorText = EPS_GETMAIN_ERROR; break;                          
      case 41:  errorText = EPS_FREEMAIN_ERROR; break;                             
      case 42:  errorText = EPS_INVALID_NAME; break;
      case 50:  errorText = EPS_CICS_VERSION_ERROR; break;
      case 91:  errorText = EPS_V41_WARNING; break;
      case 92:  errorText = EPS_TYPE_CONTAINER_IGNORED; break;
	  default:  errorText = EPS_UNKNOWN_ERROR + errorValue;
      }
 
      // Every code reaches this throw, including the warnings 91 and 92. Whenever EPS.ERROR
      // exists, the caller gets an exception.
      throw new EPSEventException(errorText);
    }
  }

  // Truncate or extend a string to a fixed length, blank-filling the end

  private String pad(String s, int len) {
    // Passing null throws NullPointerException. setLength truncates a longer string, or extends a
    // shorter one with '\0' characters.
    StringBuffer sb = new StringBuffer(s);
    sb.setLength(len);
    // Walk back from the end, turning the '\0' fill into blanks, and stop at the first non-null
    // character. For example, pad("ab", 4) gives "ab  " and pad("abcdef", 4) gives "abcd".
    // Trailing '\0' characters already in the input are blanked too.
    for (int i = len - 1; i >= 0; i--) {
      if (sb.charAt(i) != 0)
        break;

      sb.setCharAt(i, ' ');
    }
    return sb.toString();
  }

}
