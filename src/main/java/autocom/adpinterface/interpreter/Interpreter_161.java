/*
 * Walks data-byte positions from the first ByteNr_G entry in steps of the second entry. For each
 * position it checks a pair of bytes and writes a space-separated token made of the position
 * number followed by a 0/1 status digit.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;


public class Interpreter_161 extends AbstractInterpreter
{


	public Interpreter_161(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}


	@Override
	public String[] getResult()
	{
		String[] res = new String[2];
		res[1] = "";

		int byteNrG[] = obdData.getByteNr_GArray();
		int valueCount = obdData.getDataBytesCount();

		int startByteNo;
		int intervall;

		// With a single entry the step is 0, so exactly one token is produced. With no entries,
		// both result slots stay null.
		if (byteNrG.length > 1)
		{
			startByteNo = byteNrG[0];
			intervall = byteNrG[1];
		}
		else if (byteNrG.length == 1)
		{
		    startByteNo = byteNrG[0];
		    intervall = 0;
		}
		else
		{
			return new String[2];
		}

		StringBuffer result = new StringBuffer();
		int nextByteNo = startByteNo;
		while (nextByteNo < valueCount)
		{
			if (result.length() > 0)
				result.append(' ');

			int byte1, byte2, status;

			byte1 = obdData.getDataByte(nextByteNo - 1);
			byte2 = obdData.getDataByte(nextByteNo);


			status = 0;

			// Status is 1 when the first byte of the pair has bit 0x08 set or the second byte has
			// bit 0x01 set. At position 5 this gives the token "51".
			if ((byte1 & 8) == 8 || (byte2 & 1) == 1)
				status = 1;

			result.append(Integer.toString(nextByteNo) + Integer.toString(status));

		    nextByteNo += intervall;
			// A zero or negative step stops the loop after one token, which avoids looping forever
			// at the same position.
			if (intervall <= 0 )
				break;
		}
		res[0] = new String(result);
		return res;
	}


}
