package velnelia.clientside;

import AppServer.interface_logic.InternalObjectSerializationInterface;
import ac_diagnosis_module_comp.clientside.ACDialogActionHandler;
import ac_diagnosis_module_comp.clientside.ACDialogFunctionControl;
import autocom.basic.AdpInterface;
import autocom.basic.AdpInterfaceCallback;
import velnelia.common.SnooperFunction;
import javax.swing.SwingUtilities;
import pdthinclient.displayplugin.DisplayObject;
import wow.basic.dialog.Button;
import wow.basic.dialog.Input;
import wow.basic.dialog.InputResult;

public class SnooperControl extends DisplayObject implements DeviceSnooperDialogActionHandler, InternalObjectSerializationInterface {
    
    private boolean disposing = false;
    
    //interface to AutoCom content
    private AdpInterface adpInterface;
    private int visibleControls = 0;
    //Adapter class to concatenate AutoComs displayed generic dialogs (plus additional custom dialogs)
    private class AdpInterfaceAdapter implements AdpInterfaceCallback, ACDialogActionHandler{
        
        private int visibleControls = 0;
        
        @Override
        public autocom.dialog.InputResult showDialog(boolean block, boolean closeAfterUserAction, 
                int wizard_id, autocom.dialog.Input object, autocom.dialog.Button btn1, autocom.dialog.Button btn2, autocom.dialog.Button btn3,
                autocom.dialog.Button btn4, int defaultButton, int help_id) {
            if(disposing){
                return new autocom.dialog.InputResult(0, 0, 0);
            }
            blockUserInput(instanceName, true); //make sure user input is blocked
            int controlID = ++visibleControls; //increase the control counter
            ACDialogFunctionControl control = new ACDialogFunctionControl();
            control.setActionHandler(AdpInterfaceAdapter.this);
            registerInternalFrameControl("deviceSnooperDialog_" + controlID, control);
            adpInterface.resetDialogButtons();
            control.resetValues();
            control.setProcessControl(new autocom.dialog.Button[]{btn1, btn2, btn3, btn4});
            control.setInput(object);
            control.setTitle("");
            control.setIcon(null);
            control.setHTML(getWizard(wizard_id));
            control.setBlocking(block);
            // Special Treatment for Wizard 50003 --> display indeterminate progressbar
            if(wizard_id == 50003) {
                control.setInput(new autocom.dialog.Input(3, 0, 0, 0, 0, 0));
                control.setProgressBarIndeterminate(true);
            } else {
                control.setProgressBarIndeterminate(false);
            }
            final ACDialogFunctionControl _control = control;
            if(SwingUtilities.isEventDispatchThread()){
                control.display();
            }else{
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        _control.display();
                    }
                });
            }
            sendAction(SnooperFunction.ShowDialog, "deviceSnooperDialog_" + controlID);
            control.waitForShow();
            if(block){
                waitForUserInput();
            }
            if(closeAfterUserAction && block){
                hideDialog();
            }
            autocom.dialog.InputResult result = new autocom.dialog.InputResult(
                    control.getLastClickedButton(), control.getSelectedIndex(),
                    control.getSelectedValue());
            result.dependencyIndex = control.getSelectedIndex();
            return result;
        }
        
        @Override
        public autocom.dialog.InputResult showDialog(boolean block, boolean closeAfterUserAction, String html, autocom.dialog.Input object, autocom.dialog.Button btn1, autocom.dialog.Button btn2, autocom.dialog.Button btn3,
                autocom.dialog.Button btn4, int defaultButton, int help_id) {
            if(disposing){
                return new autocom.dialog.InputResult(0, 0, 0);
            }
            blockUserInput(instanceName, true); //make sure user input is blocked
            int controlID = ++visibleControls; //increase the control counter
            ACDialogFunctionControl control = new ACDialogFunctionControl();
            control.setActionHandler(AdpInterfaceAdapter.this);
            registerInternalFrameControl("deviceSnooperDialog_" + controlID, control);
            adpInterface.resetDialogButtons();
            control.resetValues();
            control.setProcessControl(new autocom.dialog.Button[]{btn1, btn2, btn3, btn4});
            control.setInput(object);
            control.setHTML(html);
            control.setBlocking(block);
            final ACDialogFunctionControl _control = control;
            if(SwingUtilities.isEventDispatchThread()){
                control.display();
            }else{
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        _control.display();
                    }
                });
            }
            sendAction(SnooperFunction.ShowDialog, "deviceSnooperDialog_" + controlID);
            control.waitForShow();
            if(block){
                waitForUserInput();
            }
            if(closeAfterUserAction && block){
                hideDialog();
            }
            autocom.dialog.InputResult result = new autocom.dialog.InputResult(
                    control.getLastClickedButton(), control.getSelectedIndex(),
                    control.getSelectedValue());
            result.dependencyIndex = control.getSelectedIndex();
            return result;
        }

        @Override
        public autocom.dialog.InputResult showDialog(boolean block, boolean closeAfterUserAction, String title, int image_id,
                String message, autocom.dialog.Input object, autocom.dialog.Button btn1, autocom.dialog.Button btn2, autocom.dialog.Button btn3,
                autocom.dialog.Button btn4, int defaultButton, int help_id) {
            if(disposing){
                return new autocom.dialog.InputResult(0, 0, 0);
            }
            blockUserInput(instanceName, true); //make sure user input is blocked
            int controlID = ++visibleControls; //increase the control counter
            ACDialogFunctionControl control = new ACDialogFunctionControl();
            control.setActionHandler(AdpInterfaceAdapter.this);
            registerInternalFrameControl("deviceSnooperDialog_" + controlID, control);
            adpInterface.resetDialogButtons();
            control.resetValues();
            control.setProcessControl(new autocom.dialog.Button[]{btn1, btn2, btn3, btn4});
            control.setIcon(getImageURL(image_id));
            control.setTitle(title);
            control.setMessage(message);
            control.setInput(object);
            control.setBlocking(block);
            final ACDialogFunctionControl _control = control;
            if(SwingUtilities.isEventDispatchThread()){
                control.display();
            }else{
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        _control.display();
                    }
                });
            }
            sendAction(SnooperFunction.ShowDialog, "deviceSnooperDialog_" + controlID);
            control.waitForShow();
            if(block){
                waitForUserInput();
            }
            if(closeAfterUserAction && block){
                hideDialog();
            }
            autocom.dialog.InputResult result = new autocom.dialog.InputResult(
                    control.getLastClickedButton(), control.getSelectedIndex(),
                    control.getSelectedValue());
            result.dependencyIndex = control.getSelectedIndex();
            return result;
        }

        @Override
        public void showGaugesCalibrationDialog(boolean block, boolean closeAfterUserAction,
                String title, int image_id, String message, autocom.dialog.Input object,
                autocom.dialog.Button btn1, autocom.dialog.Button btn2, autocom.dialog.Button btn3,
                autocom.dialog.Button btn4, int defaultButton, int help_id) {
        }

        @Override
        public void showMatrixDialog(boolean block, boolean closeAfterUserAction, String title,
                String dlgTxt, int image_id, String[][] matrix, boolean firstRowIsHeader,
                autocom.dialog.Input object, autocom.dialog.Button btn1, autocom.dialog.Button btn2,
                autocom.dialog.Button btn3, autocom.dialog.Button btn4, int defaultButton,
                int help_id) {
        }
        
        @Override
        public void startProgressBar(int interval, int step, int min, int max) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.startProgressBar(interval, step, min, max);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] startProgressBar [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void stepProgressBar() {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.stepProgressBar();
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] stepProgressBar [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        @Override
        public void stopProgressBar() {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.stopProgressBar();
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] stopProgressBar [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void updateDialogButtons(autocom.dialog.Button btn1, autocom.dialog.Button btn2, autocom.dialog.Button btn3,
                autocom.dialog.Button btn4, int defaultButton) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.setProcessControl(new autocom.dialog.Button[]{btn1, btn2, btn3, btn4});
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogButtons [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void updateDialogButton(int btnNr, autocom.dialog.Button button, int defaultButton) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.updateProcessControl(btnNr, button);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogButton [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void updateDialogMessage(String message) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.setMessage(message);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogMessage [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void updateDialogProgressBar(autocom.dialog.Input progressBar) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.updateDialogProgressBar(progressBar);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogProgressBar [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void updateDialogProgressBar(int value) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.updateDialogProgressBar(value);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogProgressBar [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        
        @Override
        public void updateDialogTitle(String title) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.setTitle(title);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogTitle [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        public void updateDialogWizard(int wizard_id) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.setHTML(getWizard(wizard_id));
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogWizard [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }
        
        public void updateDialogInput(autocom.dialog.Input input) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                control.setInput(input);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] updateDialogInput [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }

        @Override
        public autocom.dialog.InputResult updateDialog(boolean block, boolean closeAfterUserAction, int wizard_id,
            autocom.dialog.Input object, autocom.dialog.Button btn1, autocom.dialog.Button btn2,
            autocom.dialog.Button btn3, autocom.dialog.Button btn4, int defaultButton, int help_id) {
            return null;
        }

        
        public autocom.dialog.Button convertButtonToAC(Button wowButton){
            if(wowButton == null){
                return null;
            }
            autocom.dialog.Button button = new autocom.dialog.Button(wowButton.status);
            button.status = wowButton.status;
            button.text = wowButton.text;
            return button;
        }
        
        public Button convertButtonToWoW(autocom.dialog.Button acButton){
            if(acButton == null){
                return null;
            }
            Button button = new Button(acButton.text);
            button.status = acButton.status;
            button.text = acButton.text;
            return button;
        }

        
        public autocom.dialog.Input convertInputToAC(Input wowInput){
            if(wowInput == null){
                return null;
            }
            autocom.dialog.Input input = new autocom.dialog.Input(wowInput.type, wowInput.values, wowInput.defaultIndex);
            input.defaultIndex = wowInput.defaultIndex;
            input.interval = wowInput.interval;
            input.max = wowInput.max;
            input.min = wowInput.min;
            input.onMax = wowInput.onMax;
            input.step = wowInput.step;
            input.type = wowInput.type;
            input.value = wowInput.value;
            input.values = wowInput.values;
            return input;
        }
        
        public Input convertInputToWoW(autocom.dialog.Input acInput){
            if(acInput == null){
                return null;
            }
            Input input = new Input(acInput.type, acInput.values, acInput.defaultIndex);
            input.defaultIndex = acInput.defaultIndex;
            input.interval = acInput.interval;
            input.max = acInput.max;
            input.min = acInput.min;
            input.onMax = acInput.onMax;
            input.step = acInput.step;
            input.type = acInput.type;
            input.value = acInput.value;
            input.values = acInput.values;
            return input;
        }
        
        
        
        public autocom.dialog.InputResult convertInputResultToAC(InputResult wowInput){
            if(wowInput == null){
                return null;
            }
            autocom.dialog.InputResult input = new autocom.dialog.InputResult(wowInput.input, wowInput.selectedIndex, wowInput.dependencyIndex);
            input.dependencyIndex = wowInput.dependencyIndex;
            input.dependencyValue = wowInput.dependencyValue;
            input.input = wowInput.input;
            input.selectedIndex = wowInput.selectedIndex;
            return input;
        }
        
        public InputResult convertInputResultToWoW(autocom.dialog.InputResult acInput){
            if(acInput == null){
                return null;
            }
            InputResult input = new InputResult(acInput.input, acInput.selectedIndex, acInput.dependencyIndex);
            input.dependencyIndex = acInput.dependencyIndex;
            input.dependencyValue = acInput.dependencyValue;
            input.input = acInput.input;
            input.selectedIndex = acInput.selectedIndex;
            return input;
        }
        
        public void onDialogButtonPressed(int button) {
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                adpInterface.dialogButtonPressed(control.getSelectedStep(), button);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] onDialogButtonPressed [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
            
        }

        public void onDialogButtonReleased(int button) {
            adpInterface.dialogButtonReleased(button);
        }

        public void onDialogValueEntered(InputResult result) {
        }
        
        @Override
        public void onDialogButtonClicked(int index){
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                adpInterface.dialogButtonPressed(control.getSelectedStep(), index);
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] onDialogButtonClicked [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }
        
        public void waitForUserInput(){
            if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_"+visibleControls)){
                ACDialogFunctionControl control = (ACDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_"+visibleControls);
                if (control.isBlocking()) {
                    // poll until a button has been clicked
                    while(control.getLastClickedButton() == 0){
                        try{
                            Thread.sleep(200);
                        }catch(Exception e){}                    
                    }
                }
            }else{
                System.out.println("Log:... [TIME] " + System.currentTimeMillis() + " [FUNCTION] waitForUserInput [ERROR] could not detect autocomDefaultDialog_" + visibleControls);
            }
        }
        
    }

}
