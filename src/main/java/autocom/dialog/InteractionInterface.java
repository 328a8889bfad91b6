/*
 * Declares setUserInput, a single on/off flag that ACDialogInterface inherits.
 */
package autocom.dialog;

public abstract interface InteractionInterface {
    void setUserInput(boolean onoff);
}
