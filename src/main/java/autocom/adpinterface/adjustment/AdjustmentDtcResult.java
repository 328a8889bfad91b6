package autocom.adpinterface.adjustment;

/**
 * Result of reading fault codes through a P73 protocol: success and the answer to interpret.
 */
public class AdjustmentDtcResult {

	private boolean result = false;
	private String dtcAnswer = "";

	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public String getDtcAnswer() {
		return dtcAnswer;
	}
	public void setDtcAnswer(String dtcAnswer) {
		this.dtcAnswer = dtcAnswer;
	}
}
