/*
 * Holds one flight recorder template entry as fixed-size, zero-padded byte fields and converts it
 * to and from a binary record. One constructor parses that record and rebuilds the variable name
 * from a resource id in the protocol row. A second parses a space-separated protocol row with its
 * confirm fields, and a third takes a serial data list entry. GetBytes writes the fields in the
 * same order and widths the byte constructor reads, and the getters turn the zero-terminated
 * buffers back into strings.
 */
package autocom.adpinterface.flightrecorder;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.flightrecorder.FlightRecorderTemplate.ASCIIHEX16BIT;
import autocom.adpinterface.flightrecorder.FlightRecorderTemplate.ASCIIHEXBYTE;
import autocom.basic.AdpInterfaceCallback;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import wow.basic.diagnosis.SerialDataList;

public class FlightRecorderTemplateItem
{
	private void Prepare()
	{
	}

	/**
	 * Byte widths of the record fields in written order. They match the literal counts in the byte
	 * constructor and GetBytes, so a change here must be made there too: two 2-byte confirm
	 * positions and sixteen 4-byte confirm bytes.
	 */
	private static final int sizeType = 1;
	private static final int sizePadding = 3;
	private static final int sizeProtocolRow = 2048;
	private static final int sizeVariableName = 1024;
	private static final int sizeOBDCommand = 1024;
	private static final int sizeConfirmBytePos = 4;
	private static final int sizeConfirmBytes = 64;

	// Create from file data byte array
	public FlightRecorderTemplateItem(AdpInterfaceCallback intf, byte[] bytea)
	{
		// Fields sit back-to-back in bytea: type at 0, padding at 1, protocol row at 4, command at
		// 2052, confirm positions at 3076 and confirm bytes at 3080, for 3144 bytes.
		int iOffset = 0;

		// A RuntimeException, such as from input shorter than 3144 bytes, ends parsing early.
		// Fields already read keep their values, the rest keep their defaults, and the name lookup
		// below still runs.
		try
		{
			x4Type = bytea[iOffset];
			iOffset += 1;
			System.arraycopy(bytea, iOffset, u8Padding, 0, 3);
			iOffset += 3;
			System.arraycopy(bytea, iOffset, u8ProtocolRow, 0, 2048);
			iOffset += 2048;
			System.arraycopy(bytea, iOffset, u8OBDCommand, 0, 1024);
			iOffset += 1024;

			for (int x = 0; x < 2; x++)
			{
				byte[] sbuf = new byte[2];
				System.arraycopy(bytea, iOffset, sbuf, 0, 2);
				// The two ASCII hex characters are decoded with the platform default charset, not
				// cut at a zero byte like the confirm bytes.
				String sbufs = new String(sbuf);
				x8ConfirmBytePos[x].SetHexValue(sbufs);
				iOffset += 2;
			}

			for (int x = 0; x < 16; x++)
			{
				byte[] sbuf = new byte[4];
				System.arraycopy(bytea, iOffset, sbuf, 0, 4);
				String sbufs = stringFromFixedArray(sbuf);
				x16ConfirmBytes[x].SetHexValue(sbufs);
				iOffset += 4;
			}
		} catch (RuntimeException e)
		{
			intf.debugMessage("Exception!");
		}

		// The name is not in the record, so it comes from field 15 of the protocol row, a resource
		// id. If that field is missing or "0", the name stays empty.
		String protRow = stringFromFixedArray(u8ProtocolRow);
		String sItems[] = protRow.split(" ", -1); /* Break into strings */
		if (sItems != null && sItems.length > 15 && !sItems[15].equals("0"))
		{
			String s = intf.getResource(AdpTools.strToInt(sItems[15]));
			u8VariableName = fixedByteArray(s.getBytes(Charset.forName("utf-8")), 1024);
		}
	}

	/**
	 * The text ends at the first zero byte, or at the array end if there is none, and is decoded
	 * as UTF-8. An all-zero buffer gives "".
	 */
	private String stringFromFixedArray(byte[] bytea)
	{
		int len = bytea.length;
		for (int x = 0; x < len; x++)
		{
			if (bytea[x] == 0)
			{
				len = x;
				break;
			}
		}

		String s = "";
		try
		{
			s = new String(bytea, 0, len, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			s = new String(bytea, 0, len);
		}
		return s;
	}

	// Create from adp file text row
	public FlightRecorderTemplateItem(String sAdpRow, String sVarName)
	{
		Prepare();

		// The row needs at least seven space-separated fields, since sp[5] and sp[6] are read.
		String sp[] = sAdpRow.split(" ");

		/* 0 1 2 3 */
		/* TYPE NEWID CMD KWPRANK */

		/* 4 5 6 */
		/* SIM CONFPOS CONFOK */

		// Add all bytes
		u8ProtocolRow = fixedByteArray(sAdpRow.getBytes(), 2048);
		u8OBDCommand = fixedByteArray(sp[2].getBytes(), 1024);
		// Init command or OBD command
		if (sp[0].startsWith("S"))
		{
			// init command
			x4Type = FlightRecorderTemplate.TYPE_initCmd;
		}
		else
		{
			x4Type = FlightRecorderTemplate.TYPE_OBDCmd;
		}

		// Add Name
		u8VariableName = fixedByteArray(sVarName.getBytes(Charset.forName("UTF-8")), 1024);

		// The confirm position is parsed as decimal, and parseInt throws on other text. If it
		// contains a '-', both positions keep their default 0.
		String str = sp[5].toUpperCase();
		if (str.indexOf('-') < 0)
		{
			x8ConfirmBytePos = new ASCIIHEXBYTE[] { new ASCIIHEXBYTE(Integer.parseInt(str)), new ASCIIHEXBYTE(0) };
		}

		str = sp[6].toUpperCase();
		ArrayList<String> vals = new ArrayList<String>();
		// Brackets are dropped and each '|' part is a single value or an inclusive range, so
		// "[1-3|7]" becomes 1, 2, 3, 7. Without '-' or '|' the field is one value, unless it
		// contains T, which leaves the list empty.
		if (str.indexOf('-') >= 0 || str.indexOf('|') >= 0)
		{
			str = str.replaceAll("\\[", "");
			str = str.replaceAll("\\]", "");

			String parts[] = str.split("\\|");
			if (parts != null)
			{
				for (int x = 0; x < parts.length; x++)
				{
					String part = parts[x];

					String splits[] = part.split("-");
					if (splits != null)
					{
						if (splits.length == 1)
						{
							vals.add(splits[0]);
						}
						else if (splits.length == 2)
						{
							int iFirst = Integer.parseInt(splits[0]);
							int iLast = Integer.parseInt(splits[1]);
							for (int i = iFirst; i <= iLast; i++)
							{
								vals.add(AdpTools.intToStr(i));
							}
						}
					}
				}
			}
		}
		else if (str.indexOf("T") < 0)
		{
			vals.add(str);
		}
		else
		{
			// T -> not bytes
		}

		// Only the 16 slots are filled; extra values are dropped and unused slots keep 0.
		int iMaxCnt = vals.size();
		if (iMaxCnt > x16ConfirmBytes.length)
		{
			iMaxCnt = x16ConfirmBytes.length;
		}
		for (int x = 0; x < iMaxCnt; x++)
		{
			int i = AdpTools.strToInt(vals.get(x));
			ASCIIHEX16BIT c = new ASCIIHEX16BIT(i);
			x16ConfirmBytes[x] = c;
		}
	}

	/**
	 * Type and command are parsed as in the text-row constructor, but the confirm fields keep
	 * their defaults. The name is fixed text for init rows and the part's resource string
	 * otherwise.
	 */
	public FlightRecorderTemplateItem(SerialDataList sdl)
	{
		String sp[] = sdl.cmd.split(" ");
		/* 0 1 2 3 */
		/* TYPE NEWID CMD KWPRANK */

		// Add all bytes
		u8ProtocolRow = fixedByteArray(sdl.cmd.getBytes(), 2048);
		u8OBDCommand = fixedByteArray(sp[2].getBytes(), 1024);
		// Init command or OBD command
		if (sp[0].startsWith("S"))
		{
			// init command
			x4Type = FlightRecorderTemplate.TYPE_initCmd;

			String s = "Init command";
			u8VariableName = fixedByteArray(s.getBytes(), 1024);
		}
		else
		{
			x4Type = FlightRecorderTemplate.TYPE_OBDCmd;

			u8VariableName = fixedByteArray(sdl.part.sResource.getBytes(), 1024);
		}
	}

	/**
	 * Copies input into a zero-filled buffer, leaving a terminating zero when input is shorter.
	 * Input longer than sizeOfBuf makes System.arraycopy throw IndexOutOfBoundsException.
	 */
	private byte[] fixedByteArray(byte[] input, int sizeOfBuf)
	{
		byte[] ret = new byte[sizeOfBuf];
		System.arraycopy(input, 0, ret, 0, input.length);
		return ret;
	}

	public final String getCommand()
	{
		return stringFromFixedArray(u8OBDCommand);
	}

	public final String getProtocolRow()
	{
		return stringFromFixedArray(u8ProtocolRow);
	}

	public final String getName()
	{
		return stringFromFixedArray(u8VariableName);
	}

	public int x4Type = '0';
	private byte[] u8Padding = new byte[3];
	private byte[] u8ProtocolRow = new byte[2048];
	private byte[] u8VariableName = new byte[1024];
	private byte[] u8OBDCommand = new byte[1024];
	private ASCIIHEXBYTE x8ConfirmBytePos[] = {
			new ASCIIHEXBYTE(0),
			new ASCIIHEXBYTE(0)
	};
	private ASCIIHEX16BIT x16ConfirmBytes[] = {
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0),
			new ASCIIHEX16BIT(0)
	};
	private ASCIIHEXBYTE x8Checksum = new ASCIIHEXBYTE(0);

	// The variable name is not part of the written record
	private static final int headerSize = sizeType + sizePadding + sizeProtocolRow + sizeOBDCommand
			+ sizeConfirmBytePos + sizeConfirmBytes;

	/**
	 * Produces the 3144-byte record in the byte constructor's order, followed by EmptyExtraBytes
	 * zero bytes. The variable name is not written.
	 */
	public final byte[] GetBytes(int EmptyExtraBytes)
	{
		byte[] buf = new byte[headerSize + EmptyExtraBytes];

		int iOffset = 0;
		buf[iOffset] = (byte) x4Type;
		iOffset += 1;
		System.arraycopy(u8Padding, 0, buf, iOffset, u8Padding.length);
		iOffset += u8Padding.length;
		System.arraycopy(u8ProtocolRow, 0, buf, iOffset, u8ProtocolRow.length);
		iOffset += u8ProtocolRow.length;
		System.arraycopy(u8OBDCommand, 0, buf, iOffset, u8OBDCommand.length);
		iOffset += u8OBDCommand.length;

		for (int x = 0; x < x8ConfirmBytePos.length; x++)
		{
			ASCIIHEXBYTE e = x8ConfirmBytePos[x];
			System.arraycopy(e.GetBytes(), 0, buf, iOffset, e.GetBytes().length);
			iOffset += 2;
		}

		for (int x = 0; x < x16ConfirmBytes.length; x++)
		{
			ASCIIHEX16BIT e = x16ConfirmBytes[x];
			System.arraycopy(e.GetBytes(), 0, buf, iOffset, e.GetBytes().length);
			iOffset += 4;
		}

		return buf;
	}

	/**
	 * Parses field 4 (SIM) of the protocol row as decimal; a row with fewer fields throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final int GetSim()
	{
		String[] splits = getProtocolRow().split(" ");
		int iSim = Integer.parseInt(splits[4]);
		return iSim;
	}

	/**
	 * Tests field 1 (NEWID), case-insensitively, while the type was chosen from field 0.
	 */
	public final boolean IsS()
	{
		String[] splits = getProtocolRow().split(" ");
		String s = splits[1].toUpperCase();
		return s.startsWith("S");
	}
}
