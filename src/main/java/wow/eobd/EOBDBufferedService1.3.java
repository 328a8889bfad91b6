package wow.eobd;
import wow.eobd.values.EOBDValue;
import wow.eobd.values.EOBDValueArray;
import wow.eobd.values.EOBDValuePressure;
import wow.eobd.values.EOBDValueSensorCurrent;
import wow.eobd.values.EOBDValueSensorVoltage;

public class EOBDBufferedService1 {

	private EOBDInterface source;
	
	private boolean staticVarsRead;
    private int[]	variablesSupported;
	private	boolean[] variableIsStatic;
    private 	EOBDValueArray[] buffer;	
	private int bankType;

	private boolean tryFunction(int fnNo)
	{
		try
		{
			source.service1(fnNo);
			return (true);
		}
		catch (Exception ex)
		{
			return (false);
		}
	}
	
	public boolean checkForFastInit()
	{		
		// a request for PID 0 serves as a probe for a responding ECU
		return (tryFunction(0));
	}
	
	public void readStaticVarsAlternative(int[] wantedVariables) throws EOBDException
	{
		int		n, m;
		boolean	errReadingBankType;
		
		staticVarsRead = false;
		
		bankType = 0;
		errReadingBankType = false;
		if (tryFunction(19))
		{
			bankType = 2;
		}
		if (tryFunction(29))
		{
			if (bankType != 0) errReadingBankType = true;
			bankType = 4;
		}
		if (errReadingBankType)
		{				
			throw (new EOBDExceptionProtocol(13,
							"Bank type could not be determined", ""));
		}
		
		// look-up table for wanted PIDs
		boolean[] wantedPIDs = new boolean[256];
		
		if (wantedVariables == null)
		{
			for (n = 0; n < 256; n++)
			{
				wantedPIDs[n] = true;
			}
		}
		else
		{
			for (n = 0; n < 256; n++)
			{
				wantedPIDs[n] = false;
			}
			
			// map each wanted variable to the PID(s) that deliver it
			for (m = 0; m < wantedVariables.length; m++)
			{
				switch(wantedVariables[m])
				{
				case 1:
					wantedPIDs[70] = true;
					break;
				case 2:
				case 5:
				case 6:
				case 7:
				case 12:
				case 13:
				case 20:
				case 21:
				case 28:
				case 29:
				case 47:
				case 52:
				case 57:
				case 60:
				case 63:
				case 66:
				case 67:
				case 68:
				case 82:
				case 83:
				case 86:
				case 87:
				case 142:
				case 145:
					wantedPIDs[65] = true;
					break;
				case 3:
				case 4:
				case 8:
				case 10:
				case 14:
				case 15:
				case 22:
				case 23:
				case 25:
				case 32:
				case 33:
				case 49:
				case 50:
				case 58:
				case 59:
				case 64:
				case 65:
				case 69:
				case 70:
				case 80:
				case 84:
				case 85:
				case 88:
				case 89:
				case 143:
				case 144:
				case 154:
				case 155:
					wantedPIDs[1] = true;
					break;
				case 9:
					wantedPIDs[18] = true;
					break;
				case 11:
					wantedPIDs[51] = true;
					break;
				case 16:
					wantedPIDs[60] = true;
					break;
				case 17:
					wantedPIDs[62] = true;
					break;
				case 18:
					wantedPIDs[61] = true;
					break;
				case 19:
					wantedPIDs[63] = true;
					break;
				case 24:
					wantedPIDs[49] = true;
					break;
				case 26:
					wantedPIDs[2] = true;
					break;
				case 27:
					wantedPIDs[5] = true;
					break;
				case 30:
					wantedPIDs[45] = true;
					break;
				case 31:
					wantedPIDs[44] = true;
					break;
				case 34:
					wantedPIDs[68] = true;
					break;
				case 35:
					wantedPIDs[36] = true;
					wantedPIDs[52] = true;
					break;
				case 36:
					wantedPIDs[37] = true;
					wantedPIDs[53] = true;
					break;
				case 37:
					wantedPIDs[38] = true;
					wantedPIDs[54] = true;
					break;
				case 38:
					wantedPIDs[39] = true;
					wantedPIDs[55] = true;
					break;
				case 39:
					wantedPIDs[40] = true;
					wantedPIDs[56] = true;
					break;
				case 40:
					wantedPIDs[41] = true;
					wantedPIDs[57] = true;
					break;
				case 41:
					wantedPIDs[42] = true;
					wantedPIDs[58] = true;
					break;
				case 42:
					wantedPIDs[43] = true;
					wantedPIDs[59] = true;
					break;
				case 43:
					wantedPIDs[40] = true;
					wantedPIDs[56] = true;
					break;
				case 44:
					wantedPIDs[41] = true;
					wantedPIDs[57] = true;
					break;
				case 45:
					wantedPIDs[42] = true;
					wantedPIDs[58] = true;
					break;
				case 46:
					wantedPIDs[43] = true;
					wantedPIDs[59] = true;
					break;
				case 48:
					wantedPIDs[46] = true;
					break;
				case 51:
					wantedPIDs[50] = true;
					break;
				case 53:
					wantedPIDs[47] = true;
					break;
				case 54:
					wantedPIDs[10] = true;
					wantedPIDs[34] = true;
					wantedPIDs[35] = true;
					break;
				case 61:
				case 62:
					wantedPIDs[3] = true;
					break;
				case 71:
					wantedPIDs[15] = true;
					break;
				case 72:
					wantedPIDs[67] = true;
					break;
				case 73:
					wantedPIDs[4] = true;
					break;
				case 74:
				case 76:
					wantedPIDs[7] = true;
					break;
				case 75:
				case 77:
					wantedPIDs[9] = true;
					break;
				case 78:
					wantedPIDs[16] = true;
					break;
				case 79:
					wantedPIDs[11] = true;
					break;
				case 81:
					wantedPIDs[33] = true;
					break;
				case 90:
					wantedPIDs[20] = true;
					wantedPIDs[36] = true;
					wantedPIDs[52] = true;
					break;
				case 91:
					wantedPIDs[21] = true;
					wantedPIDs[37] = true;
					wantedPIDs[53] = true;
					break;
				case 92:
					wantedPIDs[22] = true;
					wantedPIDs[38] = true;
					wantedPIDs[54] = true;
					break;
				case 93:
					wantedPIDs[23] = true;
					wantedPIDs[39] = true;
					wantedPIDs[55] = true;
					break;
				case 94:
					wantedPIDs[24] = true;
					wantedPIDs[40] = true;
					wantedPIDs[56] = true;
					break;
				case 95:
					wantedPIDs[25] = true;
					wantedPIDs[41] = true;
					wantedPIDs[57] = true;
					break;
				case 96:
					wantedPIDs[26] = true;
					wantedPIDs[42] = true;
					wantedPIDs[58] = true;
					break;
				case 97:
					wantedPIDs[27] = true;
					wantedPIDs[43] = true;
					wantedPIDs[59] = true;
					break;
				case 98:
					wantedPIDs[24] = true;
					wantedPIDs[40] = true;
					wantedPIDs[56] = true;
					break;
				case 99:
					wantedPIDs[25] = true;
					wantedPIDs[41] = true;
					wantedPIDs[57] = true;
					break;
				case 100:
					wantedPIDs[26] = true;
					wantedPIDs[42] = true;
					wantedPIDs[58] = true;
					break;
				case 101:
					wantedPIDs[27] = true;
					wantedPIDs[43] = true;
					wantedPIDs[59] = true;
					break;
				case 102:
					wantedPIDs[19] = true;
					wantedPIDs[29] = true;
					break;
				case 103:
					wantedPIDs[28] = true;
					break;
				case 104:
					wantedPIDs[30] = true;
					break;
				case 105:
					wantedPIDs[12] = true;
					break;
				case 106:
					wantedPIDs[31] = true;
					break;
				case 107:
				case 118:
					wantedPIDs[6] = true;
					break;
				case 109:
					wantedPIDs[20] = true;
					break;
				case 110:
					wantedPIDs[21] = true;
					break;
				case 111:
					wantedPIDs[22] = true;
					break;
				case 112:
					wantedPIDs[23] = true;
					break;
				case 113:
				case 121:
					wantedPIDs[8] = true;
					break;
				case 114:
					wantedPIDs[24] = true;
					break;
				case 115:
					wantedPIDs[25] = true;
					break;
				case 116:
					wantedPIDs[26] = true;
					break;
				case 117:
					wantedPIDs[27] = true;
					break;
				case 119:
					wantedPIDs[24] = true;
					break;
				case 120:
					wantedPIDs[25] = true;
					break;
				case 122:
					wantedPIDs[26] = true;
					break;
				case 123:
					wantedPIDs[27] = true;
					break;
				case 124:
					wantedPIDs[14] = true;
					break;
				case 125:
					wantedPIDs[17] = true;
					break;
				case 126:
					wantedPIDs[69] = true;
					break;
				case 127:
					wantedPIDs[66] = true;
					break;
				case 128:
					wantedPIDs[13] = true;
					break;
				case 129:
					wantedPIDs[48] = true;
					break;
				case 130:
					wantedPIDs[36] = true;
					wantedPIDs[52] = true;
					break;
				case 131:
					wantedPIDs[37] = true;
					wantedPIDs[53] = true;
					break;
				case 132:
					wantedPIDs[38] = true;
					wantedPIDs[54] = true;
					break;
				case 133:
					wantedPIDs[39] = true;
					wantedPIDs[55] = true;
					break;
				case 134:
					wantedPIDs[20] = true;
					wantedPIDs[36] = true;
					wantedPIDs[52] = true;
					break;
				case 135:
					wantedPIDs[21] = true;
					wantedPIDs[37] = true;
					wantedPIDs[53] = true;
					break;
				case 136:
					wantedPIDs[22] = true;
					wantedPIDs[38] = true;
					wantedPIDs[54] = true;
					break;
				case 137:
					wantedPIDs[23] = true;
					wantedPIDs[39] = true;
					wantedPIDs[55] = true;
					break;
				case 138:
					wantedPIDs[20] = true;
					break;
				case 139:
					wantedPIDs[21] = true;
					break;
				case 140:
					wantedPIDs[22] = true;
					break;
				case 141:
					wantedPIDs[23] = true;
					break;
				case 146:
					wantedPIDs[71] = true;
					break;
				case 147:
					wantedPIDs[72] = true;
					break;
				case 148:
					wantedPIDs[73] = true;
					break;
				case 149:
					wantedPIDs[74] = true;
					break;
				case 150:
					wantedPIDs[75] = true;
					break;
				case 151:
					wantedPIDs[76] = true;
					break;
				case 152:
					wantedPIDs[77] = true;
					break;
				case 153:
					wantedPIDs[78] = true;
					break;
				case 156:
					wantedPIDs[81] = true;
					break;
				case 157:
					wantedPIDs[82] = true;
					break;
				case 158:
					wantedPIDs[83] = true;
					break;
				case 159:
					wantedPIDs[84] = true;
					break;
				case 160:
					wantedPIDs[85] = true;
					break;
				case 161:
					wantedPIDs[85] = true;
					break;
				case 162:
					wantedPIDs[86] = true;
					break;
				case 163:
					wantedPIDs[86] = true;
					break;
				case 164:
					wantedPIDs[87] = true;
					break;
				case 165:
					wantedPIDs[87] = true;
					break;
				case 166:
					wantedPIDs[88] = true;
					break;
				case 167:
					wantedPIDs[88] = true;
					break;
				case 168:
					wantedPIDs[89] = true;
					break;
				case 169:
					wantedPIDs[90] = true;
					break;
				case 170:
					wantedPIDs[91] = true;
					break;
				case 171:
					wantedPIDs[92] = true;
					break;
				case 172:
					wantedPIDs[93] = true;
					break;
				case 173:
					wantedPIDs[94] = true;
					break;
				case 174:
					wantedPIDs[95] = true;
					break;
				case 175:
					wantedPIDs[97] = true;
					break;
				case 176:
					wantedPIDs[98] = true;
					break;
				case 177:
					wantedPIDs[99] = true;
					break;
				case 178:
					wantedPIDs[100] = true;
					break;
				case 179:
					wantedPIDs[100] = true;
					break;
				case 180:
					wantedPIDs[100] = true;
					break;
				case 181:
					wantedPIDs[100] = true;
					break;
				case 182:
					wantedPIDs[100] = true;
					break;
				case 183:
					wantedPIDs[101] = true;
					break;
				case 184:
					wantedPIDs[101] = true;
					break;
				case 185:
					wantedPIDs[101] = true;
					break;
				case 186:
					wantedPIDs[101] = true;
					break;
				case 187:
					wantedPIDs[102] = true;
					break;
				case 188:
					wantedPIDs[102] = true;
					break;
				case 189:
					wantedPIDs[103] = true;
					break;
				case 190:
					wantedPIDs[103] = true;
					break;
				case 191:
					wantedPIDs[104] = true;
					break;
				case 192:
					wantedPIDs[104] = true;
					break;
				case 193:
					wantedPIDs[104] = true;
					break;
				case 194:
					wantedPIDs[104] = true;
					break;
				case 195:
					wantedPIDs[104] = true;
					break;
				case 196:
					wantedPIDs[104] = true;
					break;
				case 197:
					wantedPIDs[105] = true;
					break;
				case 198:
					wantedPIDs[105] = true;
					break;
				case 199:
					wantedPIDs[105] = true;
					break;
				case 200:
					wantedPIDs[105] = true;
					break;
				case 201:
					wantedPIDs[105] = true;
					break;
				case 202:
					wantedPIDs[105] = true;
					break;
				case 203:
					wantedPIDs[106] = true;
					break;
				case 204:
					wantedPIDs[106] = true;
					break;
				case 205:
					wantedPIDs[106] = true;
					break;
				case 206:
					wantedPIDs[106] = true;
					break;
				case 207:
					wantedPIDs[107] = true;
					break;
				case 208:
					wantedPIDs[107] = true;
					break;
				case 209:
					wantedPIDs[107] = true;
					break;
				case 210:
					wantedPIDs[107] = true;
					break;
				case 211:
					wantedPIDs[108] = true;
					break;
				case 212:
					wantedPIDs[108] = true;
					break;
				case 213:
					wantedPIDs[108] = true;
					break;
				case 214:
					wantedPIDs[108] = true;
					break;
				case 215:
					wantedPIDs[109] = true;
					break;
				case 216:
					wantedPIDs[109] = true;
					break;
				case 217:
					wantedPIDs[109] = true;
					break;
				case 218:
					wantedPIDs[109] = true;
					break;
				case 219:
					wantedPIDs[109] = true;
					break;
				case 220:
					wantedPIDs[109] = true;
					break;
				case 221:
					wantedPIDs[110] = true;
					break;
				case 222:
					wantedPIDs[110] = true;
					break;
				case 223:
					wantedPIDs[110] = true;
					break;
				case 224:
					wantedPIDs[110] = true;
					break;
				case 225:
					wantedPIDs[111] = true;
					break;
				case 226:
					wantedPIDs[111] = true;
					break;
				case 227:
					wantedPIDs[112] = true;
					break;
				case 228:
					wantedPIDs[112] = true;
					break;
				case 229:
					wantedPIDs[112] = true;
					break;
				case 230:
					wantedPIDs[112] = true;
					break;
				case 231:
					wantedPIDs[112] = true;
					break;
				case 232:
					wantedPIDs[112] = true;
					break;
				case 233:
					wantedPIDs[113] = true;
					break;
				case 234:
					wantedPIDs[113] = true;
					break;
				case 235:
					wantedPIDs[113] = true;
					break;
				case 236:
					wantedPIDs[113] = true;
					break;
				case 237:
					wantedPIDs[113] = true;
					break;
				case 238:
					wantedPIDs[113] = true;
					break;
				case 239:
					wantedPIDs[114] = true;
					break;
				case 240:
					wantedPIDs[114] = true;
					break;
				case 241:
					wantedPIDs[114] = true;
					break;
				case 242:
					wantedPIDs[114] = true;
					break;
				case 243:
					wantedPIDs[115] = true;
					break;
				case 244:
					wantedPIDs[115] = true;
					break;
				case 245:
					wantedPIDs[116] = true;
					break;
				case 246:
					wantedPIDs[116] = true;
					break;
				case 247:
					wantedPIDs[117] = true;
					break;
				case 248:
					wantedPIDs[117] = true;
					break;
				case 249:
					wantedPIDs[117] = true;
					break;
				case 250:
					wantedPIDs[117] = true;
					break;
				case 251:
					wantedPIDs[118] = true;
					break;
				case 252:
					wantedPIDs[118] = true;
					break;
				case 253:
					wantedPIDs[118] = true;
					break;
				case 254:
					wantedPIDs[118] = true;
					break;
				case 255:
					wantedPIDs[119] = true;
					break;
				case 256:
					wantedPIDs[119] = true;
					break;
				case 257:
					wantedPIDs[119] = true;
					break;
				case 258:
					wantedPIDs[119] = true;
					break;
				case 259:
					wantedPIDs[120] = true;
					break;
				case 260:
					wantedPIDs[120] = true;
					break;
				case 261:
					wantedPIDs[120] = true;
					break;
				case 262:
					wantedPIDs[120] = true;
					break;
				case 263:
					wantedPIDs[121] = true;
					break;
				case 264:
					wantedPIDs[121] = true;
					break;
				case 265:
					wantedPIDs[121] = true;
					break;
				case 266:
					wantedPIDs[121] = true;
					break;
				case 267:
					wantedPIDs[122] = true;
					break;
				case 268:
					wantedPIDs[122] = true;
					break;
				case 269:
					wantedPIDs[122] = true;
					break;
				case 270:
					wantedPIDs[123] = true;
					break;
				case 271:
					wantedPIDs[123] = true;
					break;
				case 272:
					wantedPIDs[123] = true;
					break;
				case 273:
					wantedPIDs[124] = true;
					break;
				case 274:
					wantedPIDs[124] = true;
					break;
				case 275:
					wantedPIDs[124] = true;
					break;
				case 276:
					wantedPIDs[124] = true;
					break;
				case 277:
					wantedPIDs[125] = true;
					break;
				case 278:
					wantedPIDs[125] = true;
					break;
				case 279:
					wantedPIDs[125] = true;
					break;
				case 280:
					wantedPIDs[125] = true;
					break;
				case 281:
					wantedPIDs[126] = true;
					break;
				case 282:
					wantedPIDs[126] = true;
					break;
				case 283:
					wantedPIDs[126] = true;
					break;
				case 284:
					wantedPIDs[126] = true;
					break;
				case 285:
					wantedPIDs[127] = true;
					break;
				case 286:
					wantedPIDs[127] = true;
					break;
				case 287:
					wantedPIDs[127] = true;
					break;
				case 288:
					wantedPIDs[129] = true;
					break;
				case 289:
					wantedPIDs[129] = true;
					break;
				case 290:
					wantedPIDs[129] = true;
					break;
				case 291:
					wantedPIDs[129] = true;
					break;
				case 292:
					wantedPIDs[129] = true;
					break;
				case 293:
					wantedPIDs[130] = true;
					break;
				case 294:
					wantedPIDs[130] = true;
					break;
				case 295:
					wantedPIDs[130] = true;
					break;
				case 296:
					wantedPIDs[130] = true;
					break;
				case 297:
					wantedPIDs[130] = true;
					break;
				case 298:
					wantedPIDs[131] = true;
					break;
				case 299:
					wantedPIDs[131] = true;
					break;
				case 300:
					wantedPIDs[132] = true;
					break;
				case 301:
					wantedPIDs[133] = true;
					break;
				case 302:
					wantedPIDs[133] = true;
					break;
				case 303:
					wantedPIDs[133] = true;
					break;
				case 304:
					wantedPIDs[133] = true;
					break;
				case 305:
					wantedPIDs[134] = true;
					break;
				case 306:
					wantedPIDs[134] = true;
					break;
				case 307:
					wantedPIDs[135] = true;
					break;
				case 308:
					wantedPIDs[135] = true;
					break;
				default:
					break;
				}
			}
		}
			
		// allocate arrays
		variablesSupported = new int[309];
		variableIsStatic = new boolean[309];
		buffer = new EOBDValueArray[309];
		
		for (n = 0; n < 308; n++)
		{			
			variablesSupported[n] = 0;
			variableIsStatic[n] = false;
			buffer[n] = null;
		}
		
		if (wantedPIDs[1] && tryFunction(1))
		{
			setVar(69, 1, false);
			setVar(25, 1, false);
			setVar(32, 1, false);
			setVar(88, 1, false);
			setVar(3, 1, false);
			setVar(8, 1, false);
			setVar(49, 1, false);
			setVar(64, 1, false);
			setVar(14, 1, false);
			setVar(33, 1, true);
			setVar(70, 1, true);
			setVar(89, 1, true);
			setVar(84, 1, false);
			setVar(80, 1, false);
			setVar(85, 1, true);
			setVar(4, 1, true);
			setVar(23, 1, true);
			setVar(58, 1, false);
			setVar(22, 1, false);
			setVar(15, 1, true);
			setVar(65, 1, true);
			setVar(50, 1, true);
			setVar(10, 1, true);
			setVar(59, 1, true);
			setVar(143, 1, false);
			setVar(144, 1, false);
			setVar(154, 1, true);
			setVar(155, 1, false);
			readValuesForPid(1, false);
		}
		
		if (bankType == 2)
		{
			setVar(102, 19, true);
			readValuesForPid(19, false);
		}
		
		if (wantedPIDs[28] && tryFunction(28))
		{
			setVar(103, 28, true);
			readValuesForPid(28, false);
		}
		
		if (bankType == 4) 
		{
			setVar(102, 29, true);
			readValuesForPid(29, false);
		}
				
		if (wantedPIDs[2] && tryFunction(2))
		{
			setVar(26, 2, false);
		}
		
		if (wantedPIDs[3] && tryFunction(3))
		{
			setVar(61, 3, false);
			setVar(62, 3, false);
		}
		
		if (wantedPIDs[4] && tryFunction(4))
		{
			setVar(73, 4, false);
		}
		
		if (wantedPIDs[5] && tryFunction(5))
		{
			setVar(27, 5, false);
		}
		
		if (wantedPIDs[6] && tryFunction(6))
		{
			if (bankType == 4) 
			{	
				setVar(118, 6, false);
			}
			setVar(107, 6, false);
		}
		
		if (wantedPIDs[7] && tryFunction(7))
		{
			if (bankType == 4)
			{
				setVar(76, 7, false);
			}
			setVar(74, 7, false);
		}
				
		if (wantedPIDs[8] && tryFunction(8))
		{
			if (bankType == 4)
			{
				setVar(121, 8, false);
			}
			setVar(113, 8, false);
		}
				
		if (wantedPIDs[9] && tryFunction(9))
		{
			if (bankType == 4)
			{
				setVar(77, 9, false);
			}
			setVar(75, 9, false);
		}
				
		if (wantedPIDs[10] && tryFunction(10))
		{
			setVar(54, 10, false);
		}

		if (wantedPIDs[11] && tryFunction(11))
		{
			setVar(79, 11, false);
		}
		
		if (wantedPIDs[12] && tryFunction(12))
		{
			setVar(105, 12, false);
		}
		
		if (wantedPIDs[13] && tryFunction(13))
		{
			setVar(128, 13, false);
		}
		
		if (wantedPIDs[14] && tryFunction(14))
		{
			setVar(124, 14, false);
		}
		
		if (wantedPIDs[15] && tryFunction(15))
		{
			setVar(71, 15, false);
		}
		
		if (wantedPIDs[16] && tryFunction(16))
		{
			setVar(78, 16, false);
		}
		
		if (wantedPIDs[17] && tryFunction(17))
		{
			setVar(125, 17, false);
		}
		
		if (wantedPIDs[18] && tryFunction(18))
		{
			setVar(9, 18, false);
		}
				
		if (bankType == 4)
		{
			if (wantedPIDs[20] && tryFunction(20))
			{
				setVar(134, 20, false);
				setVar(138, 20, false);
			}
			if (wantedPIDs[21] && tryFunction(21))
			{
				setVar(135, 21, false);
				setVar(139, 21, false);
			}
			if (wantedPIDs[22] && tryFunction(22))
			{
				setVar(136, 22, false);
				setVar(140, 22, false);
			}
			if (wantedPIDs[23] && tryFunction(23))
			{
				setVar(137, 23, false);
				setVar(141, 23, false);
			}
			if (wantedPIDs[24] && tryFunction(24))
			{
				setVar(98, 24, false);
				setVar(119, 24, false);
			}
			if (wantedPIDs[25] && tryFunction(25))
			{
				setVar(99, 25, false);
				setVar(120, 25, false);
			}
			if (wantedPIDs[26] && tryFunction(26))
			{
				setVar(100, 26, false);
				setVar(122, 26, false);
			}
			if (wantedPIDs[27] && tryFunction(27))
			{
				setVar(101, 27, false);
				setVar(123, 27, false);
			}
		}
				
		if (bankType == 2)
		{
			if (wantedPIDs[20] && tryFunction(20))
			{
				setVar(90, 20, false);
				setVar(109, 20, false);
			}
			if (wantedPIDs[21] && tryFunction(21))
			{
				setVar(91, 21, false);
				setVar(110, 21, false);
			}
			if (wantedPIDs[22] && tryFunction(22))
			{
				setVar(92, 22, false);
				setVar(111, 22, false);
			}
			if (wantedPIDs[23] && tryFunction(23))
			{
				setVar(93, 23, false);
				setVar(112, 23, false);
			}
			if (wantedPIDs[24] && tryFunction(24))
			{
				setVar(94, 24, false);
				setVar(114, 24, false);
			}
			if (wantedPIDs[25] && tryFunction(25))
			{
				setVar(95, 25, false);
				setVar(115, 25, false);
			}
			if (wantedPIDs[26] && tryFunction(26))
			{
				setVar(96, 26, false);
				setVar(116, 26, false);
			}
			if (wantedPIDs[27] && tryFunction(27))
			{
				setVar(97, 27, false);
				setVar(117, 27, false);
			}
		}
				
		if (wantedPIDs[30] && tryFunction(30))
		{
			setVar(104, 30, false);
		}
		
		if (wantedPIDs[31] && tryFunction(31))
		{
			setVar(106, 31, false);
		}
				
		if (wantedPIDs[33] && tryFunction(33))
		{
			setVar(81, 33, false);
		}
		
		if (wantedPIDs[34] && tryFunction(34))
		{
			setVar(54, 34, false);
		}
			
		if (wantedPIDs[35] && tryFunction(35))
		{
			setVar(54, 35, false);
		}
		
		if (bankType == 4)
		{
			if (wantedPIDs[36] && tryFunction(36))
			{
				setVar(134, 36, false);
				setVar(130, 36, false);
			}
			if (wantedPIDs[37] && tryFunction(37))
			{
				setVar(135, 37, false);
				setVar(131, 37, false);
			}
			if (wantedPIDs[38] && tryFunction(38))
			{
				setVar(136, 38, false);
				setVar(132, 38, false);
			}
			if (wantedPIDs[39] && tryFunction(39))
			{
				setVar(137, 39, false);
				setVar(133, 39, false);
			}
			if (wantedPIDs[40] && tryFunction(40))
			{
				setVar(98, 40, false);
				setVar(43, 40, false);
			}
			if (wantedPIDs[41] && tryFunction(41))
			{
				setVar(99, 41, false);
				setVar(44, 41, false);
			}
			if (wantedPIDs[42] && tryFunction(42))
			{
				setVar(100, 42, false);
				setVar(45, 42, false);
			}
			if (wantedPIDs[43] && tryFunction(43))
			{
				setVar(101, 43, false);
				setVar(46, 43, false);
			}
		}
		
		if (bankType == 2)
		{
			if (wantedPIDs[36] && tryFunction(36))
			{
				setVar(90, 36, false);
				setVar(35, 36, false);
			}
			if (wantedPIDs[37] && tryFunction(37))
			{
				setVar(91, 37, false);
				setVar(36, 37, false);
			}
			if (wantedPIDs[38] && tryFunction(38))
			{
				setVar(92, 38, false);
				setVar(37, 38, false);
			}
			if (wantedPIDs[39] && tryFunction(39))
			{
				setVar(93, 39, false);
				setVar(38, 39, false);
			}
			if (wantedPIDs[40] && tryFunction(40))
			{
				setVar(94, 40, false);
				setVar(39, 40, false);
			}
			if (wantedPIDs[41] && tryFunction(41))
			{
				setVar(95, 41, false);
				setVar(40, 41, false);
			}
			if (wantedPIDs[42] && tryFunction(42))
			{
				setVar(96, 42, false);
				setVar(41, 42, false);
			}
			if (wantedPIDs[43] && tryFunction(43))
			{
				setVar(97, 43, false);
				setVar(42, 43, false);
			}
		}
		
		if (wantedPIDs[44] && tryFunction(44))
		{
			setVar(31, 44, false);
		}
		
		if (wantedPIDs[45] && tryFunction(45))
		{
			setVar(30, 45, false);
		}
		
		if (wantedPIDs[46] && tryFunction(46))
		{
			setVar(48, 46, false);
		}
		
		if (wantedPIDs[47] && tryFunction(47))
		{
			setVar(53, 47, false);
		}
		
		if (wantedPIDs[48] && tryFunction(48))
		{
			setVar(129, 48, false);
		}
		
		if (wantedPIDs[49] && tryFunction(49))
		{
			setVar(24, 49, false);
		}
		
		if (wantedPIDs[50] && tryFunction(50))
		{
			setVar(51, 50, false);
		}
		
		if (wantedPIDs[51] && tryFunction(51))
		{
			setVar(11, 51, false);
		}
		
		if (bankType == 4)
		{
			if (wantedPIDs[52] && tryFunction(52))
			{
				setVar(134, 52, false);
				setVar(130, 52, false);
			}
			if (wantedPIDs[53] && tryFunction(53))
			{
				setVar(135, 53, false);
				setVar(131, 53, false);
			}
			if (wantedPIDs[54] && tryFunction(54))
			{
				setVar(136, 54, false);
				setVar(132, 54, false);
			}
			if (wantedPIDs[55] && tryFunction(55))
			{
				setVar(137, 55, false);
				setVar(133, 55, false);
			}
			if (wantedPIDs[56] && tryFunction(56))
			{
				setVar(98, 56, false);
				setVar(43, 56, false);
			}
			if (wantedPIDs[57] && tryFunction(57))
			{
				setVar(99, 57, false);
				setVar(44, 57, false);
			}
			if (wantedPIDs[58] && tryFunction(58))
			{
				setVar(100, 58, false);
				setVar(45, 58, false);
			}
			if (wantedPIDs[59] && tryFunction(59))
			{
				setVar(101, 59, false);
				setVar(46, 59, false);
			}
		}
		
		if (bankType == 2)
		{
			if (wantedPIDs[52] && tryFunction(52))
			{
				setVar(90, 52, false);
				setVar(35, 52, false);
			}
			if (wantedPIDs[53] && tryFunction(53))
			{
				setVar(91, 53, false);
				setVar(36, 53, false);
			}
			if (wantedPIDs[54] && tryFunction(54))
			{
				setVar(92, 54, false);
				setVar(37, 54, false);
			}
			if (wantedPIDs[55] && tryFunction(55))
			{
				setVar(93, 55, false);
				setVar(38, 55, false);
			}
			if (wantedPIDs[56] && tryFunction(56))
			{
				setVar(94, 56, false);
				setVar(39, 56, false);
			}
			if (wantedPIDs[57] && tryFunction(57))
			{
				setVar(95, 57, false);
				setVar(40, 57, false);
			}
			if (wantedPIDs[58] && tryFunction(58))
			{
				setVar(96, 58, false);
				setVar(41, 58, false);
			}
			if (wantedPIDs[59] && tryFunction(59))
			{
				setVar(97, 59, false);
				setVar(42, 59, false);
			}
		}
		
		if (wantedPIDs[60] && tryFunction(60))
		{
			setVar(16, 60, false);
		}
		
		if (wantedPIDs[61] && tryFunction(61))
		{
			setVar(18, 61, false);
		}
		
		if (wantedPIDs[62] && tryFunction(62))
		{
			setVar(17, 62, false);
		}
		
		if (wantedPIDs[63] && tryFunction(63))
		{
			setVar(19, 63, false);
		}
		
		if (wantedPIDs[65] && tryFunction(65))
		{
			setVar(29, 65, false);
			setVar(12, 65, false);
			setVar(66, 65, false);
			setVar(52, 65, false);
			setVar(6, 65, false);
			setVar(5, 65, false);
			setVar(68, 65, false);
			setVar(67, 65, false);
			setVar(63, 65, false);
			setVar(28, 65, false);
			setVar(86, 65, false);
			setVar(21, 65, false);
			setVar(7, 65, false);
			setVar(57, 65, false);
			setVar(87, 65, false);
			setVar(82, 65, false);
			setVar(60, 65, false);
			setVar(20, 65, false);
			setVar(13, 65, false);
			setVar(47, 65, false);
			setVar(2, 65, false);
			setVar(83, 65, false);
			setVar(142, 65, false);
			setVar(145, 65, false);
		}
		
		if (wantedPIDs[66] && tryFunction(66))
		{
			setVar(127, 66, false);
		}
		
		if (wantedPIDs[67] && tryFunction(67))
		{
			setVar(72, 67, false);
		}
		
		if (wantedPIDs[68] && tryFunction(68))
		{
			setVar(34, 68, false);
		}
		
		if (wantedPIDs[69] && tryFunction(69))
		{
			setVar(126, 69, false);
		}
		
		if (wantedPIDs[70] && tryFunction(70))
		{
			setVar(1, 70, false);
		}
		
		if (wantedPIDs[71] && tryFunction(71))
		{
			setVar(146, 71, false);
		}
		
		if (wantedPIDs[72] && tryFunction(72))
		{
			setVar(147, 72, false);
		}
		
		if (wantedPIDs[73] && tryFunction(73))
		{
			setVar(148, 73, false);
		}
		
		if (wantedPIDs[74] && tryFunction(74))
		{
			setVar(149, 74, false);
		}
		
		if (wantedPIDs[75] && tryFunction(75))
		{
			setVar(150, 75, false);
		}
		
		if (wantedPIDs[76] && tryFunction(76))
		{
			setVar(151, 76, false);
		}
		
		if (wantedPIDs[77] && tryFunction(77))
		{
			setVar(152, 77, false);
		}
		
		if (wantedPIDs[78] && tryFunction(78))
		{
			setVar(153, 78, false);
		}
		
		if (wantedPIDs[81] && tryFunction(81))
		{
			setVar(156, 81, true);
			readValuesForPid(81, false);
		}
		
		if (wantedPIDs[82] && tryFunction(82))
		{
			setVar(157, 82, false);
		}
		
		if (wantedPIDs[83] && tryFunction(83))
		{
			setVar(158, 83, false);
		}
		
		if (wantedPIDs[84] && tryFunction(84))
		{
			setVar(159, 84, false);
		}
		
		if (wantedPIDs[85] && tryFunction(85))
		{
			setVar(160, 85, false);
			setVar(161, 85, false);
		}
		
		if (wantedPIDs[86] && tryFunction(86))
		{
			setVar(162, 86, false);
			setVar(163, 86, false);
		}
		
		if (wantedPIDs[87] && tryFunction(87))
		{
			setVar(164, 87, false);
			setVar(165, 87, false);
		}
		
		if (wantedPIDs[88] && tryFunction(88))
		{
			setVar(166, 88, false);
			setVar(167, 88, false);
		}
		
		if (wantedPIDs[89] && tryFunction(89))
		{
			setVar(168, 89, false);
		}
		
		if (wantedPIDs[90] && tryFunction(90))
		{
			setVar(169, 90, false);
		}
		
		if (wantedPIDs[91] && tryFunction(91))
		{
			setVar(170, 91, false);
		}
		
		if (wantedPIDs[92] && tryFunction(92))
		{
			setVar(171, 92, false);
		}
		
		if (wantedPIDs[93] && tryFunction(93))
		{
			setVar(172, 93, false);
		}
		
		if (wantedPIDs[94] && tryFunction(94))
		{
			setVar(173, 94, false);
		}
		
		if (wantedPIDs[95] && tryFunction(95))
		{
			setVar(174, 95, true);
			readValuesForPid(95, false);
		}
		
		if (wantedPIDs[97] && tryFunction(97))
		{
			setVar(175, 97, false);
		}
		
		if (wantedPIDs[98] && tryFunction(98))
		{
			setVar(176, 98, false);
		}
		
		if (wantedPIDs[99] && tryFunction(99))
		{
			setVar(177, 99, false);
		}
		
		if (wantedPIDs[100] && tryFunction(100))
		{
			setVar(178, 100, false);
			setVar(179, 100, false);
			setVar(180, 100, false);
			setVar(181, 100, false);
			setVar(182, 100, false);
		}
		
		if (wantedPIDs[101] && tryFunction(101))
		{
			setVar(183, 101, false);
			setVar(184, 101, false);
			setVar(185, 101, false);
			setVar(186, 101, false);
		}
		
		if (wantedPIDs[102] && tryFunction(102))
		{
			setVar(187, 102, false);
			setVar(188, 102, false);
		}
		
		if (wantedPIDs[103] && tryFunction(103))
		{
			setVar(189, 103, false);
			setVar(190, 103, false);
		}
		
		if (wantedPIDs[104] && tryFunction(104))
		{
			setVar(191, 104, false);
			setVar(192, 104, false);
			setVar(193, 104, false);
			setVar(194, 104, false);
			setVar(195, 104, false);
			setVar(196, 104, false);
		}
		
		if (wantedPIDs[105] && tryFunction(105))
		{
			setVar(197, 105, false);
			setVar(198, 105, false);
			setVar(199, 105, false);
			setVar(200, 105, false);
			setVar(201, 105, false);
			setVar(202, 105, false);
		}
		
		if (wantedPIDs[106] && tryFunction(106))
		{
			setVar(203, 106, false);
			setVar(204, 106, false);
			setVar(205, 106, false);
			setVar(206, 106, false);
		}
		
		if (wantedPIDs[107] && tryFunction(107))
		{
			setVar(207, 107, false);
			setVar(208, 107, false);
			setVar(209, 107, false);
			setVar(210, 107, false);
		}
		
		if (wantedPIDs[108] && tryFunction(108))
		{
			setVar(211, 108, false);
			setVar(212, 108, false);
			setVar(213, 108, false);
			setVar(214, 108, false);
		}
		
		if (wantedPIDs[109] && tryFunction(109))
		{
			setVar(215, 109, false);
			setVar(216, 109, false);
			setVar(217, 109, false);
			setVar(218, 109, false);
			setVar(219, 109, false);
			setVar(220, 109, false);
		}
		
		if (wantedPIDs[110] && tryFunction(110))
		{
			setVar(221, 110, false);
			setVar(222, 110, false);
			setVar(223, 110, false);
			setVar(224, 110, false);
		}
		
		if (wantedPIDs[111] && tryFunction(111))
		{
			setVar(225, 111, false);
			setVar(226, 111, false);
		}
		
		if (wantedPIDs[112] && tryFunction(112))
		{
			setVar(227, 112, false);
			setVar(228, 112, false);
			setVar(229, 112, false);
			setVar(230, 112, false);
			setVar(231, 112, false);
			setVar(232, 112, false);
		}
		
		if (wantedPIDs[113] && tryFunction(113))
		{
			setVar(233, 113, false);
			setVar(234, 113, false);
			setVar(235, 113, false);
			setVar(236, 113, false);
			setVar(237, 113, false);
			setVar(238, 113, false);
		}
		
		if (wantedPIDs[114] && tryFunction(114))
		{
			setVar(239, 114, false);
			setVar(240, 114, false);
			setVar(241, 114, false);
			setVar(242, 114, false);
		}
		
		if (wantedPIDs[115] && tryFunction(115))
		{
			setVar(243, 115, false);
			setVar(244, 115, false);
		}
		
		if (wantedPIDs[116] && tryFunction(116))
		{
			setVar(245, 116, false);
			setVar(246, 116, false);
		}
		
		if (wantedPIDs[117] && tryFunction(117))
		{
			setVar(247, 117, false);
			setVar(248, 117, false);
			setVar(249, 117, false);
			setVar(250, 117, false);
		}
		
		if (wantedPIDs[118] && tryFunction(118))
		{
			setVar(251, 118, false);
			setVar(252, 118, false);
			setVar(253, 118, false);
			setVar(254, 118, false);
		}
		
		if (wantedPIDs[119] && tryFunction(119))
		{
			setVar(255, 119, false);
			setVar(256, 119, false);
			setVar(257, 119, false);
			setVar(258, 119, false);
		}
		
		if (wantedPIDs[120] && tryFunction(120))
		{
			setVar(259, 120, false);
			setVar(260, 120, false);
			setVar(261, 120, false);
			setVar(262, 120, false);
		}
		
		if (wantedPIDs[121] && tryFunction(121))
		{
			setVar(263, 121, false);
			setVar(264, 121, false);
			setVar(265, 121, false);
			setVar(266, 121, false);
		}
		
		if (wantedPIDs[122] && tryFunction(122))
		{
			setVar(267, 122, false);
			setVar(268, 122, false);
			setVar(269, 122, false);
		}
		
		if (wantedPIDs[123] && tryFunction(123))
		{
			setVar(270, 123, false);
			setVar(271, 123, false);
			setVar(272, 123, false);
		}
		
		if (wantedPIDs[124] && tryFunction(124))
		{
			setVar(273, 124, false);
			setVar(274, 124, false);
			setVar(275, 124, false);
			setVar(276, 124, false);
		}
		
		if (wantedPIDs[125] && tryFunction(125))
		{
			setVar(277, 125, false);
			setVar(278, 125, false);
			setVar(279, 125, false);
			setVar(280, 125, false);
		}
		
		if (wantedPIDs[126] && tryFunction(126))
		{
			setVar(281, 126, false);
			setVar(282, 126, false);
			setVar(283, 126, false);
			setVar(284, 126, false);
		}
		
		if (wantedPIDs[127] && tryFunction(127))
		{
			setVar(285, 127, false);
			setVar(286, 127, false);
			setVar(287, 127, false);
		}
		
		if (wantedPIDs[129] && tryFunction(129))
		{
			setVar(288, 129, false);
			setVar(289, 129, false);
			setVar(290, 129, false);
			setVar(291, 129, false);
			setVar(292, 129, false);
		}
		
		if (wantedPIDs[130] && tryFunction(130))
		{
			setVar(293, 130, false);
			setVar(294, 130, false);
			setVar(295, 130, false);
			setVar(296, 130, false);
			setVar(297, 130, false);
		}
		
		if (wantedPIDs[131] && tryFunction(131))
		{
			setVar(298, 131, false);
			setVar(299, 131, false);
		}
		
		if (wantedPIDs[132] && tryFunction(132))
		{
			setVar(300, 132, false);
		}
		
		if (wantedPIDs[133] && tryFunction(133))
		{
			setVar(301, 133, false);
			setVar(302, 133, false);
			setVar(303, 133, false);
			setVar(304, 133, false);
		}
		
		if (wantedPIDs[134] && tryFunction(134))
		{
			setVar(305, 134, false);
			setVar(306, 134, false);
		}
		
		if (wantedPIDs[135] && tryFunction(135))
		{
			setVar(307, 135, false);
			setVar(308, 135, false);
		}
		
		staticVarsRead = true;
	}
	
	private EOBDValue sensorDummy(int id, int fn, String name)
	{
		switch (fn)
		{
		case 0x14:
		case 0x15:
		case 0x16:
		case 0x17:
		case 0x18:
		case 0x19:
		case 0x1a:
		case 0x1b:
			return (new EOBDValueSensorVoltage(id, fn, name));
		case 0x24:
		case 0x25:
		case 0x26:
		case 0x27:
		case 0x28:
		case 0x29:
		case 0x2a:
		case 0x2b:
			return (new EOBDValueSensorVoltage(id, fn, name));
		case 0x34:
		case 0x35:
		case 0x36:
		case 0x37:
		case 0x38:
		case 0x39:
		case 0x3a:
		case 0x3b:
			return (new EOBDValueSensorCurrent(id, fn, name));
		default:
			return (null);
		}
	}	
	
	private EOBDValue frpDummy(int fn)
	{
		if (variablesSupported[54] == 34)
		{
			return (new EOBDValuePressure(54, fn, "FRP", 4));
		}
		return (new EOBDValuePressure(54, fn, "FRP", 3));
	}

}
