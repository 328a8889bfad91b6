/*
 * Declares the dialog operations a host UI provides, on top of the user-input switch inherited
 * from InteractionInterface. Dialogs are opened by one of three showDialog forms: by title, image
 * and message, by numeric wizard id, or by message alone. Each form has an updateDialog twin with
 * identical parameters. Buttons, images and wizard ids are passed as the int constants defined
 * here. Further methods change the open dialog piece by piece, drive a progress bar, and show file
 * pickers and special-purpose dialogs.
 */
package autocom.dialog;

public abstract interface ACDialogInterface extends InteractionInterface
{
  /**
   * Wizard ids in this block run from 50001 to 50053, with 50006 and 50044 to 50049 unassigned. A
   * new id placed in one of those gaps cannot clash with an existing one.
   */
  public static final int WIZARD_PREPARE_ADP = 50001;
  public static final int WIZARD_FIRMWARE_SUCCESS = 50002;
  public static final int WIZARD_FIRMWARE_LOADING = 50003;
  public static final int WIZARD_PREPARE_FIRMWARE = 50004;
  public static final int WIZARD_WAIT = 50005;
  public static final int WIZARD_ERROR_INTERNAL = 50007;
  public static final int WIZARD_ERROR_OPEN_ADP = 50008;
  public static final int WIZARD_ERROR_SERIAL_COMMUNICATION = 50009;
  public static final int WIZARD_ERROR_DO_RESET = 50010;
  public static final int WIZARD_ERROR_NO_RESPONSE = 50011;
  public static final int WIZARD_ERROR_WRONG_RESPONSE = 50012;
  public static final int WIZARD_ERROR_COMMUNICATION_LOST = 50013;
  public static final int WIZARD_ERROR_UPLOADFIRMWARE = 50014;
  public static final int WIZARD_ADJUSTMENT_SUCCESS = 50015;
  public static final int WIZARD_ADJUSTMENT_FAILURE = 50016;
  public static final int WIZARD_RESET_SUCCESS = 50017;
  public static final int WIZARD_WRITETOECU_SUCCESS = 50018;
  public static final int WIZARD_WRITETOECU_ABORT = 50019;
  public static final int WIZARD_PARALLEL_GROUNDTEST_WARNING = 50020;
  public static final int WIZARD_PARALLEL_STATUSTEST_WARNING = 50021;
  public static final int WIZARD_PARALLEL_MEASUREMENT_WARNING = 50022;
  public static final int WIZARD_PARALLEL_DRIVETEST_UPLOAD_WARNING = 50023;
  public static final int WIZARD_PARALLEL_DRIVETEST_DOWNLOAD_WARNING = 50024;
  public static final int WIZARD_WRONG_FIRMWARE = 50025;
  public static final int WIZARD_WRONG_SERIALNUMBER = 50026;
  public static final int WIZARD_PREPARE_FIRMWARE_ADP124 = 50027;
  public static final int WIZARD_CONFIGURE_ADP_SERIAL = 50028;
  public static final int WIZARD_CONFIGURE_ADP_USB = 50029;
  public static final int WIZARD_CONFIGURE_ADP_BT = 50030;
  public static final int WIZARD_SEARCHING_ADP_SERIAL = 50031;
  public static final int WIZARD_SEARCHING_ADP_USB = 50032;
  public static final int WIZARD_SEARCHING_ADP_BT = 50033;
  public static final int WIZARD_NOTFOUND_ADP_SERIAL = 50034;
  public static final int WIZARD_NOTFOUND_ADP_USB = 50035;
  public static final int WIZARD_NOTFOUND_ADP_BT = 50036;
  public static final int WIZARD_FOUND_ADP_SERIAL = 50037;
  public static final int WIZARD_FOUND_ADP_USB = 50038;
  public static final int WIZARD_FOUND_ADP_BT = 50039;
  public static final int WIZARD_BAUDRATE_ADP_SERIAL = 50040;
  public static final int WIZARD_CONFIGURE_ADP_VIRTUAL = 50041;
  public static final int WIZARD_SYSTEM_IDENTIFICATION = 50042;
  public static final int WIZARD_CONFIGURE_ADP_VIRTUAL_USB = 50043;
  public static final int WIZARD_CONFIGURE_ADP_WLAN = 50050;
  public static final int WIZARD_SEARCHING_ADP_WLAN = 50051;
  public static final int WIZARD_NOTFOUND_ADP_WLAN = 50052;
  public static final int WIZARD_FOUND_ADP_WLAN = 50053;
  /**
   * These low wizard ids share the values 1 to 4 with BUTTON_1 to BUTTON_4. An int alone therefore
   * does not show which group it came from, so each constant must be passed only where its own
   * group is expected.
   */
  public static final int WIZARD_CONNECT = 1;
  public static final int WIZARD_RECONNECT = 2;
  public static final int WIZARD_ERRORCONNECT = 3;
  public static final int WIZARD_STARTSCAN = 4;
  public static final int WIZARD_DELETE_FAULTCODES = 5;
  public static final int WIZARD_DELETE_FAULTCODES_FAILURE = 6;
  /**
   * Button numbers match the button1 to button4 parameter names, and BUTTON_NONE supplies 0 for
   * the defaultButton arguments.
   */
  public static final int BUTTON_NONE = 0;
  public static final int BUTTON_1 = 1;
  public static final int BUTTON_2 = 2;
  public static final int BUTTON_3 = 3;
  public static final int BUTTON_4 = 4;
  /**
   * Image codes skip 1 to 9. TrailerConfigurationDialog defaults its DialogIcon to 15, which is
   * the value of IMAGE_SETTINGS.
   */
  public static final int IMAGE_NONE = 0;
  public static final int IMAGE_COMERROR = 10;
  public static final int IMAGE_CONNECT = 11;
  public static final int IMAGE_ERROR = 12;
  public static final int IMAGE_INFO = 13;
  public static final int IMAGE_QUESTION = 14;
  public static final int IMAGE_SETTINGS = 15;
  public static final int IMAGE_WARNING = 16;

  /**
   * The image parameter takes an IMAGE_ constant and defaultButton takes a BUTTON_ constant.
   * Unlike the matrix, calibration and trailer dialogs below, this form returns an InputResult.
   */
  public abstract InputResult showDialog(boolean modal, boolean waitForInput, String title, int image, String message, Input input, Button button1, Button button2, Button button3, Button button4, int defaultButton, int helpId);

  public abstract InputResult updateDialog(boolean modal, boolean waitForInput, String title, int image, String message, Input input, Button button1, Button button2, Button button3, Button button4, int defaultButton, int helpId);

  /**
   * The wizardId form has no title, image or message parameters. The id, one of the WIZARD_
   * constants, is the only description of the dialog that the caller passes.
   */
  public abstract InputResult showDialog(boolean modal, boolean waitForInput, int wizardId, Input input, Button button1, Button button2, Button button3, Button button4, int defaultButton, int helpId);

  public abstract InputResult updateDialog(boolean modal, boolean waitForInput, int wizardId, Input input, Button button1, Button button2, Button button3, Button button4, int defaultButton, int helpId);

  public abstract InputResult showDialog(boolean modal, boolean waitForInput, String message, Input input, Button button1, Button button2, Button button3, Button button4, int defaultButton, int helpId);

  public abstract InputResult updateDialog(boolean modal, boolean waitForInput, String message, Input input, Button button1, Button button2, Button button3, Button button4, int defaultButton, int helpId);

  /**
   * This method and the next three return void. Among the methods with no dialog-opening
   * arguments, requestDialogStatus is the one that yields an InputResult.
   */
  public abstract void showMatrixDialog(boolean modal, boolean waitForInput, String title, String message, int image, String[][] matrix, boolean matrixFlag, Input input, Button button1, Button button2, Button button3, Button button4, int defaultButton, int helpId);

  public abstract void showAirCalibrationDialog(boolean modal, boolean waitForInput, String title, int image, String message, String[] values, Input input, Button button1, Button button2, Button button3, Button button4, int defaultButton, int helpId);

  public abstract void showGaugesCalibrationDialog(boolean modal, boolean waitForInput, String title, int image, String message, Input input, Button button1, Button button2, Button button3, Button button4, int defaultButton, int helpId);

  /**
   * Returns void, so any outcome, such as the UserCanceled flag, can come back only through the
   * public fields of the object passed in or through later calls.
   */
  public abstract void showTrailerConfigurationDialog(TrailerConfigurationDialog dialog);

  /**
   * Both file dialogs return a String and take extension and filterDescription as a pair. Only the
   * save form takes confirmOverwrite, and only the open form takes fileMustExist.
   */
  public abstract String showSaveFileDialog(String title, String directory, String fileName, String extension, String filterDescription, boolean confirmOverwrite);

  public abstract String showOpenFileDialog(String title, String directory, String extension, String filterDescription, boolean fileMustExist);

  public abstract InputResult requestDialogStatus();

  public abstract void hideDialog();

  public abstract void updateDialogTitle(String title);

  public abstract void updateDialogMessage(String message);

  public abstract void updateDialogButtons(Button button1, Button button2, Button button3, Button button4, int defaultButton);

  /**
   * Single-button counterpart of updateDialogButtons, and defaultButton is passed again here too.
   */
  public abstract void updateDialogButton(int buttonIndex, Button button, int defaultButton);

  /**
   * Takes the same min, max, interval and step values that Input's progress-bar constructors
   * store. updateDialogProgressBar has an overload that takes such an Input.
   */
  public abstract void startProgressBar(int min, int max, int interval, int step);

  public abstract void setProgressBar(int min, int max, int value);

  public abstract void updateDialogProgressBar(int value);

  public abstract void updateDialogProgressBar(Input input);

  public abstract void stepProgressBar();

  public abstract void stopProgressBar();

  public abstract void automaticButtonClickAtProgressBarMax(boolean enabled, int button);
}
