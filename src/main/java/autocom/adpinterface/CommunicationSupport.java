/*
 * Post-processes answer strings from a CarInterface according to a mode string NAME/param/...,
 * which executeSelectedMode splits on '/' and dispatches by commandTypes. The modes work in pairs
 * that share instance state. SET_PID_MASK_1 builds the PID mask table that
 * ADJUST_DATA_TO_PID_MASK_1 applies, and SET_NUMBER_OF_BYTES_1 stores the count that
 * COLLECT_NUMBER_OF_BYTES_1 gathers by resending cmdToSend through ci. The setting mode must run
 * first, and setCmdToSend and setTimeout_ticks must be called before a collect.
 */
package autocom.adpinterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CommunicationSupport {
	private int timeout_ticks = 0;
	/**
	 * Stays 0 until a SET_NUMBER_OF_BYTES_1 answer is processed.
	 */
	private int nbrOfBytesToRead = 0;
	private String cmdToSend = "";

	public static enum commandTypes {
		SET_PID_MASK_1, ADJUST_DATA_TO_PID_MASK_1, SET_NUMBER_OF_BYTES_1, COLLECT_NUMBER_OF_BYTES_1, NONE
	}

	/**
	 * Stays null until the first setPidMask1 call, and each call replaces it entirely.
	 */
	private HashMap<Integer, Integer[]> PIDIdTableData;

	private CarInterface ci = null;

	public CommunicationSupport(CarInterface ci) {
		this.ci = ci;
	}

	private void setPidMask1(int bnrG, String answer) {
		try {
			String tmpArr[];
			tmpArr = AdpTools.splitString(answer);

			PIDIdTableData = new HashMap<Integer, Integer[]>();

			// Records start at token bnrG-1, each holding a PID, a length n and n mask values,
			// parsed in decimal. For example, bnrG 3 with tokens "x y 12 2 255 0 13 1 15" gives 12
			// -> [255, 0] and 13 -> [15].
			int answerIndex = bnrG - 1;
			int pid_index = answerIndex;
			for (int i = answerIndex; i < tmpArr.length; i++) {

				if (i == pid_index) {

					int pid_id = Integer.parseInt(tmpArr[pid_index]); // read pid
					int data_length = Integer.parseInt(tmpArr[pid_index + 1]); // read number of data bytes
					int pid_data_s_index = pid_index + 2; // read pid data start
																								// index
					ci.ciDebug("-------------------------------------------------------------");
					ci.ciDebug("--- (setPidMask1) =>       Found PID: " + AdpTools.intToHex(pid_id, 2) + " (hex)");
					ci.ciDebug("--- (setPidMask1) => Number Of Bytes: " + data_length);

					String byte_mask = "";
					ArrayList<Integer> tmp = new ArrayList<Integer>();

					for (int j = pid_data_s_index; j < pid_data_s_index + data_length; j++) {
						int number = Integer.parseInt(tmpArr[j]);
						tmp.add(number);
						byte_mask += AdpTools.intToHex(number, 2) + " ";
					}
					ci.ciDebug("--- (setPidMask1) =>        PID Mask: " + byte_mask);
					Integer[] data = new Integer[data_length];
					data = tmp.toArray(new Integer[0]);
					PIDIdTableData.put(pid_id, data);

					pid_index = pid_data_s_index + data_length;
				}
			}

		} catch (Exception e) {
			// A malformed or truncated record stops parsing; entries stored before it stay in the
			// table and are logged.
			ci.ciDebug("*** (setPidMask1) =>  Exception: " + e.getMessage());
			Iterator<Integer> it = PIDIdTableData.keySet().iterator();
			while (it.hasNext()) {
				Integer key = it.next();
				Integer[] mask = PIDIdTableData.get(key);
				String str_mask = "";
				for (int i = 0; i < mask.length; i++) {
					str_mask += mask[i].toString() + " ";
				}
				ci.ciDebug("--- (setPidMask1) => PID: " + AdpTools.intToHex(key, 2) + " <---> " + str_mask);
			}

		}
	}

	private String adjustDataToPidMask1(String[] param, String answer) {

		String tmpArr[];
		tmpArr = AdpTools.splitString(answer);

		int bnrG = AdpTools.strToInt(param[1]);
		int pid = AdpTools.hexToInt(param[2]);

		try {
			ci.ciDebug("--- (adjustDataToPidMask1) => bnrG: " + bnrG);
			ci.ciDebug("--- (adjustDataToPidMask1) =>  PID: " + pid);

			ArrayList<String> tmp = new ArrayList<String>();
			for (int i = 0; i < bnrG - 1; i++) {
				tmp.add(tmpArr[i]);
			}

			// Keys came from Integer.parseInt, while this PID went through hexToInt, so both must
			// give the same integer. Without an earlier SET_PID_MASK_1 the table is null, this
			// throws, and the catch returns the answer unchanged.
			Integer[] answer_mask = PIDIdTableData.get(pid);

			// For an unknown PID, every token of the answer becomes 0 and the token count is kept.
			if (answer_mask == null) {
				ci.ciDebug("*** (adjustDataToPidMask1) =>  Error PID Mask Wrong Or Corrupt!!!");
				String ret = "";
				for (int i = 0; i < tmpArr.length; i++) {
					ret += "0 ";
				}
				return ret.trim();
			}

			int adjust_index = bnrG - 1;
			for (int i = 0; i < answer_mask.length; i++) {
				// A mask entry of 0 emits XX without consuming a token, and any other entry is
				// ANDed with the next token. For example, mask [255, 0, 15] with data 200 7 gives
				// 200 XX 7.
				if (answer_mask[i] == 0) {
					tmp.add("XX");
					continue;
				}
				int value = AdpTools.strToInt(tmpArr[adjust_index]);
				tmp.add(AdpTools.intToStr(answer_mask[i] & value));

				adjust_index++;
			}

			answer = AdpTools.strArrToStr(tmp.toArray(new String[0]), " ");
			ci.ciDebug("--- (adjustDataToPidMask1) => answer (modified): " + answer);

		} catch (Exception e) {
			ci.ciDebug("*** (adjustDataToPidMask1) =>  Exception: " + e.getMessage());
		}

		return answer;
	}

	private void setNumberOfBytes1(String bnrG, String answer) {
		nbrOfBytesToRead = AdpTools.hexToInt(AdpTools.getAnswerAsHex(answer, bnrG));
		ci.ciDebug("--- (setNumberOfBytes1) => Number of bytes to read: " + nbrOfBytesToRead);
	}

	/**
	 * Appends every token from s_index onward but counts only those at index bnrG-1 or later. For
	 * example, s_index 0 and bnrG 3 with five tokens appends five and counts three.
	 */
	private int getDataCountAndCollect(int s_index, int bnrG, String answer, ArrayList<String> bytes) {
		int cnt = 0;
		String tmpArr[] = AdpTools.splitString(answer);
		for (int i = s_index; i < tmpArr.length; i++) {
			bytes.add(tmpArr[i]);
			if (i >= bnrG - 1)
				cnt++;
		}
		return cnt;
	}

	private String collectNbrOfBytesData1(String[] param, String answer) throws AdpException {
		int data_count = 0;
		int bnrG = AdpTools.strToInt(param[1]);

		String confirmBytes = param[2];
		String confirmValue = param[3];

		ArrayList<String> bytes = new ArrayList<String>();
		// The first answer is kept with its header, while later answers start at bnrG-1, so their
		// header tokens are dropped.
		data_count += getDataCountAndCollect(0, bnrG, answer, bytes);

		while (data_count < nbrOfBytesToRead) {

			answer = ci.sendCommand(cmdToSend, true, timeout_ticks);

			if (!ci.confirmation(confirmBytes, confirmValue, answer)) {
				ci.ciDebug("*** (collectNbrOfBytesData1) => Confirmation Failed confirmBytes: " + confirmBytes
						+ " confirmValue: " + confirmValue);
				throw new AdpException(AdpException.ERR_WRONG_CONFIRMATION_CODE, "Wrong confirmation code!");
			}

			data_count += getDataCountAndCollect(bnrG - 1, bnrG, answer, bytes);
		}

		// Thrown on any mismatch, including surplus bytes. If nbrOfBytesToRead is still 0, any
		// data in the first answer triggers it.
		if (data_count != nbrOfBytesToRead) {
			ci.ciDebug("*** (collectNbrOfBytesData1) => Expected: " + nbrOfBytesToRead + " bytes of data, but received: "
					+ data_count + " bytes!!!");
			throw new AdpException(AdpException.ERR_NOT_ENOUGH_DATA_BYTES, "Expected " + nbrOfBytesToRead
					+ " bytes of data, but received " + data_count + " bytes!");
		}

		answer = AdpTools.strArrToStr(bytes.toArray(new String[0]), " ");
		ci.ciDebug("--- (collectNbrOfBytesData1) => answer (modified): " + answer);

		return answer;
	}

	public String executeSelectedMode(String mode, String answer) throws AdpException {

		ci.ciDebug("--- (executeSelectedMode) => answer (original): " + answer);

		String param[] = mode.split("/");

		// valueOf throws IllegalArgumentException for a name outside commandTypes. NONE and both
		// setting modes return the answer unchanged.
		switch (commandTypes.valueOf(param[0])) {
		case SET_PID_MASK_1:
			setPidMask1(AdpTools.strToInt(param[1]), answer);
			break;
		case ADJUST_DATA_TO_PID_MASK_1:
			return adjustDataToPidMask1(param, answer);
		case SET_NUMBER_OF_BYTES_1:
			setNumberOfBytes1(param[1], answer);
			break;
		case COLLECT_NUMBER_OF_BYTES_1:
			return collectNbrOfBytesData1(param, answer);
		default:
			break;
		}

		return answer;
	}

	public void setTimeout_ticks(int timeout_ticks) {
		this.timeout_ticks = timeout_ticks;
	}

	public void setCmdToSend(String cmdToSend) {
		this.cmdToSend = cmdToSend;
	}
}
