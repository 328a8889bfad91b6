package wow.eobd;

import autocom.basic.Tools;
import autocom.eobd.heavyDuty.EOBDAnswerHD;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow3;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow4;
import java.util.HashMap;
import wow.eobd.results.EOBDResultPerformanceTracking;

public class EOBDInterface
{				
  private EOBDHardware device;
  static EOBDAnswer[] data;
  
  /**
   * Command: In-use performance tracking.
   * Reads the message count (service 9, info type 7) and then
   * the tracking counters (service 9, info type 8).
   *
   * @return one result per group of 8 counter messages
   */
  private EOBDResultPerformanceTracking[] doGetInUsePerformanceTracking() throws EOBDException {
    EOBDAnswer[] data = service9(7);
    int messageCount = 0;

    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 9, 7, 0);
      messageCount += data[n].getDataByte(1);
    }
    int answerCount = messageCount / 8;
    data = service9(8);
    if (data.length != messageCount) {
      throw new EOBDExceptionProtocol(12, "In-use Performance Tracking: unexpected number of messages", "");
    }
    EOBDResultPerformanceTracking[] result = new EOBDResultPerformanceTracking[answerCount];
    int sp = 0;
    for (int resNo = 0; resNo < answerCount; resNo++) {
      checkMessageLength(data[sp], 6, 9, 8, 0);
      int[] counterBuffer = new int[16];
      int lastEcu = data[sp].getSender();
      int tp = 0;
      for (int n = 0; n < 8; n++) {
        int[] buf = data[sp].getData();
        counterBuffer[tp] = (buf[2] << 8) + buf[3];
        tp++;
        counterBuffer[tp] = (buf[4] << 8) + buf[5];
        tp++;
        sp++;
      }
      result[resNo] = new EOBDResultPerformanceTracking(lastEcu, 9, 8, 0, counterBuffer);
    }
    return result;
  }
  
  private boolean demoMode = false;
  private String demofile = new String();
  public boolean isDemoMode() {
    return demoMode;
  }
  public void setDemoMode(boolean demoMode, String demofile) {
    this.demoMode = demoMode;
    this.demofile = demofile;
  } 

	private final String PGN_DM1 = "00 FE CA";
	private final String PGN_DM2 = "00 FE CB";
	private final String PGN_DM3 = "00 FE CC";
	private final String PGN_DM4 = "00 FE CD";
	private final String PGN_DM5 = "00 FE CE";
	private final String PGN_DM6 = "00 FE CF";
	private final String PGN_DM7 = "00 E3 00";
	private final String PGN_DM8 = "00 FE D0";
	private final String PGN_DM9 = "00 FE D1";
	private final String PGN_DM10 = "00 FE D2";
	private final String PGN_DM11 = "00 FE D3";
	private final String PGN_DM12 = "00 FE D4";
	private final String PGN_DM13 = "00 DF 00";
	
	private final String PGN_DM19 = "00 D3 00";
	private final String PGN_DM20 = "00 C2 00";
	private final String PGN_DM21 = "00 C1 00";
	private final String PGN_DM22 = "00 C3 00";
	private final String PGN_DM23 = "00 FD B5";
	private final String PGN_DM24 = "00 FD B6";

	private final String PGN_VIN = "00 FE EC";
	
	private final int DM1 = 1;
	private final int DM2 = 2;
	private final int DM3 = 3;
	private final int DM4 = 4;
	private final int DM5 = 5;
	private final int DM6 = 6;
	private final int DM7 = 7;
	private final int DM8 = 8;
	private final int DM9 = 9;
	private final int DM10 = 10;
	private final int DM11 = 11;
	private final int DM12 = 12;
	private final int DM13 = 13;
	
	private final int DM19 = 19;
	private final int DM20 = 20;
	private final int DM21 = 21;
	private final int DM22 = 22;
	private final int DM23 = 23;
	private final int DM24 = 24;
	
	private final String PGN_EEC2 = "00 F0 03";
	private final String PGN_EEC1 = "00 F0 04";
	private final String PGN_SCR1 = "00 FD 6E";
	private final String PGN_IT6 = "00 FE 87";
	private final String PGN_ET1 = "00 FE EE";
	private final String PGN_CCVS = "00 FE F1";
	private final String PGN_IC1 = "00 FE F6";
	
	private final int DEC_VIN = 65260;
	private final int DEC_EEC2 = 61443;
	private final int DEC_EEC1 = 61444;
	private final int DEC_SCR1 = 64878;
	private final int DEC_IT6 = 65159;
	private final int DEC_ET1 = 65262;
	private final int DEC_CCVS = 65265;
	private final int DEC_IC1 = 65270;
	
	private final String ID_VIN = "VIN";
	private final String ID_EEC2 = "EEC2";
	private final String ID_EEC1 = "EEC1";
	private final String ID_SCR1 = "SCR1";
	private final String ID_IT6 = "IT6";
	private final String ID_ET1 = "ET1";
	private final String ID_CCVS = "CCVS";
	private final String ID_IC1 = "IC1";
	
	private String getCommand(int dm)
	{
		String command = new String();
		switch(dm)
		{
			case DM1: command = PGN_DM1;break;
			case DM2: command = PGN_DM2;break;
			case DM3: command = PGN_DM3;break;
			case DM4: command = PGN_DM4;break;
			case DM5: command = PGN_DM5;break;
			case DM6: command = PGN_DM6;break;
			case DM7: command = PGN_DM7;break;
			case DM8: command = PGN_DM8;break;
			case DM9: command = PGN_DM9;break;
			case DM10: command = PGN_DM10;break;
			case DM11: command = PGN_DM11;break;
			case DM12: command = PGN_DM12;break;
			case DM13: command = PGN_DM13;break;
			case DM19: command = PGN_DM19;break;
			case DM20: command = PGN_DM20;break;
			case DM21: command = PGN_DM21;break;
			case DM22: command = PGN_DM22;break;
			case DM23: command = PGN_DM23;break;
			case DM24: command = PGN_DM24;break;
			case DEC_VIN: command = PGN_VIN;break;
			case DEC_EEC2: command = PGN_EEC2;break;
			case DEC_EEC1: command = PGN_EEC1;break;
			case DEC_SCR1: command = PGN_SCR1;break;
			case DEC_IT6: command = PGN_IT6;break;
			case DEC_ET1: command = PGN_ET1;break;
			case DEC_CCVS: command = PGN_CCVS;break;
			case DEC_IC1: command = PGN_IC1;break;
		}
		
		return command;
	}
	
	private int[] getCommandStr(int dm)
	{
		String command = getCommand(dm);
		String[] parts = Tools.getStringArray(command, " ");
		int[] retArr = new int[parts.length];
		
		for(int i = 0; i<parts.length; i++)
		{
			retArr[i] = Integer.parseInt(parts[i], 16); 
		}
		
		return retArr;
	}
	
	private String GetId(int decId)
	{
		String strId = new String();
		switch(decId)
		{
			case DEC_VIN: strId = ID_VIN;break;
			case DEC_EEC2: strId = ID_EEC2;break;
			case DEC_EEC1: strId = ID_EEC1;break;
			case DEC_SCR1: strId = ID_SCR1;break;
			case DEC_IT6: strId = ID_IT6;break;
			case DEC_ET1: strId = ID_ET1;break;
			case DEC_CCVS: strId = ID_CCVS;break;
			case DEC_IC1: strId = ID_IC1;break;
		}
		return strId;
	}
	
	private int ExtractBits_Hd(int onebyte, int startbit, int stopbit)
	{
		int retVal = 0;
		int exp = 0;
		int mask = 0;
		
		if(stopbit == 0)
		{
			stopbit = startbit;
		}
		
		retVal = onebyte >> (startbit - 1);
		
		exp = stopbit - startbit + 1;
		mask = ((int)(Math.pow(2, exp)) - 1);
 		
		retVal = retVal & mask;
		
		return retVal;
	}
	
	private int ExtractBits_Hd(int onebyte, int startbit)
	{
		return ExtractBits_Hd(onebyte, startbit, 0);
	}
	
	private EOBDHDIntRow4[][] DTC(int dm)
	throws EOBDException
	{	
		EOBDAnswerHD[] result = sendAndRecieveHD(dm);
		
		EOBDHDIntRow4[][] retArr = new EOBDHDIntRow4[result.length][3];
		
		int count = result.length;
		for(int i = 0; i < count; i++)
		{
			int mil = ExtractBits_Hd(result[i].getDataByte(1), 7, 8);
	    int rsl = ExtractBits_Hd(result[i].getDataByte(1), 5, 6);
	    int awl = ExtractBits_Hd(result[i].getDataByte(1), 3, 4);
	    int prl = ExtractBits_Hd(result[i].getDataByte(1), 1, 2);
	    
	    int flashmil = ExtractBits_Hd(result[i].getDataByte(2), 7, 8);
	    int flashrsl = ExtractBits_Hd(result[i].getDataByte(2), 5, 6);
	    int flashawl = ExtractBits_Hd(result[i].getDataByte(2), 3, 4);
	    int flashprl = ExtractBits_Hd(result[i].getDataByte(2), 1, 2);
 	    
			int cm = ExtractBits_Hd(result[i].getDataByte(6), 8, 8);
	    if(cm != 0)
	    {
				throw new EOBDExceptionProtocol(16,
					"DM " + dm + "|" +
					"Unsupported SPN Conversion Method, " + cm, "");   
	    }
	   
	    int spn = result[i].getDataByte(3);
	    spn |= result[i].getDataByte(4) << 8;
	    spn |= ExtractBits_Hd(result[i].getDataByte(5), 6, 8) << 16;
	    
	    int fmi = ExtractBits_Hd(result[i].getDataByte(5), 1, 5);		    
	    int oc = ExtractBits_Hd(result[i].getDataByte(6), 1, 7);
	    
			retArr[i][0] = new EOBDHDIntRow4();
			retArr[i][0].ECU = result[i].getDataByte(0);
			retArr[i][0].Value0 = mil;
			retArr[i][0].Value1 = rsl;
			retArr[i][0].Value2 = awl;
			retArr[i][0].Value3 = prl;
			
			retArr[i][1] = new EOBDHDIntRow4();
			retArr[i][1].ECU = result[i].getDataByte(0);
			retArr[i][1].Value0 = flashmil;
			retArr[i][1].Value1 = flashrsl;
			retArr[i][1].Value2 = flashawl;
			retArr[i][1].Value3 = flashprl;

			retArr[i][2] = new EOBDHDIntRow4();
			retArr[i][2].ECU = result[i].getDataByte(0);
			retArr[i][2].Value0 = spn;
			retArr[i][2].Value1 = fmi;
			retArr[i][2].Value2 = oc;			
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow4[][] getDM1()
	throws EOBDException
	{
		return DTC(1);
	}
	
	public EOBDHDIntRow4[][] getDM2()
	throws EOBDException
	{
		return DTC(2);
	}

	public EOBDHDIntRow4[][] getDM6()
	throws EOBDException
	{
		return DTC(6);
	}
	
	public EOBDHDIntRow4[][] getDM12()
	throws EOBDException
	{
		return DTC(12);
	}
	
	public EOBDHDIntRow4[][] getDM23()
	throws EOBDException
	{
		return DTC(23);
	}
	
	public EOBDHDIntRow[][] getDM5()
	throws EOBDException
	{		
		EOBDAnswerHD[] result = sendAndRecieveHD(DM5);
		int row = 0;
		EOBDHDIntRow[][] retArr = new EOBDHDIntRow[result.length][14];
		
		for(int i = 0; i < result.length; i++)
		{
			row = 0;
			retArr[i][row] = new EOBDHDIntRow();
			retArr[i][row].ECU = result[i].getDataByte(0);
			retArr[i][row].Value0 = result[i].getDataByte(1);		
			retArr[i][row].Value1 = result[i].getDataByte(2);
			
			row = 1;
			retArr[i][row] = new EOBDHDIntRow();
			retArr[i][row].ECU = result[i].getDataByte(0);
			retArr[i][row].Value0 = result[i].getDataByte(3);
			
			for(int j = 2; j <= 4; j++)
			{
				row = j;
				retArr[i][row] = new EOBDHDIntRow();
				retArr[i][row].ECU = result[i].getDataByte(0);
				retArr[i][row].Value0 = ExtractBits_Hd(result[i].getDataByte(4), j - 1);
				retArr[i][row].Value1 = ExtractBits_Hd(result[i].getDataByte(4), j + 3);
			}
			
			for(int bit = 1; bit <= 8; bit++)
			{
				row = bit + 4;
				retArr[i][row] = new EOBDHDIntRow();
				retArr[i][row].ECU = result[i].getDataByte(0);
				retArr[i][row].Value0 = ExtractBits_Hd(result[i].getDataByte(5), bit);
				retArr[i][row].Value1 = ExtractBits_Hd(result[i].getDataByte(7), bit);
			}
			
			row = 13;
			retArr[i][row] = new EOBDHDIntRow();
			retArr[i][row].ECU = result[i].getDataByte(0);
			retArr[i][row].Value0 = ExtractBits_Hd(result[i].getDataByte(6), 1);
			retArr[i][row].Value1 = ExtractBits_Hd(result[i].getDataByte(8), 1);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow4[] getDM21()
	throws EOBDException
	{		
		EOBDAnswerHD[] result = sendAndRecieveHD(DM21);
		
		EOBDHDIntRow4[] retArr = new EOBDHDIntRow4[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow4();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = (result[i].getDataByte(2) << 8) | result[i].getDataByte(1);
			retArr[i].Value1 = (result[i].getDataByte(4) << 8) | result[i].getDataByte(3);
			retArr[i].Value2 = (result[i].getDataByte(6) << 8) | result[i].getDataByte(5);
			retArr[i].Value3 = (result[i].getDataByte(8) << 8) | result[i].getDataByte(7);
		}
		
		return retArr;
	}
	
	public void clearDTCs(int _dm)
	throws Exception
	{
		EOBDRequest request = new EOBDRequest(0, getCommandStr(_dm));
		device.rawService(request);
	}
	
	public EOBDHDIntRow[] getEEC2()
	throws EOBDException
	{
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_EEC2);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = result[i].getDataByte(2);
			retArr[i].Value1 = result[i].getDataByte(3);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow[] getEEC1()
	throws EOBDException
	{
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_EEC1);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = result[i].getDataByte(3);
			retArr[i].Value1 = (result[i].getDataByte(5) << 8) | result[i].getDataByte(4);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow[] getSCR1()
	throws EOBDException
	{
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_SCR1);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = (result[i].getDataByte(2) << 8) | result[i].getDataByte(1);
			retArr[i].Value1 = (result[i].getDataByte(4) << 8) | result[i].getDataByte(3);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow[] getIT6()
	throws EOBDException
	{
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_IT6);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = (result[i].getDataByte(8) << 8) | result[i].getDataByte(7);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow[] getET1()
	throws EOBDException
	{
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_ET1);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = result[i].getDataByte(1);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow[] getCCVS()
	throws EOBDException
	{
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_CCVS);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = (result[i].getDataByte(3) << 8) | result[i].getDataByte(2);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow[] getIC1()
	throws EOBDException
	{
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_IC1);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = result[i].getDataByte(2);
			retArr[i].Value1 = result[i].getDataByte(3);
		}
		
		return retArr;
	}
	
	HashMap pgnMap = null;
	
	public int startDataListSessionHD(int pgn)
	throws EOBDException
	{
		if(pgnMap == null)
		{
			pgnMap = new HashMap();
		}
		
		if(pgnMap.containsValue(new Integer(pgn)))
		{
			return 0;
		}
		
		EOBDAnswerHD[] result = device.rawServiceHD("*609", getCommand(pgn));
		pgnMap.put(new Integer(result[0].getDataByte(0)), new Integer(pgn));
		
		return result[0].getDataByte(0);
	}
	
	public EOBDHDIntRow3[][] requestDatalistValuesHD_old()
	throws EOBDException
	{
		EOBDAnswerHD[] result = device.rawServiceHD("*605", "");

		int bytesPerPGN = 8;
		
		if(result == null || result.length < 1)
		{
			return new EOBDHDIntRow3[0][0];
		}
		
		int num = result[0].getOriginalDataLength() / bytesPerPGN;
		
		EOBDHDIntRow3[][] retArr = new EOBDHDIntRow3[result.length][num];
		
		for(int i = 0; i < result.length; i++)
		{
			for(int j = 0; j < result[i].getOriginalDataLength(); j+=bytesPerPGN)
			{
				retArr[i][j] = new EOBDHDIntRow3();
				Integer pgnMapKey = new Integer(j + 1);
				Integer value = (Integer)pgnMap.get(pgnMapKey);
				switch(value)
				{
					case 61443: // EEC2
						retArr[i][j].ECU = result[i].getDataByte(j + 0);
						retArr[i][j].Value0 = result[i].getDataByte(j + 2);
						retArr[i][j].Value1 = result[i].getDataByte(j + 3);
						retArr[i][j].Value2 = value.intValue();
						break;
					case 61444: // EEC1
						retArr[i][j].ECU = result[i].getDataByte(j + 0);
						retArr[i][j].Value0 = result[i].getDataByte(j + 3);
						retArr[i][j].Value1 = (result[i].getDataByte(j + 5) << 8) | result[i].getDataByte(j + 4);
						retArr[i][j].Value2 = value.intValue();
						break;
					case 64878: // SCR1
						retArr[i][j].ECU = result[i].getDataByte(j + 0);
						retArr[i][j].Value0 = (result[i].getDataByte(j + 2) << 8) | result[i].getDataByte(j + 1);
						retArr[i][j].Value1 = (result[i].getDataByte(j + 4) << 8) | result[i].getDataByte(j + 3);
						retArr[i][j].Value2 = value.intValue();
						break;
					case 65159: // IT6
						retArr[i][j].ECU = result[i].getDataByte(j + 0);
						retArr[i][j].Value0 = (result[i].getDataByte(j + 8) << 8) | result[i].getDataByte(j + 7);
						retArr[i][j].Value2 = value.intValue();
						break;
					case 65262: // ET1
						retArr[i][j].ECU = result[i].getDataByte(j + 0);
						retArr[i][j].Value0 = result[i].getDataByte(j + 1);
						retArr[i][j].Value2 = value.intValue();
						break;
					case 65265: // CCVS
						retArr[i][j].ECU = result[i].getDataByte(j + 0);
						retArr[i][j].Value0 = (result[i].getDataByte(j + 3) << 8) | result[i].getDataByte(j + 2);
						retArr[i][j].Value2 = value.intValue();
						break;
					case 65270: // IC1
						retArr[i][j].ECU = result[i].getDataByte(j + 0);
						retArr[i][j].Value0 = result[i].getDataByte(j + 2);
						retArr[i][j].Value1 = result[i].getDataByte(j + 3);
						retArr[i][j].Value2 = value.intValue();
						break;
				}
			}
		}		
		
		return retArr;
	}
}
