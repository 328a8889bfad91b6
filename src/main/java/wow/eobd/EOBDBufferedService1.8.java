package wow.eobd;

import autocom.eobd.EobdInterfaceCallback;
import wow.eobd.values.EOBDValue;

public class EOBDBufferedService1 {
	private EobdInterfaceCallback callback;

	/**
	 * Returns the localized description for the given value's id, "-1" for ids
	 * without a description and "" for unknown ids.
	 */
	public String getEOBDValueDescription(EOBDValue value) {
		String activatedValue = "-1";
		switch (value.getId()) {
		case 1:
			activatedValue = GetText(4446);
			break;
		case 2:
			activatedValue = GetText(4440) + " - " + GetText(4021);
			break;
		case 3:
			activatedValue = "-1";
			break;
		case 4:
			activatedValue = "-1";
			break;
		case 5:
			activatedValue = GetText(4441) + " - " + GetText(4021);
			break;
		case 6:
			activatedValue = GetText(4441) + " - " + GetText(4020);
			break;
		case 7:
			activatedValue = GetText(4440) + " - " + GetText(4020);
			break;
		case 8:
			activatedValue = "-1";
			break;
		case 9:
			activatedValue = GetText(3878);
			break;
		case 10:
			activatedValue = "-1";
			break;
		case 11:
			activatedValue = GetText(4432);
			break;
		case 12:
			activatedValue = GetText(4441) + " - " + GetText(4017);
			break;
		case 13:
			activatedValue = GetText(4440) + " - " + GetText(4017);
			break;
		case 14:
			activatedValue = "-1";
			break;
		case 15:
			activatedValue = "-1";
			break;
		case 16:
			activatedValue = GetText(4433);
			break;
		case 17:
			activatedValue = GetText(4435);
			break;
		case 18:
			activatedValue = GetText(4434);
			break;
		case 19:
			activatedValue = GetText(4436);
			break;
		case 20:
			activatedValue = GetText(4441) + " - " + GetText(4016);
			break;
		case 21:
			activatedValue = GetText(4440) + " - " + GetText(4016);
			break;
		case 22:
			activatedValue = "-1";
			break;
		case 23:
			activatedValue = "-1";
			break;
		case 24:
			activatedValue = GetText(4430);
			break;
		case 25:
			activatedValue = GetText(4027);
			break;
		case 26:
			activatedValue = GetText(4028);
			break;
		case 27:
			activatedValue = GetText(4031);
			break;
		case 28:
			activatedValue = GetText(4441) + " - " + GetText(4348);
			break;
		case 29:
			activatedValue = GetText(4440) + " - " + GetText(4348);
			break;
		case 30:
			activatedValue = GetText(4426);
			break;
		case 31:
			activatedValue = GetText(4425);
			break;
		case 32:
			activatedValue = "-1";
			break;
		case 33:
			activatedValue = "-1";
			break;
		case 34:
			activatedValue = GetText(4444);
			break;
		case 35:
			activatedValue = GetText(4410);
			break;
		case 36:
			activatedValue = GetText(4411);
			break;
		case 37:
			activatedValue = GetText(4412);
			break;
		case 38:
			activatedValue = GetText(4413);
			break;
		case 39:
			activatedValue = GetText(4414);
			break;
		case 40:
			activatedValue = GetText(4415);
			break;
		case 41:
			activatedValue = GetText(4416);
			break;
		case 42:
			activatedValue = GetText(4417);
			break;
		case 43:
			activatedValue = GetText(4418);
			break;
		case 44:
			activatedValue = GetText(4419);
			break;
		case 45:
			activatedValue = GetText(4420);
			break;
		case 46:
			activatedValue = GetText(4421);
			break;
		case 47:
			activatedValue = GetText(4440) + " - " + GetText(4019);
			break;
		case 48:
			activatedValue = GetText(4427);
			break;
		case 49:
			activatedValue = "-1";
			break;
		case 50:
			activatedValue = "-1";
			break;
		case 51:
			activatedValue = GetText(4431);
			break;
		case 52:
			activatedValue = GetText(4441) + " - " + GetText(4019);
			break;
		case 53:
			activatedValue = GetText(4428);
			break;
		case 54:
			activatedValue = GetText(4102);
			break;
		case 57:
			activatedValue = GetText(4440) + " - " + GetText(30017);
			break;
		case 58:
			activatedValue = "-1";
			break;
		case 59:
			activatedValue = "-1";
			break;
		case 60:
			activatedValue = GetText(4441) + " - " + GetText(30017);
			break;
		case 61:
			activatedValue = GetText(4029);
			break;
		case 62:
			activatedValue = GetText(4030);
			break;
		case 63:
			activatedValue = GetText(4440) + " - " + GetText(4018);
			break;
		case 64:
			activatedValue = "-1";
			break;
		case 65:
			activatedValue = "-1";
			break;
		case 66:
			activatedValue = GetText(4441) + " - " + GetText(4018);
			break;
		case 67:
			activatedValue = GetText(4441) + " - " + GetText(4023);
			break;
		case 68:
			activatedValue = GetText(4440) + " - " + GetText(4023);
			break;
		case 69:
			activatedValue = "-1";
			break;
		case 70:
			activatedValue = "-1";
			break;
		case 71:
			activatedValue = GetText(4033);
			break;
		case 72:
			activatedValue = GetText(4443);
			break;
		case 73:
			activatedValue = GetText(4097);
			break;
		case 74:
			activatedValue = GetText(32836) + " - " + GetText(82629);
			break;
		case 75:
			activatedValue = GetText(32836) + " - " + GetText(82630);
			break;
		case 76:
			activatedValue = GetText(32836) + " - " + GetText(90542);
			break;
		case 77:
			activatedValue = GetText(32836) + " - " + GetText(106968);
			break;
		case 78:
			activatedValue = GetText(3876);
			break;
		case 79:
			activatedValue = GetText(30142);
			break;
		case 80:
			activatedValue = GetText(3505);
			break;
		case 81:
			activatedValue = GetText(4046);
			break;
		case 82:
			activatedValue = GetText(4441) + " - " + GetText(4014);
			break;
		case 83:
			activatedValue = GetText(4440) + " - " + GetText(4014);
			break;
		case 84:
			activatedValue = "-1";
			break;
		case 85:
			activatedValue = "-1";
			break;
		case 86:
			activatedValue = GetText(4441) + " - " + GetText(4022);
			break;
		case 87:
			activatedValue = GetText(4440) + " - " + GetText(4022);
			break;
		case 88:
			activatedValue = "-1";
			break;
		case 89:
			activatedValue = "-1";
			break;
		case 90:
			activatedValue = GetText(4036) + ", " + GetText(4096);
			break;
		case 91:
			activatedValue = GetText(4037) + ", " + GetText(4096);
			break;
		case 92:
			activatedValue = GetText(4038) + ", " + GetText(4096);
			break;
		case 93:
			activatedValue = GetText(4039) + ", " + GetText(4096);
			break;
		case 94:
			activatedValue = GetText(4040) + ", " + GetText(4096);
			break;
		case 95:
			activatedValue = GetText(4041) + ", " + GetText(4096);
			break;
		case 96:
			activatedValue = GetText(4042) + ", " + GetText(4096);
			break;
		case 97:
			activatedValue = GetText(4043) + ", " + GetText(4096);
			break;
		case 98:
			activatedValue = GetText(4402) + ", " + GetText(4096);
			break;
		case 99:
			activatedValue = GetText(4403) + ", " + GetText(4096);
			break;
		case 100:
			activatedValue = GetText(4404) + ", " + GetText(4096);
			break;
		case 101:
			activatedValue = GetText(4405) + ", " + GetText(4096);
			break;
		case 102:
			activatedValue = GetText(4035);
			break;
		case 103:
			activatedValue = GetText(4044);
			break;
		case 104:
			activatedValue = GetText(4045);
			break;
		case 105:
			activatedValue = GetText(4032);
			break;
		case 106:
			activatedValue = GetText(4407);
			break;
		case 107:
			activatedValue = GetText(32837) + " - " + GetText(82629);
			break;
		case 109:
			activatedValue = GetText(4036) + ", " + GetText(32837);
			break;
		case 110:
			activatedValue = GetText(4037) + ", " + GetText(32837);
			break;
		case 111:
			activatedValue = GetText(4038) + ", " + GetText(32837);
			break;
		case 112:
			activatedValue = GetText(4039) + ", " + GetText(32837);
			break;
		case 113:
			activatedValue = GetText(32837) + " - " + GetText(82630);
			break;
		case 114:
			activatedValue = GetText(4040) + ", " + GetText(32837);
			break;
		case 115:
			activatedValue = GetText(4041) + ", " + GetText(32837);
			break;
		case 116:
			activatedValue = GetText(4042) + ", " + GetText(32837);
			break;
		case 117:
			activatedValue = GetText(4043) + ", " + GetText(32837);
			break;
		case 118:
			activatedValue = GetText(32837) + " - " + GetText(90542);
			break;
		case 119:
			activatedValue = GetText(4402) + ", " + GetText(32837);
			break;
		case 120:
			activatedValue = GetText(4403) + ", " + GetText(32837);
			break;
		case 121:
			activatedValue = GetText(32837) + " - " + GetText(106968);
			break;
		case 122:
			activatedValue = GetText(4404) + ", " + GetText(32837);
			break;
		case 123:
			activatedValue = GetText(4405) + ", " + GetText(32837);
			break;
		case 124:
			activatedValue = GetText(3874);
			break;
		case 125:
			activatedValue = GetText(4034);
			break;
		case 126:
			activatedValue = GetText(4445);
			break;
		case 127:
			activatedValue = GetText(4442);
			break;
		case 128:
			activatedValue = GetText(4103);
			break;
		case 129:
			activatedValue = GetText(4429);
			break;
		case 130:
			activatedValue = GetText(4410);
			break;
		case 131:
			activatedValue = GetText(4411);
			break;
		case 132:
			activatedValue = GetText(4414);
			break;
		case 133:
			activatedValue = GetText(4415);
			break;
		case 134:
			activatedValue = GetText(4036) + ", " + GetText(4096);
			break;
		case 135:
			activatedValue = GetText(4037) + ", " + GetText(4096);
			break;
		case 136:
			activatedValue = GetText(4040) + ", " + GetText(4096);
			break;
		case 137:
			activatedValue = GetText(4041) + ", " + GetText(4096);
			break;
		case 138:
			activatedValue = GetText(4036) + ", " + GetText(32837);
			break;
		case 139:
			activatedValue = GetText(4037) + ", " + GetText(32837);
			break;
		case 140:
			activatedValue = GetText(4040) + ", " + GetText(32837);
			break;
		case 141:
			activatedValue = GetText(4041) + ", " + GetText(32837);
			break;
		case 142:
			activatedValue = GetText(4440) + " - " + "BIT3";
			break;
		case 145:
			activatedValue = GetText(4441) + " - " + "BIT3";
			break;
		case 146:
			activatedValue = GetText(4447);
			break;
		case 147:
			activatedValue = GetText(4448);
			break;
		case 148:
			activatedValue = GetText(4449);
			break;
		case 149:
			activatedValue = GetText(4450);
			break;
		case 150:
			activatedValue = GetText(4451);
			break;
		case 151:
			activatedValue = GetText(4452);
			break;
		case 152:
			activatedValue = GetText(4453);
			break;
		case 153:
			activatedValue = GetText(4454);
			break;
		case 154:
			activatedValue = "-1";
			break;
		case 155:
			activatedValue = "-1";
			break;

		case 156:
			activatedValue = GetText(106963);
			break;
		case 157:
			activatedValue = GetText(106964);
			break;
		case 158:
			activatedValue = GetText(106965);
			break;
		case 159:
			activatedValue = GetText(106966);
			break;
		case 160:
			activatedValue = GetText(106967) + " - " + GetText(82629);
			break;
		case 161:
			activatedValue = GetText(106967) + " - " + GetText(90542);
			break;
		case 162:
			activatedValue = GetText(106969) + " - " + GetText(82629);
			break;
		case 163:
			activatedValue = GetText(106969) + " - " + GetText(90542);
			break;
		case 164:
			activatedValue = GetText(106967) + " - " + GetText(82630);
			break;
		case 165:
			activatedValue = GetText(106967) + " - " + GetText(106968);
			break;
		case 166:
			activatedValue = GetText(106969) + " - " + GetText(82630);
			break;
		case 167:
			activatedValue = GetText(106969) + " - " + GetText(106968);
			break;
		case 168:
			activatedValue = GetText(106970);
			break;
		case 169:
			activatedValue = GetText(106971);
			break;
		case 170:
			activatedValue = GetText(106972);
			break;
		case 171:
			activatedValue = GetText(38924);
			break;
		case 172:
			activatedValue = GetText(106973);
			break;
		case 173:
			activatedValue = GetText(106974);
			break;
		case 174:
			activatedValue = GetText(106975);
			break;
		case 175:
			activatedValue = GetText(106976);
			break;
		case 176:
			activatedValue = GetText(106977);
			break;
		case 177:
			activatedValue = GetText(106978);
			break;
		case 178:
			activatedValue = GetText(106979);
			break;
		case 179:
			activatedValue = GetText(106980);
			break;
		case 180:
			activatedValue = GetText(106981);
			break;
		case 181:
			activatedValue = GetText(106982);
			break;
		case 182:
			activatedValue = GetText(106983);
			break;
		case 183:
			activatedValue = GetText(106984);
			break;
		case 184:
			activatedValue = GetText(106985);
			break;
		case 185:
			activatedValue = GetText(106986);
			break;
		case 186:
			activatedValue = GetText(106987);
			break;
		case 187:
			activatedValue = GetText(27082) + " A";
			break;
		case 188:
			activatedValue = GetText(27082) + " B";
			break;
		case 189:
			activatedValue = GetText(106988);
			break;
		case 190:
			activatedValue = GetText(106989);
			break;
		case 191:
			activatedValue = GetText(106990);
			break;
		case 192:
			activatedValue = GetText(106991);
			break;
		case 193:
			activatedValue = GetText(106992);
			break;
		case 194:
			activatedValue = GetText(106993);
			break;
		case 195:
			activatedValue = GetText(106994);
			break;
		case 196:
			activatedValue = GetText(106995);
			break;
		case 197:
			activatedValue = GetText(106996);
			break;
		case 198:
			activatedValue = GetText(106997);
			break;
		case 199:
			activatedValue = GetText(106998);
			break;
		case 200:
			activatedValue = GetText(106999);
			break;
		case 201:
			activatedValue = GetText(107000);
			break;
		case 202:
			activatedValue = GetText(107001);
			break;
		case 203:
			activatedValue = GetText(107002);
			break;
		case 204:
			activatedValue = GetText(107003);
			break;
		case 205:
			activatedValue = GetText(107004);
			break;
		case 206:
			activatedValue = GetText(107005);
			break;
		case 207:
			activatedValue = GetText(107006);
			break;
		case 208:
			activatedValue = GetText(107007);
			break;
		case 209:
			activatedValue = GetText(107008);
			break;
		case 210:
			activatedValue = GetText(107009);
			break;
		case 211:
			activatedValue = GetText(107010);
			break;
		case 212:
			activatedValue = GetText(107011);
			break;
		case 213:
			activatedValue = GetText(107012);
			break;
		case 214:
			activatedValue = GetText(107013);
			break;
		case 215:
			activatedValue = GetText(107014);
			break;
		case 216:
			activatedValue = GetText(107015);
			break;
		case 217:
			activatedValue = GetText(107016);
			break;
		case 218:
			activatedValue = GetText(107017);
			break;
		case 219:
			activatedValue = GetText(107018);
			break;
		case 220:
			activatedValue = GetText(107019);
			break;
		case 221:
			activatedValue = GetText(107020);
			break;
		case 222:
			activatedValue = GetText(107021);
			break;
		case 223:
			activatedValue = GetText(107022);
			break;
		case 224:
			activatedValue = GetText(107023);
			break;
		case 225:
			activatedValue = GetText(107024);
			break;
		case 226:
			activatedValue = GetText(107025);
			break;
		case 227:
			activatedValue = GetText(107026);
			break;
		case 228:
			activatedValue = GetText(30685) + " A";
			break;
		case 229:
			activatedValue = GetText(107027);
			break;
		case 230:
			activatedValue = GetText(30685) + " B";
			break;
		case 231:
			activatedValue = GetText(107029);
			break;
		case 232:
			activatedValue = GetText(107030);
			break;
		case 233:
			activatedValue = GetText(107031);
			break;
		case 234:
			activatedValue = GetText(107032);
			break;
		case 235:
			activatedValue = GetText(107033);
			break;
		case 236:
			activatedValue = GetText(107034);
			break;
		case 237:
			activatedValue = GetText(107035);
			break;
		case 238:
			activatedValue = GetText(107036);
			break;
		case 239:
			activatedValue = GetText(107037);
			break;
		case 240:
			activatedValue = GetText(107038);
			break;
		case 241:
			activatedValue = GetText(107039);
			break;
		case 242:
			activatedValue = GetText(107040);
			break;
		case 243:
			activatedValue = GetText(107041);
			break;
		case 244:
			activatedValue = GetText(107042);
			break;
		case 245:
			activatedValue = GetText(107043);
			break;
		case 246:
			activatedValue = GetText(107044);
			break;
		case 247:
			activatedValue = GetText(107045);
			break;
		case 248:
			activatedValue = GetText(107046);
			break;
		case 249:
			activatedValue = GetText(107047);
			break;
		case 250:
			activatedValue = GetText(107048);
			break;
		case 251:
			activatedValue = GetText(107049);
			break;
		case 252:
			activatedValue = GetText(107050);
			break;
		case 253:
			activatedValue = GetText(107051);
			break;
		case 254:
			activatedValue = GetText(107052);
			break;
		case 255:
			activatedValue = GetText(107053);
			break;
		case 256:
			activatedValue = GetText(107054);
			break;
		case 257:
			activatedValue = GetText(107055);
			break;
		case 258:
			activatedValue = GetText(107056);
			break;
		case 259:
			activatedValue = GetText(107057);
			break;
		case 260:
			activatedValue = GetText(107058);
			break;
		case 261:
			activatedValue = GetText(107059);
			break;
		case 262:
			activatedValue = GetText(107060);
			break;
		case 263:
			activatedValue = GetText(107061);
			break;
		case 264:
			activatedValue = GetText(107062);
			break;
		case 265:
			activatedValue = GetText(107063);
			break;
		case 266:
			activatedValue = GetText(107064);
			break;
		case 267:
			activatedValue = GetText(107065);
			break;
		case 268:
			activatedValue = GetText(107066);
			break;
		case 269:
			activatedValue = GetText(107067);
			break;
		case 270:
			activatedValue = GetText(107068);
			break;
		case 271:
			activatedValue = GetText(107069);
			break;
		case 272:
			activatedValue = GetText(107070);
			break;
		case 273:
			activatedValue = GetText(107071);
			break;
		case 274:
			activatedValue = GetText(107072);
			break;
		case 275:
			activatedValue = GetText(107073);
			break;
		case 276:
			activatedValue = GetText(107074);
			break;
		case 277:
			activatedValue = GetText(107075);
			break;
		case 278:
			activatedValue = GetText(107076);
			break;
		case 279:
			activatedValue = GetText(107077);
			break;
		case 280:
			activatedValue = GetText(107078);
			break;
		case 281:
			activatedValue = GetText(107079);
			break;
		case 282:
			activatedValue = GetText(107080);
			break;
		case 283:
			activatedValue = GetText(107081);
			break;
		case 284:
			activatedValue = GetText(107082);
			break;
		case 285:
			activatedValue = GetText(107083);
			break;
		case 286:
			activatedValue = GetText(107084);
			break;
		case 287:
			activatedValue = GetText(107085);
			break;
		case 288:
			activatedValue = GetText(107086);
			break;
		case 289:
			activatedValue = GetText(107087);
			break;
		case 290:
			activatedValue = GetText(107088);
			break;
		case 291:
			activatedValue = GetText(107089);
			break;
		case 292:
			activatedValue = GetText(107090);
			break;
		case 293:
			activatedValue = GetText(107091);
			break;
		case 294:
			activatedValue = GetText(107092);
			break;
		case 295:
			activatedValue = GetText(107093);
			break;
		case 296:
			activatedValue = GetText(107094);
			break;
		case 297:
			activatedValue = GetText(107095);
			break;
		case 298:
			activatedValue = GetText(107096);
			break;
		case 299:
			activatedValue = GetText(107097);
			break;
		case 300:
			activatedValue = GetText(107098);
			break;
		case 301:
			activatedValue = GetText(107099);
			break;
		case 302:
			activatedValue = GetText(107100);
			break;
		case 303:
			activatedValue = GetText(107101);
			break;
		case 304:
			activatedValue = GetText(107102);
			break;
		case 305:
			activatedValue = GetText(107103);
			break;
		case 306:
			activatedValue = GetText(107104);
			break;
		case 307:
			activatedValue = GetText(107105);
			break;
		case 308:
			activatedValue = GetText(107106);
			break;
		default:
			activatedValue = "";
			break;
		}
		return activatedValue;

	}

	private String GetText(int id) {
		return callback.getResource(id);
	}
}
