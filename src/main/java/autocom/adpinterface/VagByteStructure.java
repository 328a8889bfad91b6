package autocom.adpinterface;

/**
 * Description of one VAG KWP1281 measuring block value (see Interpreter_29):
 * Byte1 = formula, Byte2 = value byte, Byte3 = number of extra bytes, ByteString = the extra bytes.
 */
public class VagByteStructure {
	private int byte1 = 0;
	private int byte2 = 0;
	private int byte3;
	private int[] byteString;

	/**
	 * @param byteCount number of extra bytes
	 */
	public VagByteStructure(int byteCount) {
		byte3 = byteCount;
		byteString = new int[byteCount];
	}

	public int getByte1() {
		return byte1;
	}
	public void setByte1(int byte1) {
		this.byte1 = byte1;
	}
	public int getByte2() {
		return byte2;
	}
	public void setByte2(int byte2) {
		this.byte2 = byte2;
	}
	public int getByte3() {
		return byte3;
	}
	public void setByte3(int byte3) {
		this.byte3 = byte3;
	}
	public int[] getByteString() {
		return byteString;
	}
	public void setByteString(int[] byteString) {
		this.byteString = byteString;
	}
}
