/*
 * Connects an ADP CarInterface to the EOBDHardware contract. open tries each serial port until one
 * opens, lets the adapter detect the vehicle protocol, and turns the reported protocol name into a
 * numeric code. That code decides how createRequestString frames each request and how rawService
 * parses the answers, so requests need a successful open first. AdpException codes are translated
 * into EOBDException subclasses, and a probe request separates a lost link from a single failed
 * request. Heavy-duty J1939 traffic goes through rawServiceHD.
 */
package autocom.eobd;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.eobd.heavyDuty.EOBDAnswerHD;

import java.util.Vector;

import wow.basic.communication.SerialPortInfo;
import wow.eobd.EOBDAnswer;
import wow.eobd.EOBDException;
import wow.eobd.EOBDExceptionCommunicationError;
import wow.eobd.EOBDExceptionCommunicationLost;
import wow.eobd.EOBDExceptionHardwareNotFound;
import wow.eobd.EOBDExceptionIllegalParameter;
import wow.eobd.EOBDExceptionUndefined;
import wow.eobd.EOBDExceptionUnknownProtocol;
import wow.eobd.EOBDHardware;
import wow.eobd.EOBDRequest;

public class EOBDHardwareADP implements EOBDHardware
{
  private  boolean debugMessages = false;
  /**
   * Value returned by getInitialisationStatus: 6 after a successful open, 0 after close.
   */
  private  int status = 0;
  /**
   * Set by open from the adapter's protocol name: 0 none, 1 J1850 PWM, 2 J1850 VPW, 3 ISO 9141-2,
   * 4 ISO 14230-4, 5 to 8 ISO 15765-4 CAN, 9 SAE J1939, 10 ISO 15765-4 scan.
   */
  private  int protocol = 0;
  /**
   * True only for protocols 7 and 8 (29-bit CAN); rawService passes it to each CAN answer.
   */
  private  boolean dataLink29bit = false;
  /**
   * Selects the heavy-duty detection call in open; open then clears it and sets it again only when
   * J1939 is detected.
   */
  private  boolean isHeavyDuty = false; 
  private  CarInterface hardware = null;
  /**
   * ADP data-link ids from setInitializationOrder; while null, open uses the adapter's default
   * detection order.
   */
  private int[] adpInitializationOrder = null;
  /**
   * True when open's port loop found the adapter already open, so close leaves the adapter open;
   * it changes only inside that loop.
   */
  private boolean adpWasOpen = false;
  
  public static final int HKEY_CLASSES_ROOT = 0x80000000;
  public static final int HKEY_CURRENT_USER = 0x80000001;
  public static final int HKEY_LOCAL_MACHINE = 0x80000002;  

  public int getProtocol()
  {
    return protocol;
  }

  public void setDebugMessages(boolean on)
  {
    this.debugMessages = on;
  }

  public boolean isHeavyDuty()
  {
    return isHeavyDuty;
  }

  public void setHeavyDuty(boolean set)
  {
    this.isHeavyDuty = set;
  }

  public EOBDHardwareADP(CarInterface carInterface, boolean isHeavyDuty) 
  {
    this.isHeavyDuty = isHeavyDuty;
    this.hardware = carInterface;
    status = 0;
    protocol = 0;
    dataLink29bit = false;
  }

  /**
   * Leaves isHeavyDuty false, so open takes the passenger-car detection path.
   */
  public EOBDHardwareADP(CarInterface carInterface) 
  {
    this.hardware = carInterface;
    status = 0;
    protocol = 0;
    dataLink29bit = false;
  }

  public String getCommunicationLog()
  {
    return hardware.getCommunicationLog();
  }

  /**
   * When the system property read_only is "true", create gets false as its second argument,
   * otherwise true; an AdpException becomes an EOBDExceptionCommunicationError with code 9 and the
   * adapter message.
   */
  public void create(CarInterfaceCallback callback) throws EOBDException
  {
    try 
    {	  
      if ("true".equals(System.getProperty("read_only")))
      {
        hardware.create(callback, false);
      }
      else if (hardware != null) 
      {
        hardware.create(callback, true);
      }
    }
    catch (AdpException ex) 
    {
      throw new EOBDExceptionCommunicationError(9, "EOBDHardwareADP: unable to create connection to ADP Interface (" + ex.getMessage() + ")", "");
    }
  }


  public void destroy() throws EOBDException
  {
    try
    {
      hardware.destroy();
    } 
    catch(AdpException ex) 
    {
      throw new EOBDExceptionCommunicationError(9, "EOBDHardwareADP: unable to destroy connection to ADP Interface (" + ex.getMessage() + ")", "");
    }

  }
  
  public int getInitialisationStatus()
  {
    return status;
  }

  /**
   * Only service 0 gives true; every other number, listed or not, gives false.
   */
  public boolean isServiceSupported(int serviceNo)
  {
    switch (serviceNo)
    {
       case 0 : return true;
       case 1 : return false;
       case 2 : return false;
       case 3 : return false;
       case 4 : return false;
       case 5 : return false;
       case 6 : return false;
       case 7 : return false;
       case 8 : return false;
       case 9 : return false;
      case 98 : return false;
      case 99 : return false;
      default : return false;
    }
  }

   /**
    * Returns false if the adapter is not open. A busy adapter gets resetAdp, and the result is
    * true only if it is no longer busy afterwards. Any exception from the checks or the reset
    * yields false instead of propagating.
    */
   public boolean reset()
   {
        try
        {
            if (!hardware.getAdpIsOpen())
            {
                return false;
            }
            else
            {
                if(hardware.isBusy(false))
                   hardware.resetAdp();
                try
                {
                    return (!hardware.isBusy(false));
                }
                catch(Exception e)
                {
                    return false;
                }
           }
           
        }
        catch(Exception ex)
       {
           return false;
        }
    }

  /**
   * Maps EOBD protocol ids to ADP data-link ids in order: 1 to 6, 2 to 7, 3 or 4 to 1, and 5 to 8
   * to 9, with 1 and 9 added only once; other ids are dropped. For example {3, 5, 4, 1, 6} gives
   * [1, 9, 6]. An empty order yields an empty array rather than null, so open still uses the
   * explicit-order call.
   */
  public void setInitializationOrder(int[] order) throws EOBDException
  {
    Vector tmp = new Vector();

    adpInitializationOrder = new int[order.length];
    // translate the EOBD initialization order ids into ADP data link ids
    for (int i=0; i < order.length; i++)
    {
      switch (order[i])
      {
        case 1:
          tmp.addElement(new Integer(6));
        break;
        case 2:
          tmp.addElement(new Integer(7));
        break;
        case 3:
        case 4:
          if (!tmp.contains(new Integer(1)))
          {
            tmp.addElement(new Integer(1));
          }
          break;
        case 5:
        case 6:
        case 7:
        case 8:
          if (!tmp.contains(new Integer(9)))
          {
            tmp.addElement(new Integer(9));
          }
          break;
      }

    }
    // The result is rebuilt at the true size because merged and dropped ids can make it shorter
    // than order.
    adpInitializationOrder = new int[tmp.size()];
    for (int i=0; i < tmp.size(); i++)
    {
      adpInitializationOrder[i] = ((Integer)tmp.elementAt(i)).intValue();
    }
  }

  public void open(SerialPortInfo[] commPorts) throws EOBDException
  {
    boolean error = false;
    AdpException errEx = null;
    // A failed reset (adapter closed or still busy) leads to a close, ignoring errors, so the port
    // loop below reopens it.
    boolean success = reset();
    if(!success) {
            try {
                hardware.closeAdp(); 
            } catch (Exception e) { e.printStackTrace(); }
    }
    if (!hardware.getAdpIsOpen()) {
      if (commPorts.length == 0) {
        debugMessage("openAdp: no comport specified ");
        throw new EOBDExceptionIllegalParameter(17,"ADP: no comport specified", "open()");
      }
      // Ports are tried in array order, with a 1.5 s pause before each attempt, and the first
      // success ends the loop. A failing port is closed before the next one is tried, and only the
      // last failure is kept.
      for (int portNr=0; portNr < commPorts.length; portNr++) {
        try {
          debugMessage("openAdp: '" + commPorts[portNr].getPortName() + "," + commPorts[portNr].getBaudRate() + "'");
          if(!hardware.getAdpIsOpen()) {
            try {
              Thread.sleep(1500);
            } catch (InterruptedException e) {}
            hardware.openAdp(commPorts[portNr],true);
            adpWasOpen = false;
          } else adpWasOpen = true; 
          error= false;
          errEx= null;
          break;
        } catch (AdpException ex) {
          try {
            hardware.closeAdp();
          } catch (Exception ex1) {}
          error = true;
          errEx = ex;
        }
      }
      if (error) 
      {
        debugMessage("Exception:" + errEx.getErrCode() + " - " + errEx.getLocalizedMessage());
        // When every port failed, the last error becomes hardware-not-found, unless its message
        // starts with the device-already-open text; in that case open goes on to protocol
        // detection after the 2.5 s pause.
        if (!errEx.getMessage().startsWith("ie_Open - device already open")) {
          throw new EOBDExceptionHardwareNotFound(18, "ADP:" + errEx.toString(), "open()");
        }
      }
      try {
                    Thread.sleep(2500);
                }
                catch (InterruptedException e)
                {
                }

    }
    String protocolStr;
    try {
      // The heavy-duty flag takes priority, then an order from setInitializationOrder, then the
      // adapter default.
      if (isHeavyDuty) {
         protocolStr = hardware.openEOBD(true);         
                }
                else
                {
                    if (adpInitializationOrder != null)
               {
        			    protocolStr = hardware.openEOBD(adpInitializationOrder);
                    }
                    else
                    {
                        protocolStr = hardware.openEOBD();
                    }
                }
    } catch (AdpException ex) {
		  debugMessage("Exception:" + ex.getErrCode() + " - " + ex.getLocalizedMessage());
		  // The listed adapter codes become EOBDExceptionUnknownProtocol and any other code a
		  // plain EOBDException, both with code 18.
		  switch(ex.getErrCode()) {
            case 1005:
            case 1002:
            case 1009:
            case 1008:
            case 1007:
            case 1004:
                throw new EOBDExceptionUnknownProtocol(18,"ADP:" + ex.toString(),"open()");
            default:
		throw new EOBDException(18,"ADP:" + ex.toString(),"open()");
		  }
    }
    isHeavyDuty = false;
    protocol = 0;
    // Names must match exactly; protocols 1 and 2 each accept two spellings. An unmatched name
    // leaves protocol 0 and is rejected below.
    if ("ISO 9141-2 (CARB)".equals(protocolStr))
    {
       protocol = 3;
       dataLink29bit = false;
    }
    else if ("ISO 14230-4 (KW2000)".equals(protocolStr))
    {
       protocol = 4;
       dataLink29bit = false;
    }
    else if ("ISO 519-4 (PWM)".equals(protocolStr))
    {
       protocol = 1;
       dataLink29bit = false;
    }
    else if ("ISO 519-4 (SAE-J1850 PWM)".equals(protocolStr))
    {
       protocol = 1;
       dataLink29bit = false;
    }
    else if ("ISO 519-4 (VPW)".equals(protocolStr))
    {
       protocol = 2;
       dataLink29bit = false;
    }
    else if ("ISO 519-4 (SAE-J1850 VPW)".equals(protocolStr))
    {
       protocol = 2;
       dataLink29bit = false;
    }
    else if ("ISO 15765-4 (CAN 11-250)".equals(protocolStr))
    {
       protocol = 5;
       dataLink29bit = false;
    }
    else if ("ISO 15765-4 (CAN 11-500)".equals(protocolStr))
    {
       protocol = 6;
       dataLink29bit = false;
    }
    else if ("ISO 15765-4 (CAN 29-500)".equals(protocolStr))
    {
       protocol = 7;
       dataLink29bit = true;
    }
    else if ("ISO 15765-4 (CAN 29-250)".equals(protocolStr))
    {
       protocol = 8;
       dataLink29bit = true;
    }
    else if ("SAE J1939-21".equals(protocolStr))
    {
       protocol = 9;
       dataLink29bit = false;
       isHeavyDuty = true;
    }
    else if ("Scan ISO 15765-4".equals(protocolStr))
    {
       protocol = 10;
       dataLink29bit = false;
    }
    if (protocol == 0)
    { 
        throw new EOBDExceptionUnknownProtocol(18,"ADP: Protocol could not be detected or unknown protocol!", "open()");
    }
    debugMessage("Protocol:" + protocolStr);
    status = 6;
  }

  /**
   * If closeEOBD fails with adapter code 1002 or 3004, resetAdp is tried; other codes are ignored.
   * The adapter is closed only when open did not find it already open. status returns to 0 in
   * every case, but protocol keeps its last value.
   */
  public void close() throws EOBDException
  {
    try 
    { 
       reset();
      hardware.closeEOBD();
    } 
    catch (AdpException ex) 
    {
              if((ex.getErrCode()==1002)||(ex.getErrCode()==3004))
               {
                try
                {
                    hardware.resetAdp();
                }
                catch(Exception e){}
                }
    }
    try 
    { 
      if(!adpWasOpen) {
        hardware.closeAdp();
      }
    } 
    catch (AdpException ex) 
    {
    }
    status = 0;
  }

  /**
   * Two upper-case hex digits of the low byte: 5 gives "05", 0xC3 gives "C3", and 0x1A3 gives
   * "A3".
   */
  private String toHexStr(int value)
  {
    String tmp = ("0" + Integer.toHexString(value));
    tmp = tmp.toUpperCase();
    return tmp.substring(tmp.length() -2);
  }

  /**
   * Frames the request as space-separated hex: header, service byte, then each data byte. Service
   * 1 with data {0x0C} gives "61 6A F1 01 0C" for protocol 1, "C2 33 F1 01 0C" for protocol 4 and
   * "02 01 0C" for CAN. Protocol 0 or 10 throws, so nothing can be framed before open or under the
   * scan protocol.
   */
  private String createRequestString(EOBDRequest request) throws EOBDExceptionUndefined
  {
    StringBuffer sb = new StringBuffer();
    int[] reqData = request.getData();
    switch (protocol)
    {
      case 1:
        sb.append("61 6A F1");
        break;
      case 2:
      case 3:
        sb.append("68 6A F1");
        break;
      case 4:
        // 0xC0 plus the length of service and data: one data byte gives 0xC0 + 2 = 0xC2.
        int firstByte = (0xC0 + (reqData.length + 1));
        sb.append(this.toHexStr(firstByte));
        sb.append(" 33 F1");
        break;
      case 5:
      case 6:
      case 7:
      case 8:
        sb.append(this.toHexStr(reqData.length + 1));
        break;
      // J1939 requests carry no header bytes
      case 9:
        break;
      default:
        throw new EOBDExceptionUndefined(3, "unsuported protocol or not initialized!", "open()");
   }
   int service = request.getService();
   // For J1939 a service of 0 is omitted, and the final trim drops the leading space, so service 0
   // with {0xFE, 0xCA} gives "FE CA".
   if (protocol != 9)
   {
     sb.append(" ");
     sb.append(this.toHexStr(service));
   }
   else if (service != 0)
   {
     sb.append(this.toHexStr(service));
   }
   for (int n=0; n < reqData.length; n++)
   {
     sb.append(" ");
     sb.append(this.toHexStr(reqData[n]));
   }
   return new String(sb).trim();
  }

  public void setSimulationData(String data)
  {
    try
    {
      hardware.setSimulationData(data);
    }
    catch (Exception ex)
    {
    }
  }


  /**
   * An EOBDExceptionUndefined from framing propagates before anything is sent; each returned line
   * becomes one EOBDAnswer.
   */
  public EOBDAnswer[] rawService( EOBDRequest request ) throws EOBDException
  {
    String s = createRequestString(request);
    String[] buffer = (String[])null;
        debugMessage("Request: " + s);
    try
    {
              buffer = hardware.sendEOBDMessage(s);
        }
        catch(AdpException ex)
        {
            debugMessage("Exception:" + ex.getErrCode() + " - " + ex.getLocalizedMessage());
            // Listed codes are reported at once as communication lost, keeping the adapter code.
            // Any other code triggers a service 1 PID 1 probe: if the probe fails the link is
            // reported lost, and if it succeeds the original failure is reported as a
            // communication error, both with code 18. The original request is not retried.
            switch(ex.getErrCode())
            {
            case 1000:
            case 1001:
            case 1004:
            case 1008:
            case 1009:
            case 2000:
            case 3004:
            case 3005:
            case 5006:
            {
                  throw new EOBDExceptionCommunicationLost(ex.getErrCode(),ex.toString(),"");
            }
              default:
            {
                try {
                    debugMessage("trying Service 1 Pid 1 to check communication...");
                    EOBDRequest tryRequest = new EOBDRequest(0x01, new int[] {0x01});
                    String requestStr = createRequestString(tryRequest);
                    buffer = hardware.sendEOBDMessage(requestStr); 
                    debugMessage("communication succesful");                 
                  } catch(AdpException ex2) {
                  throw new EOBDExceptionCommunicationLost(18,"ADP: " + ex.toString(),"rawService()");
                }
    
                throw new EOBDExceptionCommunicationError(18,"ADP: " + ex.toString(),"rawService()");
            }
        }
    }
    int numAnswers = buffer.length;
    EOBDAnswer result[] = new EOBDAnswer[numAnswers];
    // CAN answers get true plus the 29-bit flag, J1939 uses the one-argument constructor, and the
    // other protocols pass false twice.
    if ((protocol == 5) || (protocol == 6) || (protocol == 7) || (protocol == 8))
    {
      for (int n=0; n < numAnswers; n++)
      {
        result[n] = new EOBDAnswer(buffer[n], true, dataLink29bit);
        debugMessage("Answer " + (n+1) + " :" + buffer[n]);
      }
    } else if (protocol == 9) {
      for (int n=0; n < numAnswers; n++)
      {
        result[n] = new EOBDAnswer(buffer[n]);
        debugMessage("Answer " + (n+1) + " :" + buffer[n]);
      }
    } else {
      for (int n=0; n < numAnswers; n++)
      {
        result[n] = new EOBDAnswer(buffer[n], false, false);
        debugMessage("Answer " + (n+1) + " :" + buffer[n]);
      }
    }
    return result;
  }

  /**
   * Throws EOBDException with code 3 every time, as do service1 through serviceX below.
   */
  public byte[] rawCommunication( byte[] ba) throws EOBDException
  {
          throw new EOBDException(3, "Method rawCommunication() not implemented!", "rawCommunication()");
  }

  public EOBDAnswer[] service1(int pid) throws EOBDException
  {
          throw new EOBDException(3, "Method service1() not implemented!", "service1()");
  }

  public EOBDAnswer[] service2(int pid, int frameNo) throws EOBDException
  {
          throw new EOBDException(3, "Method service2() not implemented!", "service2()");
  }

  public EOBDAnswer[] service3() throws EOBDException
  {
          throw new EOBDException(3, "Method service3() not implemented!", "service3()");
  }

  public EOBDAnswer[] service4() throws EOBDException
  {
          throw new EOBDException(3, "Method service4() not implemented!", "service4()");
  }

  public EOBDAnswer[] service5(int pid, int sensorCode) throws EOBDException
  {
          throw new EOBDException(3, "Method service5() not implemented!", "service5()");
  }

  public EOBDAnswer[] service6(int tid) throws EOBDException
  {
          throw new EOBDException(3, "Method service6() not implemented!", "service6()");
  }

  public EOBDAnswer[] service7() throws EOBDException
  {
          throw new EOBDException(3, "Method service7() not implemented!", "service7()");
  }

  public EOBDAnswer[] service8(int tid) throws EOBDException
  {
          throw new EOBDException(3, "Method service8() not implemented!", "service8()");
  }

  public EOBDAnswer[] service9(int informationType) throws EOBDException
  {
          throw new EOBDException(3, "Method service9() not implemented!", "service9()");
  }

  public EOBDAnswer[] serviceX(int serviceNo, int arg1, int arg2) throws EOBDException
  {
          throw new EOBDException(3, "Method serviceX() not implemented!", "serviceX()");
  }

  /**
   * Prints to standard output only after setDebugMessages(true).
   */
  private void debugMessage(String debugMessageStr) 
  { 
    if (this.debugMessages)
    {
      System.out.println(".debug.EOBDHardwareADP... " + debugMessageStr); 
    }
  }

// SAE J1939 (heavy duty)
  public EOBDAnswerHD[] rawServiceHD(String service, String pgn) throws EOBDException
  {
    // The frame is the trimmed service, a space and the PGN, or the trimmed service alone when the
    // PGN is empty; the debug line shows only the PGN.
    String[] buffer = (String[])null;
    debugMessage("Request: " + pgn);
    try
    {
      // consists of service and pgn
      buffer = hardware.sendEOBDHDMessage(service.trim() + (pgn.equals("") ? "" : " ") + pgn);
    }
    catch(AdpException ex)
    {
      debugMessage("Exception:" + ex.getErrCode() + " - " + ex.getLocalizedMessage());
            // Same classification as rawService, but the probe is service 0 with {0xFE, 0xCA},
            // framed by createRequestString and sent over the normal EOBD channel.
            switch(ex.getErrCode())
            {
          case 1000:
          case 1001:
          case 1004:
          case 1008:
          case 1009:
          case 2000:
          case 3004:
          case 3005:
          case 5006:
            {
                  throw new EOBDExceptionCommunicationLost(ex.getErrCode(),ex.toString(),"");
            }
              default:
            {
                try {
                    EOBDRequest tryRequest = new EOBDRequest(0x00, new int[] {0xFE, 0xCA});
                    String requestStr = createRequestString(tryRequest);
                    buffer = hardware.sendEOBDMessage(requestStr);
            debugMessage("communication succesfull");
        } catch(AdpException ex2) {
            throw new EOBDExceptionCommunicationLost(18,"ADP: " + ex.toString(),"rawServiceHD()");
          }
                throw new EOBDExceptionCommunicationError(18,"ADP: " + ex.toString(),"rawServiceHD()");
      }
    }
    }
        // For service "*605E" the reply is not parsed and null is returned, so callers of that
        // service get no array.
        if (service.equals("*605E")) 
        {
          return null;
        }
    EOBDAnswerHD result[] = new EOBDAnswerHD[buffer.length];
    for (int n=0; n < buffer.length; n++)
    {
      result[n] = new EOBDAnswerHD(buffer[n]);
      debugMessage("Answer " + (n+1) + " :" + buffer[n]);
    }

    return result;
  }
                
} // class EOBDHardwareADP
