/*
 * Carries the result of an adjustment: a pass flag, a numeric result, and an error type, message
 * text, message id and title id, all with plain getters and setters. Before any setter runs,
 * result is false, the numbers are 0 and the message is empty.
 */
package autocom.adpinterface.adjustment;

public class AdjustmentResult {

	private int errorType = 0;
	private int errorMsgId = 0;
	private String errorMsg = "";
	private int errorMsgTitleId = 0;
	private int tResult = 0;
	private boolean result = false;
	
	public int getErrorType() {
		return errorType;
	}
	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}
	public int getErrorMsgId() {
		return errorMsgId;
	}
	public void setErrorMsgId(int errorMsgId) {
		this.errorMsgId = errorMsgId;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public int getErrorMsgTitleId() {
		return errorMsgTitleId;
	}
	public void setErrorMsgTitleId(int errorMsgTitleId) {
		this.errorMsgTitleId = errorMsgTitleId;
	}
	public boolean getResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public int getTResult() {
		return tResult;
	}
	/**
	 * The parameter named result writes tResult; the boolean result field is set only through
	 * setResult.
	 */
	public void setTResult(int result) {
		this.tResult = result;
	}
}
