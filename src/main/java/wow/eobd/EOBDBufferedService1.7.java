package wow.eobd;

import wow.eobd.results.EOBDResultBoolean;
import wow.eobd.results.EOBDResultDouble;
import wow.eobd.results.EOBDResultInt;
import wow.eobd.results.EOBDResultString;
import wow.eobd.values.EOBDValue;
import wow.eobd.values.EOBDValueAirFlow;
import wow.eobd.values.EOBDValueArray;
import wow.eobd.values.EOBDValueBoolean;
import wow.eobd.values.EOBDValueConcentration;
import wow.eobd.values.EOBDValueDTC;
import wow.eobd.values.EOBDValueDegree;
import wow.eobd.values.EOBDValueMassConcentration;
import wow.eobd.values.EOBDValueMinutes;
import wow.eobd.values.EOBDValuePercent;
import wow.eobd.values.EOBDValuePressure;
import wow.eobd.values.EOBDValueRpm;
import wow.eobd.values.EOBDValueString;
import wow.eobd.values.EOBDValueTemperature;
import wow.eobd.values.EOBDValueTorque;
import wow.eobd.values.EOBDValueVolumeRate;

public class EOBDBufferedService1
{
    private EOBDInterface source;
    private int[] variablesSupported;
    private boolean[] variableIsStatic;
    private EOBDValueArray[] buffer;

    /**
     * reads ValueTorque into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processTorque(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueTorque[] t=new EOBDValueTorque[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueTorque(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processTorqueDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processTorqueDummy(int targetId,int fn,String targetName)
    {
        EOBDValueTorque[] t=new EOBDValueTorque[1];
        t[0]=new EOBDValueTorque(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }
    /**
     * reads ValueVolumeRate into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processVolumeRate(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueVolumeRate[] t=new EOBDValueVolumeRate[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueVolumeRate(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processVolumeRateDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processVolumeRateDummy(int targetId,int fn,String targetName)
    {
        EOBDValueVolumeRate[] t=new EOBDValueVolumeRate[1];
        t[0]=new EOBDValueVolumeRate(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueMassConcentration into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processMassConcentration(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueMassConcentration[] t=new EOBDValueMassConcentration[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueMassConcentration(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processMassConcentrationDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processMassConcentrationDummy(int targetId,int fn,String targetName)
    {
        EOBDValueMassConcentration[] t=new EOBDValueMassConcentration[1];
        t[0]=new EOBDValueMassConcentration(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueConcentration into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processConcentration(int pidNo,int len,int byteOffset,int byteSize,int rightShift,int bitMask,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        boolean bSuccess=true;
        try
        {
            EOBDResultInt[] v=source.getResultInt(pidNo,len,byteOffset,byteSize,rightShift,bitMask,targetId);
            EOBDValueConcentration[] t=new EOBDValueConcentration[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueConcentration(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processConcentrationDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processConcentrationDummy(int targetId,int fn,String targetName)
    {
        EOBDValueConcentration[] t=new EOBDValueConcentration[1];
        t[0]=new EOBDValueConcentration(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueRpm into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processRpm(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueRpm[] t=new EOBDValueRpm[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueRpm(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processRpmDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processRpmDummy(int targetId,int fn,String targetName)
    {
        EOBDValueRpm[] t=new EOBDValueRpm[1];
        t[0]=new EOBDValueRpm(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueAirFlow into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processAirFlow(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueAirFlow[] t=new EOBDValueAirFlow[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueAirFlow(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processAirFlowDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processAirFlowDummy(int targetId,int fn,String targetName)
    {
        EOBDValueAirFlow[] t=new EOBDValueAirFlow[1];
        t[0]=new EOBDValueAirFlow(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    private boolean processBoolean(int pidNo, int len, int arrayElement,int bitElement, int targetId, String targetName, String sTrue, String sFalse, boolean ignoreErrors)throws EOBDException
    {
        boolean bSuccess=true;
        try
        {
            EOBDResultInt[] v=source.getResultInt(pidNo,len,arrayElement,1,bitElement,1,targetId);
            EOBDValueBoolean[] t=new EOBDValueBoolean[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueBoolean(targetId,targetName,new EOBDResultBoolean(v[n],v[n].value==1),sTrue,sFalse);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processBooleanDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    /**
     * reads ValueDegree into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processDegree(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueDegree[] t=new EOBDValueDegree[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueDegree(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processDegreeDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processDegreeDummy(int targetId,int fn,String targetName)
    {
        EOBDValueDegree[] t=new EOBDValueDegree[1];
        t[0]=new EOBDValueDegree(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueMinutes into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processTime(int pidNo,int len,int byteOffset,int byteSize,int valDivider,int bitMask,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        boolean bSuccess=true;
        try
        {
            EOBDResultInt[] v=source.getResultInt(pidNo,len,byteOffset,byteSize,0,bitMask,targetId);
            EOBDValueMinutes[] t=new EOBDValueMinutes[v.length];
            for(int n=0;n<v.length;n++)
            {
                v[n].value=v[n].value/valDivider;
                t[n]=new EOBDValueMinutes(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processTimeDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processTimeDummy(int targetId,int fn,String targetName)
    {
        EOBDValueMinutes[] t=new EOBDValueMinutes[1];
        t[0]=new EOBDValueMinutes(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValuePressure into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processPressure(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName,int presFormat, boolean ignoreErrors)throws EOBDException
    {
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValuePressure[] t=new EOBDValuePressure[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValuePressure(targetId,targetName,presFormat,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processPressureDummy(targetId,pidNo,targetName,presFormat);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processPressureDummy(int targetId,int fn,String targetName,int presFormat)
    {
        EOBDValuePressure[] t=new EOBDValuePressure[1];
        t[0]=new EOBDValuePressure(targetId,fn,targetName,presFormat);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueTemperature into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processTemperature(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueTemperature[] t=new EOBDValueTemperature[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueTemperature(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processTemperatureDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processTemperatureDummy(int targetId,int fn,String targetName)
    {
        EOBDValueTemperature[] t=new EOBDValueTemperature[1];
        t[0]=new EOBDValueTemperature(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValuePercent into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processPercent(int pidNo,int len,int byteOffset,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,1,valFactor,valOffset,targetId);
            EOBDValuePercent[] t=new EOBDValuePercent[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValuePercent(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processPercentDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processPercentDummy(int targetId,int fn,String targetName)
    {
        EOBDValueDTC[] t=new EOBDValueDTC[1];
        t[0]=new EOBDValueDTC(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueString into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processString(int pidNo,int len,int byteOffset,int byteSize,int rightShift,int bitMask,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        boolean bSuccess=true;
        try
        {
            EOBDResultInt[] v=source.getResultInt(pidNo,len,byteOffset,byteSize,rightShift,bitMask,targetId);
            EOBDValueString[] t=new EOBDValueString[v.length];
            for(int n=0;n<v.length;n++)
            {
                EOBDResultString rs=new EOBDResultString(v[n],EOBDTools.getDescription(targetId,v[n].value));
                t[n]=new EOBDValueString(targetId,targetName,rs);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processStringDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processStringDummy(int targetId,int fn,String targetName)
    {
        EOBDValueString[] t=new EOBDValueString[1];
        t[0]=new EOBDValueString(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * get a value of a variable
     *
     * @param varNo values number id
     * @param useBuffer use buffer (=do'nt read vehicle again)
     * @param ignoreErrors store errored values instead of throwing on communication errors
     * @return EOBDValue[]
     * @throws EOBDException
     */
    public EOBDValue[] getValue(int varNo, boolean useBuffer, boolean ignoreErrors)throws EOBDException
    {
        if((varNo<1)||(varNo>308))throw new EOBDExceptionIllegalParameter(15,"getValue:Illegal Variable Number","");
        if(variableIsStatic[varNo])return buffer[varNo].data;
        if(useBuffer&&(buffer[varNo]!=null)&&(buffer[varNo].data!=null))
        {
            return buffer[varNo].data;
        } else
        {
            int toCall=variablesSupported[varNo];
            if(toCall==0)
                throw new EOBDExceptionIllegalParameter(16,"getValue: this variable is not supported","");
            readValuesForPid(toCall,ignoreErrors);
            if((buffer[varNo]!=null)&&(buffer[varNo].data!=null))
            {
                return buffer[varNo].data;
            } else
            {
                return new EOBDValue[0];
            }
        }
    }


    /**
     * get a value of a variable
     *
     * @param varNo values number ids
     * @param useBuffer use buffer (=do'nt read vehicle again)
     * @param ignoreErrors In case of an error, the remaining variables may fail!
     * @return EOBDValue[] array of union values, one for each value of each variable; EOBDValue.isErrored is true for errored values
     * @throws EOBDException
     */
    public EOBDValue[] getValues(int[] varNo, boolean useBuffer, boolean ignoreErrors)throws EOBDException
    {
        int count=varNo.length;
        for(int n=0;n<count;n++)
        {
            int no=varNo[n];
            if((no<1)||(no>308))
                throw new EOBDExceptionIllegalParameter(15,"getValues:Illegal Variable Number","");
        }
        boolean[] neededPids=new boolean[256];
        for(int n=0;n<256;n++){neededPids[n]=false;}
        for(int n=0;n<count;n++)
        {
            int no=varNo[n];
            boolean readIt=true;
            if(variableIsStatic[no])readIt=false;
            if(useBuffer&&(buffer[no]!=null))readIt=false;
            if(readIt)
            {
                int pid=variablesSupported[no];
                if(pid==0)
                    throw new EOBDExceptionIllegalParameter(16,
                            "getValues: this variable is not supported","");
                neededPids[pid]=true;
            }
        }
        for(int n=1;n<256;n++)
        {
            if(neededPids[n])
            {
                readValuesForPid(n,ignoreErrors);
            }
        }
        int resultCount=0;
        for(int n=0;n<count;n++)
        {
            if(buffer[varNo[n]]!=null)
            {
                resultCount+=buffer[varNo[n]].data.length;
            }
        }
        EOBDValue[] result=new EOBDValue[resultCount];
        int p=0;
        for(int n=0;n<count;n++)
        {
            int dataIndex=varNo[n];
            if(buffer[dataIndex]!=null)
            {
                for(int m=0;m<buffer[dataIndex].data.length;m++)
                {
                    result[p]=buffer[dataIndex].data[m];
                    p++;
                }
            }
        }
        return result;
    }


}
