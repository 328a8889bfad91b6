package wow.eobd;

import wow.eobd.results.EOBDResultBoolean;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.results.EOBDResultDouble;
import wow.eobd.results.EOBDResultDriveCycleStatus;
import wow.eobd.results.EOBDResultMonitorStatus;
import wow.eobd.results.EOBDResultOxygenSensor;
import wow.eobd.results.EOBDResultOxygenSensorCurrent;
import wow.eobd.results.EOBDResultOxygenSensorWide;
import wow.eobd.results.EOBDResultString;
import wow.eobd.values.EOBDValue;
import wow.eobd.values.EOBDValueArray;
import wow.eobd.values.EOBDValueBoolean;
import wow.eobd.values.EOBDValuePercent;
import wow.eobd.values.EOBDValueRatio;
import wow.eobd.values.EOBDValueSensorCurrent;
import wow.eobd.values.EOBDValueSensorVoltage;
import wow.eobd.values.EOBDValueString;

public class EOBDBufferedService1
	{
	// the source device
	private EOBDInterface source;
	
	private int [] variablesSupported;

	// the buffered values
	private EOBDValueArray [] buffer;
	
	private  int bankType;
	
	private boolean [] o2SensorPositions = new boolean[8];
	
	EOBDResultBooleanArray[] functionsSupportedPerECU;
	
	/**
	 * Return the number of vehicle banks of the vehicle
	 * @return the number of vehicle banks
	 */
	public int getNumberOfBanks()
		{
		switch (bankType)
			{
			case 2: return 2;
			case 4: return 4;
			default: return 0;
			}
		}
	
	/**
	 * Return the maximum number of oxygen sensors in one bank
	 * @return the maximum number of sensors per bank
	 */
	public int getMaxNumberOfSensorsInBank()
		{
		switch (bankType)
			{
			case 2: return 4;
			case 4: return 2;
			default: return 0;
			}
		}

	/**
	 * Returns true if and only if there is a sensor at the given position in the vehicle
	 * 
	 * @param bankNo the bank number
	 * @param sensorNo the sensor number
	 * @return true iff sensor at bankNo,sensorNo exists
	 */
	public boolean getSensorPresent(int bankNo,int sensorNo)
		{
		switch (bankType)
			{
			case 2:
				{
				if (bankNo<0) return false;
				if (bankNo>1) return false;
				if (sensorNo<0) return false;
				if (sensorNo>3) return false;
				int offset = sensorNo+bankNo*4;
				return o2SensorPositions[offset];
				}
			case 4:
				{
				if (bankNo<0) return false;
				if (bankNo>3) return false;
				if (sensorNo<0) return false;
				if (sensorNo>1) return false;
				int offset = sensorNo+bankNo*2;
				return o2SensorPositions[offset];
				}
			default:return false;
			}
		}
	
	/**
	 * Subset the given input array of values to those that
	 * return true in the *isSupported(int)* method.
	 * 
	 * @param data the input array of variable numbers
	 * @return the subsetted output array of supported variable numbers
	 */
	private int [] filterValues(int [] data)
		{
		int count = 0;
		
		for (int n=0;n<data.length;n++)
			if (isSupported(data[n])) count++;
		
		int [] result = new int[count];
		int p=0;
		for (int n=0;n<data.length;n++)
			if (isSupported(data[n]))
				{
				result[p] = data[n];
				p++;
				}
		
		return result;
		}

	/**
	 * Return an array of the variable numbers of the oxygen sensor variables
	 * for the given bank and sensor numbers.
	 * 
	 * @param bankNo the bank number
	 * @param sensorNo the sensor number
	 * @return array of variable numbers
	 */
	public int [] getSupportedVariablesForSensor(int bankNo,int sensorNo)
		{
		int [] dummy = new int[0];
		switch (bankType)
			{
			case 2:
				{
				if (bankNo<0) return dummy;
				if (bankNo>1) return dummy;
				if (sensorNo<0) return dummy;
				if (sensorNo>3) return dummy;
				int offset = sensorNo+bankNo*4;
				switch (offset)
					{
					case	0: dummy = new int [] {35,90,109}; break;
					case	1: dummy = new int [] {36,91,110}; break;
					case	2: dummy = new int [] {37,92,111}; break;
					case	3: dummy = new int [] {38,93,112}; break;
					case	4: dummy = new int [] {39,94,114}; break;
					case	5: dummy = new int [] {40,95,115}; break;
					case	6: dummy = new int [] {41,96,116}; break;
					case	7: dummy = new int [] {42,97,117}; break;
					}
				return filterValues(dummy);
				}
			case 4:
				{
				if (bankNo<0) return dummy;
				if (bankNo>3) return dummy;
				if (sensorNo<0) return dummy;
				if (sensorNo>1) return dummy;
				int offset = sensorNo+bankNo*2;
				switch (offset)
					{
					case	0: dummy = new int [] {130,134,138}; break;
					case	1: dummy = new int [] {131,135,139}; break;
					case	2: dummy = new int [] {132,136,140}; break;
					case	3: dummy = new int [] {133,137,141}; break;
					case	4: dummy = new int [] {43,98,119}; break;
					case	5: dummy = new int [] {44,99,120}; break;
					case	6: dummy = new int [] {45,100,122}; break;
					case	7: dummy = new int [] {46,101,123}; break;
					}
				return dummy;
				}
			default:return dummy;
			}
		}
	
	/**
	 * Return true iff the vehicle reports that it is supporting
	 * the variable with the given number
	 * 
	 * @param varNo the variable number in question
	 * @return true iff the vehicle reports support for this variable
	 */
	public boolean isSupported(int varNo)
		{
		if ((varNo<1)||(varNo>308)) return false;
		if (variablesSupported[varNo]==0) return false;
		return true;
		}
	
	/**
	 * Return an empty instance of the *EOBDValue* object
	 * for the given variable. It lacks the result field.
	 * Returns null if the variable is not supported.
	 * 
	 * @param varNo the variable number
	 * @return the information dummy
	 */
	public EOBDValue getVariableInfo(int varNo)
		throws EOBDException
		{
		if ((varNo<1)||(varNo>308)) return null;
		if (variablesSupported[varNo]==0) return null;
		return createEmptyValue(0,varNo);
		}
	
	/**
	 * Return an array of the numbers of those variables
	 * that are supported by this vehicle.
	 * 
	 * @return the array of supported variable numbers
	 */
	public int [] getSupportedVariablesNumbers()
		{
		int [] data = new int[308];
		for (int n=0;n<308;n++) data[n] = (n+1);
		return filterValues(data);
		}
	
	/**
	 * Return an array of *EOBDValue* dummy objects
	 * that represent the values that are supported by this vehicle.
	 * 
	 * @return the array dummy *EOBDValue* objects
	 */
	public EOBDValue [][] getSupportedVariablesInfo()
		throws EOBDException
		{
		int count = 0;
		for (int n=1;n<=308;n++)
			{
			if (variablesSupported[n]!=0) count++;
			}

		if (functionsSupportedPerECU!=null)
			{
			EOBDValue [][] result = new EOBDValue[functionsSupportedPerECU.length][count];

			count = 0;
			for (int n=1;n<=308;n++)
				{
				if (variablesSupported[n]!=0)
					{
					for (int ecuIndex=0;ecuIndex<functionsSupportedPerECU.length;ecuIndex++)
						{
						if (functionsSupportedPerECU[ecuIndex].value[variablesSupported[n]])
							{
							result[ecuIndex][count] = createEmptyValue(functionsSupportedPerECU[ecuIndex].ecu,n);
							result[ecuIndex][count].setDescription(getEOBDValueDescription(result[ecuIndex][count]));
							}
						}
					count++;
					}
				}
			return result;
			}
		else
			{
			EOBDValue [][] result = new EOBDValue[1][count];
			
			count = 0;
			for (int n=1;n<=308;n++)
				{
				if (variablesSupported[n]!=0)
					{
					result[0][count] = createEmptyValue(0,n);
					count++;
					}
				}
			return result;
			}
		}
	
    /**
     * Refill two oxygen values from the source.
     * On an ignored communication error, fill the target fields in buffer with errored objects.
     * 
     * @param targetVoltage2 the target field for the sensor voltage in 2-bank-mode
     * @param targetTrim2 the target field for the trim value in 2-bank-mode
     * @param targetVoltage4 the target field for the sensor voltage in 4-bank-mode
     * @param targetTrim4 the target field for the trim value in 4-bank-mode
     * @param nameVoltage2 the name of the sensor voltage in 2-bank-mode
     * @param nameTrim2 the name of the trim value in 2-bank-mode
     * @param nameVoltage4 the name of the sensor voltage in 4-bank-mode
     * @param nameTrim4 the name of the trim value in 4-bank-mode
     * @param sensorIndex the internal sensor index
     * @param pidNo the OBDII PID of the sensor
     * @param ignoreErrors true iff communication errors should be ignored
     * @throws EOBDException if a communication error is not ignored
     */
    private void processOxygenSensor(int targetVoltage2,int targetTrim2,int targetVoltage4,int targetTrim4,
			String nameVoltage2,String nameTrim2,String nameVoltage4,String nameTrim4,
			int sensorIndex,int pidNo,boolean ignoreErrors)
    	throws EOBDException
		{
    	// select which value to store in variables ..
    	int targetVoltage = 0;
    	int targetTrim = 0;
    	String nameVoltage = null;
    	String nameTrim = null;
    	if (bankType==2)
	    	{
	    	targetVoltage = targetVoltage2;
	    	targetTrim = targetTrim2;
	    	nameVoltage = nameVoltage2;
	    	nameTrim = nameTrim2;
	    	}
    	if (bankType==4)
			{
			targetVoltage = targetVoltage4;
			targetTrim = targetTrim4;
			nameVoltage = nameVoltage4;
			nameTrim = nameTrim4;
			}
    	
    	try
	    	{
	    	EOBDResultOxygenSensor [] v = source.getOxygenSensorValue(sensorIndex);
	    	
			EOBDValueSensorVoltage [] t1 = new EOBDValueSensorVoltage[v.length];
			EOBDValuePercent [] t2 = new EOBDValuePercent[v.length];
			if (targetVoltage!=0)
				{
				for (int n=0;n<v.length;n++)
					{
					EOBDResultDouble rs1 = new EOBDResultDouble(v[n],v[n].outputVoltage);
					t1[n] = new EOBDValueSensorVoltage(targetVoltage,nameVoltage,rs1);
					
					EOBDResultDouble rs2 = new EOBDResultDouble(v[n],v[n].fuelTrim);
					t2[n] = new EOBDValuePercent(targetTrim,nameTrim,rs2);
					}
				buffer[targetVoltage] = new EOBDValueArray(t1);
				buffer[targetTrim] = new EOBDValueArray(t2);
				}
	    	}
	    catch (EOBDExceptionCommunicationError x)
	    	{
	    	if (!ignoreErrors) throw x;

	    	if (targetVoltage!=0)
		    	{
				EOBDValuePercent [] t = new EOBDValuePercent[1];
				t[0] = new EOBDValuePercent(targetTrim,pidNo,nameTrim);
				t[0].setIsErrored();
				buffer[targetTrim] = new EOBDValueArray(t);
				
				EOBDValueSensorVoltage [] t2 = new EOBDValueSensorVoltage[1];
				t2[0] = new EOBDValueSensorVoltage(targetVoltage,pidNo,nameVoltage);
				t2[0].setIsErrored();
				buffer[targetVoltage] = new EOBDValueArray(t2);
		    	}
	    	}
		}
    
    /**
     * Refill two wide oxygen values from the source.
     * On an ignored communication error, fill the target fields in buffer with errored objects.
     * 
     * @param targetVoltage2 the target field for the sensor voltage in 2-bank-mode
     * @param targetEquRat2 the target field for the equivalence ratio in 2-bank-mode
     * @param targetVoltage4 the target field for the sensor voltage in 4-bank-mode
     * @param targetEquRat4 the target field for the equivalence ratio in 4-bank-mode
     * @param nameVoltage2 the name of the sensor voltage in 2-bank-mode
     * @param nameEquRat2 the name of the equivalence ratio value in 2-bank-mode
     * @param nameVoltage4 the name of the sensor voltage in 4-bank-mode
     * @param nameEquRat4 the name of the equivalence ratio in 4-bank-mode
     * @param sensorIndex the internal sensor index
     * @param pidNo the OBDII PID of the sensor
     * @param ignoreErrors true iff communication errors should be ignored
     * @throws EOBDException if a communication error is not ignored
     */
    private void processOxygenSensorWide(int targetVoltage2,int targetEquRat2,int targetVoltage4,int targetEquRat4,
    		String nameVoltage2,String nameEquRat2,String nameVoltage4,String nameEquRat4,
    		int sensorIndex,int pidNo,boolean ignoreErrors)
    	throws EOBDException
		{
    	// select which value to store in variables ..
    	int targetVoltage = 0;
    	int targetEquRat = 0;
    	String nameVoltage = null;
    	String nameEquRat = null;
    	if (bankType==2)
    		{
    		targetVoltage = targetVoltage2;
    		targetEquRat = targetEquRat2;
    		nameVoltage = nameVoltage2;
    		nameEquRat = nameEquRat2;
    		}
    	if (bankType==4)
    		{
    		targetVoltage = targetVoltage4;
    		targetEquRat = targetEquRat4;
    		nameVoltage = nameVoltage4;
    		nameEquRat = nameEquRat4;
    		}
    	
    	try
	    	{
	    	EOBDResultOxygenSensorWide [] v = source.getWideOxygenSensorValue(sensorIndex);

			EOBDValueSensorVoltage [] t1 = new EOBDValueSensorVoltage[v.length];
			EOBDValueRatio [] t2 = new EOBDValueRatio[v.length];
			
			if (targetVoltage!=0)
				{
				for (int n=0;n<v.length;n++)
					{
					EOBDResultDouble rd1 = new EOBDResultDouble(v[n],v[n].sensorVoltage);
					t1[n] = new EOBDValueSensorVoltage(targetVoltage,nameVoltage,rd1);
					
					EOBDResultDouble rd2 = new EOBDResultDouble(v[n],v[n].lambda);
					t2[n] = new EOBDValueRatio(targetEquRat,nameEquRat,rd2);
					}
				buffer[targetVoltage] = new EOBDValueArray(t1);
				buffer[targetEquRat] = new EOBDValueArray(t2);
				}
	    	}
	    catch (EOBDExceptionCommunicationError x)
	    	{
	    	if (!ignoreErrors) throw x;
	    	
	    	if (targetVoltage!=0)
		    	{
		    	EOBDValueRatio [] t = new EOBDValueRatio[1];
				t[0] = new EOBDValueRatio(targetEquRat,pidNo,nameEquRat);
				t[0].setIsErrored();
				buffer[targetEquRat] = new EOBDValueArray(t);
				
				EOBDValueSensorVoltage [] t2 = new EOBDValueSensorVoltage[1];
				t2[0] = new EOBDValueSensorVoltage(targetVoltage,pidNo,nameVoltage);
				t2[0].setIsErrored();
				buffer[targetVoltage] = new EOBDValueArray(t2);
	    		}
	    	}
		}
    
    /**
     * Refill two current oxygen sensor values from the source.
     * On an ignored communication error, fill the target fields in buffer with errored objects.
     * 
     * @param targetCurrent2 the target field of the sensor current in 2-bank-mode
     * @param targetEquRat2 the target field of the equivalence ratio in 2-bank-mode
     * @param targetCurrent4 the target field of the sensor current in 4-bank-mode
     * @param targetEquRat4 the target field of the equivalence ratio in 4-bank-mode
     * @param nameCurrent2 the name of the sensor current in 2-bank-mode
     * @param nameEquRat2 the name of the equivalence ratio in 2-bank-mode
     * @param nameCurrent4 the name of the sensor current in 4-bank-mode
     * @param nameEquRat4 the name of the equivalence ratio in 4-bank-mode 
     * @param sensorIndex the internal sensor index
     * @param pidNo the OBDII PID of the sensor
     * @param ignoreErrors true iff communication errors should be ignored
     * @throws EOBDException if a communication error is not ignored
     */
    private void processOxygenSensorCurrent(int targetCurrent2,int targetEquRat2,int targetCurrent4,int targetEquRat4,
        	String nameCurrent2,String nameEquRat2,String nameCurrent4,String nameEquRat4,
    		int sensorIndex,int pidNo,boolean ignoreErrors)
    	throws EOBDException
    	{
    	// select which value to store in variables ..
    	int targetCurrent = 0;
    	int targetEquRat = 0;
    	String nameCurrent = null;
    	String nameEquRat = null;
    	if (bankType==2)
    		{
    		targetCurrent = targetCurrent2;
    		targetEquRat = targetEquRat2;
    		nameCurrent = nameCurrent2;
    		nameEquRat = nameEquRat2;
    		}
    	if (bankType==4)
    		{
    		targetCurrent = targetCurrent4;
    		targetEquRat = targetEquRat4;
    		nameCurrent = nameCurrent4;
    		nameEquRat = nameEquRat4;
    		}
    	
    	try
	    	{
	    	EOBDResultOxygenSensorCurrent [] v = source.getCurrentOxygenSensorValue(sensorIndex);

			EOBDValueSensorCurrent [] t1 = new EOBDValueSensorCurrent[v.length];
			EOBDValueRatio [] t2 = new EOBDValueRatio[v.length];
			if (targetCurrent!=0)
				{
				for (int n=0;n<v.length;n++)
					{
					EOBDResultDouble rd1 = new EOBDResultDouble(v[n],v[n].current);
					t1[n] = new EOBDValueSensorCurrent(targetCurrent,nameCurrent,rd1);
					
					EOBDResultDouble rd2 = new EOBDResultDouble(v[n],v[n].lambda);
					t2[n] = new EOBDValueRatio(targetEquRat,nameEquRat,rd2);
					}
				buffer[targetCurrent] = new EOBDValueArray(t1);
				buffer[targetEquRat] = new EOBDValueArray(t2);
				}
	    	}
	    catch (EOBDExceptionCommunicationError x)
	    	{
	    	if (!ignoreErrors) throw x;
	    	
	    	if (targetCurrent!=0)
		    	{
		    	EOBDValueRatio [] t = new EOBDValueRatio[1];
				t[0] = new EOBDValueRatio(targetEquRat,pidNo,nameEquRat);
				t[0].setIsErrored();
				buffer[targetEquRat] = new EOBDValueArray(t);
				
				EOBDValueSensorCurrent [] t2 = new EOBDValueSensorCurrent[1];
				t2[0] = new EOBDValueSensorCurrent(targetCurrent,pidNo,nameCurrent);
				t2[0].setIsErrored();
				buffer[targetCurrent] = new EOBDValueArray(t2);
		    	}
	    	}
    	}

    /**
     * Refill a boolean value from the flag at the given index
     * of each monitor status object.
     *  
     * @param targetId the target field identifier
     * @param targetName the target field name
     * @param v the array of monitor status objects
     * @param fieldIndex the index of the monitor status field
     * @throws EOBDException on failure
     */
    private void processBoolean(
    			int targetId,
    			String targetName,
    			EOBDResultMonitorStatus [] v,
    			int fieldIndex)
    	throws EOBDException
		{
		EOBDValueBoolean [] t = new EOBDValueBoolean[v.length];
		for (int n=0;n<v.length;n++)
			{
			t[n] = new EOBDValueBoolean(targetId,targetName,new EOBDResultBoolean(v[n],v[n].getValueIndexed(fieldIndex)));
			}
		buffer[targetId] = new EOBDValueArray(t);
		}

    /**
     * Refill a boolean value from the flag at the given index
     * of each drive cycle status object.
     *  
     * @param targetId the target field identifier
     * @param targetName the target field name
     * @param v the array of drive cycle status objects
     * @param fieldIndex the index of the drive cycle status field
     * @throws EOBDException on failure
     */
    private void processBoolean(
    		int targetId,
			String targetName,
			EOBDResultDriveCycleStatus [] v,
			int fieldIndex)
    	throws EOBDException
		{
		EOBDValueBoolean [] t = new EOBDValueBoolean[v.length];
		for (int n=0;n<v.length;n++)
			{
			t[n] = new EOBDValueBoolean(targetId,targetName,new EOBDResultBoolean(v[n],v[n].getValueIndexed(fieldIndex)));
			}
		buffer[targetId] = new EOBDValueArray(t);
		}
    
    // store a single errored boolean value in the target field
    private void processBooleanDummy(
    	int targetId,
    	int fn,
		String targetName)
		{
    	EOBDValueBoolean [] t = new EOBDValueBoolean[1];
    	t[0] = new EOBDValueBoolean(targetId,fn,targetName);
    	t[0].setIsErrored();
		buffer[targetId] = new EOBDValueArray(t);
		}

    /**
     * Combine the monitor status arrays of all ECUs to
     * one monitor status without ECU information.
     * 
     * @param v the monitor status array
     * @return the combined monitor status
     */
    private EOBDResultMonitorStatus concatMonitorStatus(EOBDResultMonitorStatus [] v)
		{
		EOBDResultMonitorStatus sum = new EOBDResultMonitorStatus();
		for (int n=0;n<v.length;n++)
			{
			if (v[n].statusMIL) sum.statusMIL = true;
			sum.counterDTC+=v[n].counterDTC;
			for (int m=0;m<11;m++)
				{
				if (v[n].monitoringSupported[m])
					{
					sum.monitoringSupported[m] = true;
					if (!v[n].monitoringOK[m]) sum.monitoringOK[m] = false;
					}
				}
			}
		sum.copyArrayToValues();
		return sum;
		}
    
    /**
     * Returns the given boolean as a "1" or "0"-String.
     * 
     * @param b the boolean variable
     * @return the corresponding String
     */
    private String bitStr(boolean b)
    	{
    	if (b) return "1";
    	return "0";
    	}

    /**
     * Refill the target data field with the supported monitors of the given monitor status.
     * 
     * @param targetId the target field identifier
     * @param targetName the target field name
     * @param v the array of monitor status objects
     * @throws EOBDException on failure
     */
    private void processMonitorSupported(
    	int targetId,
		String targetName,
		EOBDResultMonitorStatus [] v)
    	throws EOBDException
    	{
    	EOBDResultMonitorStatus stat = concatMonitorStatus(v);
    	StringBuffer sb = new StringBuffer();
    	
    	sb.append(bitStr(stat.B0_misfireMonitoringSupported));
    	sb.append(bitStr(stat.B1_fuelSystemMonitoringSupported));
    	sb.append(bitStr(stat.B2_comprehensiveComponentMonitoringSupported));
    	sb.append(bitStr(stat.C0_Supported));
    	sb.append(bitStr(stat.C1_Supported));
    	sb.append(bitStr(stat.C2_Supported));
    	sb.append(bitStr(stat.C3_Supported));
    	sb.append(bitStr(stat.C4_Supported));
    	sb.append(bitStr(stat.C5_Supported));
    	sb.append(bitStr(stat.C6_Supported));
    	sb.append(bitStr(stat.C7_Supported));
    	
    	EOBDResultString rs = new EOBDResultString(0,1,1,0,sb.toString());
    	EOBDValueString [] t = new EOBDValueString[1];
    	t[0] = new EOBDValueString(targetId,targetName,rs);
    	buffer[targetId] = new EOBDValueArray(t);
    	}

    /**
     * Calculate the monitor readiness value from the given monitor status.
     * 
     * @param targetId the target field identifier
     * @param targetName the target field name
     * @param v the array of monitor status objects
     * @throws EOBDException on failure
     */
    private void processMonitorReady(
    		int targetId,
			String targetName,
			EOBDResultMonitorStatus [] v)
    	throws EOBDException
    	{
    	EOBDResultMonitorStatus stat = concatMonitorStatus(v);
    	StringBuffer sb = new StringBuffer();
    	
    	sb.append(bitStr(!stat.B4_misfireMonitoringOK&&stat.B0_misfireMonitoringSupported));
    	sb.append(bitStr(!stat.B5_fuelSystemMonitoringOK&&stat.B1_fuelSystemMonitoringSupported));
    	sb.append(bitStr(!stat.B6_comprehensiveComponentMonitoringOK&&stat.B2_comprehensiveComponentMonitoringSupported));
    	sb.append(bitStr(!stat.D0_OK&&stat.C0_Supported));
    	sb.append(bitStr(!stat.D1_OK&&stat.C1_Supported));
    	sb.append(bitStr(!stat.D2_OK&&stat.C2_Supported));
    	sb.append(bitStr(!stat.D3_OK&&stat.C3_Supported));
    	sb.append(bitStr(!stat.D4_OK&&stat.C4_Supported));
    	sb.append(bitStr(!stat.D5_OK&&stat.C5_Supported));
    	sb.append(bitStr(!stat.D6_OK&&stat.C6_Supported));
    	sb.append(bitStr(!stat.D7_OK&&stat.C7_Supported));
    	
    	EOBDResultString rs = new EOBDResultString(0,1,1,0,sb.toString());
    	EOBDValueString [] t = new EOBDValueString[1];
    	t[0] = new EOBDValueString(targetId,targetName,rs);
    	buffer[targetId] = new EOBDValueArray(t);
    	}
	
	// store a placeholder monitor string in the target field
	private void processMonitorDummy(
			int targetId,
			int fn,
			String targetName)
			{
			EOBDResultString rs = new EOBDResultString(0,1,1,0,"-----------");
	    	EOBDValueString [] t = new EOBDValueString[1];
	    	t[0] = new EOBDValueString(targetId,targetName,rs);
			buffer[targetId] = new EOBDValueArray(t);
			}
	}
