/*
 * Builds and drives a Swing dialog panel with a title row (icon and label), a content area for
 * text, HTML, a read-only table or a list of step radio buttons, an optional input row (text
 * field, combo box or progress bar), and a row of four control buttons. Setters store their state
 * in fields and then rebuild the content through updateContent on the Swing event thread, while
 * display() assembles the whole panel and hands the first focus target to the focus manager. The
 * ancestor listener sets isShown when the panel is attached and clears it on removal;
 * updateContent, waitForShow and waitForHide all read it. Button presses and clicks reach the
 * inherited action handler on new threads. An optional worker thread advances the progress bar and
 * can click a button once it reaches its maximum.
 */
package velnelia.clientside;

import AppServer.basic.PDBasicObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;

import pdthinclient.displayplugin.DisplayObject;
import pdthinclient.displayplugin.MyFocusManager;

import autocom.dialog.Button;
import autocom.dialog.Input;
import wow.basic.dialog.InternalDialogFrameControl;

/**
 * The inherited actionHandler receives button events, and it must be a
 * DeviceSnooperDialogActionHandler for the press and release callbacks, which cast it.
 */
public class DeviceSnooperDialogFunctionControl extends InternalDialogFrameControl {
  // dialog settings
  private boolean blocking = false;

  /**
   * The content sources; setMessage and setHTML each clear the other two, so normally only one of
   * them is set at a time.
   */
  private String html = null;
  private String message = null;
  /**
   * Used here only as a null check; the table contents live in model, which setMatrix fills.
   */
  private String[][] matrix = null;

  /**
   * Describes the input row: type 1 is the text field, 2 the combo box and 3 the progress bar, and
   * null removes the row; the progress worker thread also reads and advances its value.
   */
  private Input input = null;
  private JPanel titlePanel = new JPanel();
  private JPanel processControlPanel = new JPanel();
  private JPanel contentPanel = new JPanel();
  private JPanel stepPanel = new JPanel();

  private JLabel labelTitle = new JLabel("");
  private JLabel image = new JLabel();
  private JTextArea textArea = new JTextArea();
  private JEditorPane htmlPane = new JEditorPane("text/html", "<html></html>");

  private JPanel inputPanel = new JPanel();
  private JTextField inputEdit = new JTextField("");
  private JComboBox inputCombo = new JComboBox();
  private JProgressBar progressBar = new JProgressBar(); 
  /**
   * 1-based number of the last clicked button, 0 when none; it is written on the click thread
   * before the handler runs.
   */
  private int lastClickedButton = 0;

  /**
   * Fixed at four buttons; listeners report them as numbers 1 to 4, and setProcessControl maps
   * Button entries onto them by position.
   */
  private JButton[] processControllButtons = {
    new JButton(""),
    new JButton(""),
    new JButton(""),
    new JButton("")
   };

  private MyTableModel model = new MyTableModel();
  private MyFocusManager myFocusManager = null;

  /**
   * Null when no step list is shown; display and updateContent check it before building the step
   * column.
   */
  private JRadioButton[] stepButtons = null;

  /**
   * Written by the ancestor listener on the event thread and polled by waitForShow and waitForHide
   * from other threads; updateContent does nothing while it is false, so setters called before
   * showing only store state.
   */
  private boolean isShown = false;


  /**
   * When enabled, autoClickOnPrgMaxButton is clicked at the end of the progress run in place of
   * input.onMax.
   */
  private boolean autoClickOnPrgMax = false;
  private int autoClickOnPrgMaxButton = -1;
  
  /**
   * Holds the text field, the combo box and then the four buttons, in that order; they are
   * registered as modal tabs when the panel is shown and unregistered in close.
   */
  private Vector<JComponent> tabComponents = new Vector<JComponent>();
  
  private Color defaultButtonBackgroundColor = new Color(192, 192, 192);
  /**
   * UIManager returns null if the look and feel has no such key, and the focus listener then skips
   * the background change.
   */
  private Color focusButtonBackgroundColor = UIManager.getColor("Button.select");
  private Color defaultButtonForegroundColor = Color.BLACK;
  private Color focusButtonForegroundColor = Color.WHITE;

  public DeviceSnooperDialogFunctionControl() {
    initLayout();
  }

  private void initLayout(){

    setBackground(Color.white);

    setLayout(new BorderLayout());
    // Attaching the panel marks it shown and registers the tab order; removal marks it hidden and
    // calls close, so the tab registration never outlives the panel.
    addAncestorListener(new AncestorListener() {
      public void ancestorAdded(AncestorEvent event) {
        isShown = true;
        // Relies on myFocusManager being set near the end of initLayout; this listener fires only
        // when the panel is added, after construction has finished.
        myFocusManager.registerModalTabs(tabComponents);
      }

      public void ancestorMoved(AncestorEvent event) {

      }

      public void ancestorRemoved(AncestorEvent event) {
        isShown = false;
        close(); //kalo dialog di close
      }
    });

    labelTitle.setPreferredSize(new Dimension(200, 50));
    image.setPreferredSize(new Dimension(80, 50));
    image.setHorizontalAlignment(SwingConstants.CENTER);
    // Hides the image label until setIcon is given a URL.
    setIcon(null);

    Font font = labelTitle.getFont();
    labelTitle.setFont(new Font(font.getFontName(), Font.BOLD | Font.ITALIC, 16));
    labelTitle.setForeground(Color.DARK_GRAY);

    font = textArea.getFont();
    textArea.setFont(new Font(font.getFontName(), Font.BOLD, 14));
    textArea.setEditable(false);

    // 20 pixels between the buttons and 10 above and below them.
    FlowLayout bottomLayout = new FlowLayout(FlowLayout.CENTER, 20, 10);

    titlePanel.setLayout(new BorderLayout());
    processControlPanel.setLayout(bottomLayout);
    contentPanel.setLayout(new BorderLayout());

    titlePanel.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
    processControlPanel.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));

    titlePanel.setPreferredSize(new Dimension(800, 50));
    processControlPanel.setPreferredSize(new Dimension(800, 60));

    titlePanel.setOpaque(true);
    processControlPanel.setOpaque(true);
    contentPanel.setOpaque(true);

    titlePanel.setBackground(Color.WHITE);
    processControlPanel.setBackground(new Color(240, 240, 240));
    contentPanel.setBackground(Color.WHITE);


    titlePanel.add(image, BorderLayout.WEST);
    titlePanel.add(labelTitle, BorderLayout.CENTER);

    textArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    textArea.setOpaque(true);
    textArea.setWrapStyleWord(true);
    textArea.setLineWrap(true);

    inputEdit.setText("");
    inputEdit.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
    inputEdit.setPreferredSize(new Dimension(400, 30));
    font = inputEdit.getFont();
    inputEdit.setFont(new Font(font.getFontName(), Font.BOLD, 14));
    inputEdit.setVisible(false);
    inputEdit.setBackground(new Color(255, 255, 128));
    inputEdit.setHorizontalAlignment(SwingConstants.CENTER);
    inputEdit.setFocusable(true);
    inputEdit.setVisible(false);
    // Acts on key release only while enabled: up and down move focus back and forth, and Enter or
    // Tab moves on to the next component.
    inputEdit.addKeyListener(new KeyAdapter(){
      public void keyReleased(KeyEvent e) {
    	if(inputEdit.isEnabled()){
	        if (e.getKeyCode() == KeyEvent.VK_UP) {
	          myFocusManager.focusPreviousComponent(inputEdit);
	        }
	        else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
	          myFocusManager.focusNextComponent(inputEdit);
	        }
	        else if(e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB){
	        	myFocusManager.focusNextComponent(inputEdit);
	    	 }
    	}
      }
    });

    inputCombo.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
    inputCombo.setPreferredSize(new Dimension(400, 30));
    font = inputCombo.getFont();
    inputCombo.setFont(new Font(font.getFontName(), Font.BOLD, 14));
    inputCombo.setVisible(false);
    inputCombo.setBackground(new Color(255, 255, 128));
    inputCombo.setFocusable(true);
    inputCombo.setVisible(false);
    // The combo box moves focus with left and right, leaving up and down to its own item
    // selection.
    inputCombo.addKeyListener(new KeyAdapter(){
          public void keyReleased(KeyEvent e) {
        	if(inputCombo.isEnabled()){
	          if (e.getKeyCode() == KeyEvent.VK_LEFT) {
	              myFocusManager.focusPreviousComponent(inputCombo);
	          }
	          else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
	              myFocusManager.focusNextComponent(inputCombo);
	          }
	          else if(e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB){
	        	  myFocusManager.focusNextComponent(inputCombo);
	          }
     	    }
          }
        });

    progressBar.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
    progressBar.setPreferredSize(new Dimension(400, 30));
    font = progressBar.getFont();
    progressBar.setFont(new Font(font.getFontName(), Font.BOLD, 14));
    progressBar.setBackground(new Color(255, 255, 128));
    progressBar.setEnabled(false);
    // Needed so the percentage strings set by the progress methods are drawn on the bar.
    progressBar.setStringPainted(true);


    FlowLayout inputLayout = new FlowLayout(FlowLayout.CENTER);
    inputPanel.setLayout(inputLayout);
    inputPanel.setOpaque(true);
    inputPanel.setPreferredSize(new Dimension(200, 40));
    inputPanel.setSize(new Dimension(200, 40));

    // Swaps in a kit whose image views load synchronously, so images are in place when the HTML
    // text is laid out.
    htmlPane.setEditorKitForContentType("text/html", new SynchronousHTMLEditorKit());
    htmlPane.setEditable(false);
    
    // The cast requires that the installed current focus manager is a MyFocusManager.
    myFocusManager = (MyFocusManager)MyFocusManager.getCurrentManager();
    
    tabComponents.addElement(inputEdit);
    tabComponents.addElement(inputCombo);

    for (int i = 0; i < processControllButtons.length; i++) {
      // Button numbers are 1-based: the button at i = 0 reports 1, and array lookups subtract 1
      // again.
      final int index = i + 1;
      processControllButtons[i].addKeyListener(new KeyAdapter(){
        public void keyReleased(KeyEvent e) {
        	if(processControllButtons[index - 1].isEnabled()){
	          if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_UP) {
	              myFocusManager.focusPreviousComponent(processControllButtons[index - 1]);
	          }
	          else if (e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_DOWN) {
	              myFocusManager.focusNextComponent(processControllButtons[index - 1]);
	          }
	          // Checked apart from the arrow keys, so Enter on an enabled button counts as a
	          // click, just like a mouse release.
	          if(e.getKeyChar() == '\n'){
        	  onButtonClicked(index);
	          }
        	}
        }
      });

      // A mouse press reports onButtonPressed; the release reports onButtonClicked, whose thread
      // also reports the release to the handler.
      processControllButtons[i].addMouseListener(new MouseListener(){
		  public void mouseClicked(MouseEvent e) {}
		  public void mouseEntered(MouseEvent e) {}
		  public void mouseExited(MouseEvent e) {}
		  public void mousePressed(MouseEvent e) {
			if(processControllButtons[index - 1].isEnabled()){
			  onButtonPressed(index);
			}
		  }
		  public void mouseReleased(MouseEvent e) {
			if(processControllButtons[index - 1].isEnabled()){
			  onButtonClicked(index);
			}
		  }
      });

      // Focus is shown by colour: the highlight is applied only to enabled, visible buttons, and
      // losing focus always restores the default colours.
      processControllButtons[i].addFocusListener(new FocusAdapter(){
		  @Override
		  public void focusGained(FocusEvent e) {
			  if(processControllButtons[index - 1].isEnabled() && processControllButtons[index - 1].isVisible()){
				  if(focusButtonBackgroundColor != null){
					  processControllButtons[index - 1].setBackground(focusButtonBackgroundColor);
				  }
				  
				  if(focusButtonForegroundColor != null){
					  processControllButtons[index - 1].setForeground(focusButtonForegroundColor);
				  }
			  }
		  }
	  
		  @Override
		  public void focusLost(FocusEvent e){
			  if(defaultButtonBackgroundColor != null){
				  processControllButtons[index - 1].setBackground(defaultButtonBackgroundColor);
			  }
			  if(defaultButtonForegroundColor != null){
				  processControllButtons[index - 1].setForeground(defaultButtonForegroundColor);
			  }
		  }
      });
      
      
      // The painted focus rectangle is turned off because the colour change from the focus
      // listener marks focus instead.
      processControllButtons[i].setFocusPainted(false);
      processControllButtons[i].setBackground(new Color(192, 192, 192));
      processControllButtons[i].setBorder(BorderFactory.createLineBorder(new Color(134, 134, 134)));
      processControllButtons[i].setPreferredSize(new Dimension(150, 40));

      processControlPanel.add(processControllButtons[i]);
      tabComponents.addElement(processControllButtons[i]);
    }

    // Step radio buttons are stacked in one column in the WEST region.
    stepPanel.setLayout(new BoxLayout(stepPanel, BoxLayout.Y_AXIS));

    contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));


  }

  /**
   * show : call it after all property to show is set!
   */
  public void display() {
	// The component that gets the first focus: the text field or combo box if there is one, else
	// the first visible button.
	JComponent comp = null;
    // Rebuilds the content from scratch, unlike updateContent, which adds only what is not already
    // showing.
    contentPanel.removeAll();

	if(input != null){
		inputPanel.removeAll();
		if(input.type == 1){
			inputEdit.requestFocus();
			inputPanel.add(inputEdit);
			comp = inputEdit;
		}
		else if(input.type == 2){
			inputPanel.add(inputCombo);
			comp = inputCombo;
		}
		else if(input.type == 3){
			inputPanel.add(progressBar);
			if(input.interval > 0){
				// A progress input with a positive interval starts the worker here; updateContent
				// never starts it.
				startInterval();	
			}
		}
		contentPanel.add(inputPanel, BorderLayout.SOUTH);
	}
    // All three sources go into CENTER, and BorderLayout lays out only the last one added there,
    // so a matrix wins over a message and a message over HTML.
    if(html != null && !"".equals(html)){
    	htmlPane.setText(html);
    	contentPanel.add(new JScrollPane(htmlPane), BorderLayout.CENTER);
    }
    if(message != null && !"".equals(message)){
    	textArea.setText(message);
    	contentPanel.add(new JScrollPane(textArea), BorderLayout.CENTER);
    }
    if(matrix != null) {
    	contentPanel.add(new JScrollPane(new MyTable(model)), BorderLayout.CENTER);
    }
    if(stepButtons != null){
    	stepPanel.removeAll();
    	for(JRadioButton stepButton : stepButtons){
    		stepPanel.add(stepButton);
    	}
    	contentPanel.add(new JScrollPane(stepPanel), BorderLayout.WEST);
    }

	// Re-adding panels that are already children just moves them back into place, so display can
	// be called more than once.
	add(processControlPanel, BorderLayout.SOUTH);
    add(titlePanel, BorderLayout.NORTH);
    add(contentPanel, BorderLayout.CENTER);

    doLayout();
    
    // A progress bar input leaves comp null, so focus falls to the first visible button as well.
    if(comp == null){
	    for(JButton processControllButton : processControllButtons){
	    	if(processControllButton.isVisible()){
	    		comp = processControllButton;
	    		break;
	    	}
	    }
    }
    // Hands comp to the focus manager as both the modal and the current focus target, then asks it
    // to focus.
    myFocusManager.registerModalFocus(comp);
    myFocusManager.registerFocus(comp);
    myFocusManager.focusComponent();
  }

  /**
   * Brings the shown panel up to date after a setter; callers run it on the event thread, and
   * isShowing checks keep a component that is already displayed from being added again.
   */
  private void updateContent(){
	// Before the panel is shown there is nothing to update; display later builds everything from
	// the stored fields.
	if(isShown == false) return;
    if(input != null){
    	inputPanel.removeAll();
	    if(input.type == 1){
	    	inputPanel.add(inputEdit);
	    	inputEdit.requestFocus();
	    }
	    else if(input.type == 2){
	    	inputPanel.add(inputCombo);
	    	inputCombo.requestFocus();
	    }
	    else if(input.type == 3){
	    	inputPanel.add(progressBar);
	    }
	    
	    if(inputPanel.isShowing() == false){
	    	contentPanel.add(inputPanel, BorderLayout.SOUTH);
	    }
    }
    else{
    	// A null input removes the whole input row.
    	contentPanel.remove(inputPanel);
    }

    if(html != null && !"".equals(html)){
    	htmlPane.setContentType("text/html");
    	htmlPane.setText(html);
    	
    	if(htmlPane.isShowing() == false){
    		contentPanel.add(new JScrollPane(htmlPane), BorderLayout.CENTER);
    	}
    }
    
    if(message != null && !"".equals(message)){
    	textArea.setText(message);
    	
    	if(textArea.isShowing() == false){
    		contentPanel.add(new JScrollPane(textArea), BorderLayout.CENTER);
    	}
    }
    if(matrix != null) {
    	// Builds a new table on every update, wrapping the shared model.
    	contentPanel.add(new JScrollPane(new MyTable(model)), BorderLayout.CENTER);
    }
    if(stepButtons != null){
    	stepPanel.removeAll();
    	int height = 0;
    	for(JRadioButton stepButton : stepButtons){
    		// Null entries in the step array are skipped.
    		if(stepButton != null){
    			stepPanel.add(stepButton);
    			height += stepButton.getPreferredSize().height;
    		}
    	}
    	
    	if(stepPanel.isShowing() == false){
    		contentPanel.add(new JScrollPane(stepPanel), BorderLayout.WEST);
    	}
    }

  	// Components were added or removed, so layout must be redone.
  	revalidate();
  }

  /**
   * Called by the ancestor listener whenever the panel leaves the component tree.
   */
  public void close(){
	  if(myFocusManager != null){
		  myFocusManager.unregisterModalTabs(tabComponents);
	  }
	  
  }

  /**
   * A null URL hides the icon area; any exception is logged and printed, not thrown.
   */
  public void setIcon(URL icon_url){
      try{
    	  if(icon_url != null){
	    	  log4("setIcon", "icon_url="+icon_url.getPath());
	
	    	  ImageIcon img = new ImageIcon(icon_url );
	          image.setIcon(img );
	          
	          image.setVisible(true);
    	  }
    	  else{
    		  image.setVisible(false);
    	  }
      }
      catch(Exception e){
    	  log2("setIcon", "ERROR in setIcon: "+e.getMessage());
    	  e.printStackTrace();
      }
  }

  /**
   * Hides all four buttons, then shows one button for each non-null entry at the same position;
   * for example, entries {b1, null, b3} show buttons 1 and 3 and hide 2 and 4. Status 1 disables a
   * button, any other status enables it.
   */
  public void setProcessControl(Button[] buttons){
    lastClickedButton = 0;
	for(JButton processControllButton : processControllButtons){
		processControllButton.setVisible(false);
	}
    for(int i = 0; i < buttons.length; i++){
      if(buttons[i] != null){
        processControllButtons[i].setVisible(true);
        // A text starting with "#" is looked up through DisplayObject.getLabel, and the result is
        // written back into the caller's Button.
        if(buttons[i].text.startsWith("#")) {
        	buttons[i].text = DisplayObject.getLabel(buttons[i].text);
        }
        processControllButtons[i].setText(PDBasicObject.convertXMLtoString(buttons[i].text));
        processControllButtons[i].setEnabled(true);
        // status 1 = disabled
        if(buttons[i].status == 1){
          processControllButtons[i].setEnabled(false);
        }
      }
    }
  }

  /**
   * btnNr is 1-based. A non-empty text changes only the label and leaves status alone; an empty
   * text applies status 1 (shown, disabled) or 0 (shown, enabled), and any other status changes
   * nothing.
   */
  public void updateProcessControl(int btnNr, Button button){
	if(processControllButtons != null 
			&& processControllButtons.length >= btnNr
			&& processControllButtons[btnNr - 1] != null){
	  if(!"".equals(button.text)){
	    processControllButtons[btnNr - 1].setText(PDBasicObject.convertXMLtoString(button.text));
	  }
	  else if(button.status == 1){
	    processControllButtons[btnNr - 1].setVisible(true);
	    processControllButtons[btnNr - 1].setEnabled(false);
	  }
	  else if(button.status == 0){
	    processControllButtons[btnNr - 1].setVisible(true);
	    processControllButtons[btnNr - 1].setEnabled(true);
	  }
	}
  }

  public void setTitle(String title){
    if(title != null && !"".equals(title)){
      labelTitle.setVisible(true);
      // The leading space keeps the title off the icon; an empty or null title hides the label.
      labelTitle.setText(" " + PDBasicObject.convertXMLtoString(title));
    }
    else{
      labelTitle.setVisible(false);
    }
  }
  
  /**
   * Creates one radio button per step with the first one selected. There is no ButtonGroup, so
   * onStepSelected keeps only one selected. An empty array gives no buttons, and getSelectedStep
   * then returns -1.
   */
  public void setStepControls(String[] steps){
	  stepButtons = new JRadioButton[steps.length];
	  for(int i = 0; i < steps.length; i ++){
		  final int index = i;
		  stepButtons[i] = new JRadioButton(PDBasicObject.convertXMLtoString(steps[i]));
		  stepButtons[i].addActionListener(new ActionListener(){
			  public void actionPerformed(ActionEvent e){
				  onStepSelected(index);
			  }
		  });
		  if(i == 0){
			  stepButtons[i].setSelected(true);
		  }
	  }
	  if (SwingUtilities.isEventDispatchThread()) {
		  updateContent();
      }else{
    	  SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	updateContent();
            }
    	  });
      }
  }
  
  public void onStepSelected(int index){
	  for(int i = 0; i < stepButtons.length; i ++){
		  if(i == index){
			  stepButtons[i].setSelected(true);
		  }
		  else{
			  stepButtons[i].setSelected(false);
		  }
	  }
  }
  
  /**
   * Returns the index of the first selected step, or -1 if none is selected or there is no step
   * list.
   */
  public int getSelectedStep(){
	  if(stepButtons != null){
		  for(int i = 0; i < stepButtons.length; i ++){
			  if(stepButtons[i].isSelected()){
				  return i;
			  }
		  }
		  return -1;
	  }
	  else{
		  return -1;
	  }
  }

  public void setBlocking(boolean blocking){
    this.blocking = blocking;
  }

  public boolean isBlocking(){
    return blocking;
  }

  public int getLastClickedButton(){
    return lastClickedButton;
  }

  /**
   * Gives -1 unless the combo box is the visible input; setInput hides both inputs first, so
   * visibility reflects the current type.
   */
  public int getSelectedIndex(){
    if(inputCombo.isVisible()){
      return inputCombo.getSelectedIndex();
    }
    return -1;
  }

  /**
   * Returns the text field value, else the combo box's selected item, else an empty string.
   */
  public String getSelectedValue(){
    if(inputEdit.isVisible()){
      return inputEdit.getText();
    }
    else if(inputCombo.isVisible()){
      return inputCombo.getSelectedItem().toString();
    }
    return "";
  }

  /**
   * Stops the progress worker before dropping input so its loop ends; matrix and the table model
   * are left unchanged.
   */
  public void resetValues(){
    lastClickedButton = 0;
    html = null;
    message = null;
    stepButtons = null;
    stopProgressBar();
    input = null;
  }
  
  /**
   * Runs the handler on a new thread so the event thread is not held. lastClickedButton is set
   * before the handler is called, and the click and release callbacks run in that order on the
   * same thread.
   */
  public void onButtonClicked(int index){
	  
	  try{
		  final int _index = index;
			  Thread t = new Thread(){
				  public void run(){
					  lastClickedButton = _index;
					  actionHandler.onDialogButtonClicked(_index);
					  ((DeviceSnooperDialogActionHandler)actionHandler).onDialogButtonReleased(_index);
				  }
			  };
			  t.start();
	  }
	  catch(Exception e){}
  }
  
  /**
   * Runs on its own thread, so no order against the click thread from the same button is enforced.
   */
  public void onButtonPressed(int index) {
	  try {
		  final int _index = index;
			  Thread t = new Thread(){
				  public void run(){
					  ((DeviceSnooperDialogActionHandler)actionHandler).onDialogButtonPressed(_index);
				  }
			  };
			  t.start();
	  }catch (Exception e) {}
  }
  
  
  public void onButtonReleased(int index) {
	  try {
		  final int _index = index;
			  Thread t = new Thread(){
				  public void run(){
					  ((DeviceSnooperDialogActionHandler)actionHandler).onDialogButtonReleased(_index);
				  }
			  };
			  t.start();
	  }catch (Exception e) {}
  }

  /**
   * Clears the HTML and the table so the converted message is the only content; the refresh is
   * moved onto the event thread when needed.
   */
  public void setMessage(String message){
    html = null;
    matrix = null;
    this.message = PDBasicObject.convertXMLtoString(message);
    if (SwingUtilities.isEventDispatchThread()) {
		  updateContent();
      }else{
    	  SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	updateContent();
            }
    	  });
      }
  }

  /**
   * Unlike setMessage, the HTML is passed to the pane without conversion.
   */
  public void setHTML(String html){
    message = null;
    matrix = null;
    this.html = html;
    if (SwingUtilities.isEventDispatchThread()) {
		  updateContent();
      }else{
    	  SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	updateContent();
            }
    	  });
      }
  }

  public void setInput(Input input){
    // Both inputs are hidden first so only the one matching the new type becomes visible.
    inputEdit.setVisible(false);
    inputCombo.setVisible(false);

    this.input = input;
    
    if(input == null){
  	  if (SwingUtilities.isEventDispatchThread()) {
		        updateContent();
          }else{
        	  SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                	updateContent();
                }
        	  });
          }
    	return;
    }

    if(input.type == 1){
		// A type 1 input shows values[defaultIndex] as the text field's starting value.
		inputEdit.setText(input.values[input.defaultIndex]);
		inputEdit.setVisible(true);
		inputEdit.setEditable(true);
    }
    else if(input.type == 2){
        inputCombo.removeAllItems();

        for(String value : input.values){
        	inputCombo.addItem(PDBasicObject.convertXMLtoString(value));
        }
        inputCombo.setSelectedIndex(input.defaultIndex);
        inputCombo.setVisible(true);
    }
    else if(input.type == 3){
    	progressBar.setVisible(true);
    	progressBar.setMinimum(input.min);
    	progressBar.setMaximum(input.max);
    	progressBar.setValue(input.value);
    }
    
    if (SwingUtilities.isEventDispatchThread()) {
		  updateContent();
      }else{
    	  SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	updateContent();
            }
    	  });
      }
  }

  /**
   * The worker adds step to input.value every interval milliseconds until it reaches max. For
   * example, min 0, max 100, step 10 and interval 200 give ten updates over about two seconds. The
   * shown percentage is the completed fraction times 100, so 30 of 0..100 shows "30%".
   */
  private void startInterval(){
    //start thread:
  	if(input.interval > 0){
	    	Runnable r = new Runnable(){
	      		public void run(){
	      			// stopProgressBar (value set to max) or resetValues (input set to null) ends
	      			// this loop after the current sleep.
	      			while (input != null && input.value < input.max) {
	      				progressBar.setValue(input.value += input.step);
	      				Double d = new Double(100 * progressBar.getPercentComplete());
	      				progressBar.setString(d.intValue() + "%");
	      				try {
	      					Thread.sleep(input.interval);
	      				} catch (Exception e) {
	      					e.printStackTrace();
	      				}
	      			}
	      			// At the end of the run, the auto-click button wins when it is enabled;
	      			// otherwise input.onMax is clicked if it is positive.
	      			if((input != null && input.onMax > 0) || autoClickOnPrgMax) {
	      				if(autoClickOnPrgMax) {
	      					onButtonClicked(autoClickOnPrgMaxButton);
	      				}
	      				else {
	      					onButtonClicked(input.onMax);
	      				}
	      			}
	      		}
	      	};
	
	      	Thread t = new Thread(r);
	      	t.start();
  	}
  }

  /**
   * setInput only refreshes the panel, so the worker must be started here.
   */
  public void startProgressBar(int interval, int step, int min, int max) {
    input = new Input(3, min, max, 0, interval, step);
    setInput(input);
    startInterval();
  }

  /**
   * Sets the range and records an input with a zero interval, so no worker advances it; the panel
   * is not refreshed here.
   */
  public void setProgressBar(int step, int min, int max) {
	progressBar.setMinimum(min);
    progressBar.setMaximum(max);
    input = new Input(3, min, max, 0, 0, step);
  }

  /**
   * Changes only the bar, not input.value, so the worker loop does not see this value.
   */
  public void updateDialogProgressBar(int value) {
    progressBar.setValue(value);
    Double d = new Double(100 * progressBar.getPercentComplete());
    progressBar.setString(d.intValue() + "%");
  }
  
  /**
   * The parameter shadows the field, so the bar component is reached through this.
   */
  public void updateDialogProgressBar(Input progressBar){
	  input = progressBar;
	  this.progressBar.setMinimum(progressBar.min);
	  this.progressBar.setMaximum(progressBar.max);
	  this.progressBar.setValue(progressBar.value);
	  Double d = new Double(100 * this.progressBar.getPercentComplete());
	  this.progressBar.setString(d.intValue() + "%");
	  
	  if (SwingUtilities.isEventDispatchThread()) {
		  updateContent();
      }else{
    	  SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	updateContent();
            }
    	  });
      }
  }

  /**
   * Reads the step from input, so an input must have been set first, for example by
   * setProgressBar.
   */
  public void stepProgressBar() {
    int value = progressBar.getValue();
    progressBar.setValue(value + input.step);
    Double d = new Double(100 * progressBar.getPercentComplete());
    progressBar.setString(d.intValue() + "%");
  }

  /**
   * Does not move the bar itself; it only makes the worker loop see the maximum and stop.
   */
  public void stopProgressBar() {
	if(input != null){
		input.value = input.max;
  	}
  }

  /**
   * button is a 1-based number, passed to onButtonClicked when the progress run ends.
   */
  public void enableAutomaticButtonClickAtProgressbarMax(boolean enable, int button) {
    autoClickOnPrgMax = enable;
    autoClickOnPrgMaxButton = button;
  }

  // data is column-major: data[column][row]
  public void setMatrix(String[][]data, boolean firstRowIsHeader){
    this.matrix = data;
    model.clearData();
    int rows = 0;
    // The row count is taken from the last column, so all columns are expected to have the same
    // length.
    int cols = data.length;
    for(String[] element : data){
        if(firstRowIsHeader) model.addColumn(element[0]);
        else model.addColumn(" ");
        rows = element.length;
    }
    // With a header, row 0 becomes the column names and is skipped here. For example,
    // {{"Name","a","b"},{"Val","1","2"}} gives columns Name and Val and rows [a, 1] and [b, 2].
    // Empty data gives no columns and no rows.
    for(int i = 0; i < rows; i++){
      if(!firstRowIsHeader || i != 0){
        String [] row = new String[cols];
        for (int j = 0; j < cols; j++){
          row[j] = PDBasicObject.convertXMLtoString(data[j][i]);
        }
        model.addRow(row);
      }
    }
    if (SwingUtilities.isEventDispatchThread()) {
		  updateContent();
      }else{
    	  SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	updateContent();
            }
    	  });
      }
  }

  /**
   * Polls every 50 ms until the panel is attached. Calling it on the event thread would stop the
   * ancestor event that sets isShown from ever being delivered.
   */
  public void waitForShow(){
    while(isShown == false){
      try{
        Thread.sleep(50);
      }
      catch(Exception e){}
    }
  }

  /**
   * Polls every 50 ms until the ancestor listener reports removal, with the same event-thread
   * restriction as waitForShow.
   */
  public void waitForHide(){
    while(isShown == true){
      try{
        Thread.sleep(50);
      }
      catch(Exception e){}
    }
  }

  /**
   * Stores rows as String arrays indexed by column. Columns are added without a structure event; a
   * table built afterwards reads them when it is created.
   */
  private class MyTableModel extends AbstractTableModel {
    private Vector<String> columnNames = new Vector<String> ();
    private Vector<String[]> data = new Vector<String[]>();

    public void addRow(String[] data){
      this.data.addElement(data);
      fireTableDataChanged();
    }

    private void addColumn(String columnName) {
      columnNames.addElement(columnName);
    }

    public void setColumnNames(String[] columnNames) {
      this.columnNames.clear();
      this.columnNames.setSize(columnNames.length);
      for(String columnName : columnNames) {
        this.columnNames.addElement(columnName);
      }
    }

    public int getColumnCount() {
      return columnNames.size();
    }

    public int getRowCount() {
      return data.size();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
      return data.get(rowIndex)[columnIndex];
    }

    public String getColumnName(int column) {
      return columnNames.get(column);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return false;
    }

    /**
     * Empties both the column names and the rows before setMatrix refills them.
     */
    public void clearData(){
      columnNames.clear();
      columnNames.setSize(0);
      data.clear();
      data.setSize(0);
    }
  }

  /**
   * Draws rows in stripes: selected rows use the look-and-feel selection colour, even rows light
   * grey and odd rows white.
   */
  public class MyTableCellRenderer extends JLabel implements 
  TableCellRenderer {

    public MyTableCellRenderer() {
      setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row,
        int column) {
      if (value != null){
        setText(value.toString());
      }
      else{
        setText("");
      }
      if (isSelected && hasFocus || table.isRowSelected(row)){
        setBackground(UIManager.getColor("Table.selectionBackground"));
      }
      else if(row%2 == 0){
        setBackground(new Color(230,230,230));
      }
      else{
        setBackground(Color.WHITE);
      }
      return this;
    }
  }

  /**
   * Read-only, sortable table. Auto-resize is off, so wide columns scroll sideways inside the
   * scroll pane.
   */
  public class MyTable extends JTable {

    public MyTable(MyTableModel model) {
      super(model);
      setAutoCreateRowSorter(true);
      setFillsViewportHeight(true);
      setRowHeight(20);
      setDefaultRenderer(Object.class, new MyTableCellRenderer());
      setCellSelectionEnabled(false);
      setRowSelectionAllowed(true);
      setAutoResizeMode(AUTO_RESIZE_OFF);
      setModel(model);
      // Left and right move focus away from the table; Enter and Tab move on to the next component
      // and consume the event.
      addKeyListener(new KeyAdapter(){
          public void keyReleased(KeyEvent e) {
        	if(isEnabled()){
	          if (e.getKeyCode() == KeyEvent.VK_LEFT) {
	              myFocusManager.focusPreviousComponent(MyTable.this);
	          }
	          else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
	              myFocusManager.focusNextComponent(MyTable.this);
	          }
	          else if(e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB){
	        	  myFocusManager.focusNextComponent(MyTable.this);
	        	  e.consume();
	          }
	    	}
          }
        });
    }

    /**
     * The header tooltip shows the full column name, which helps when a column is too narrow for
     * its title.
     */
    protected JTableHeader createDefaultTableHeader() {
      return new JTableHeader(columnModel) {
        public String getToolTipText(MouseEvent e) {
          int col = columnAtPoint(e.getPoint());
          return MyTable.this.getModel().getColumnName(col);
        }
      };
    }

  }

  /**
   * Wraps the default view factory so every image view it makes loads its image synchronously.
   */
  public class SynchronousHTMLEditorKit extends HTMLEditorKit {

    public ViewFactory getViewFactory() {
      return new SynchronousImageViewFactory(super.getViewFactory());
    }

    class SynchronousImageViewFactory implements ViewFactory {

      ViewFactory impl;

      SynchronousImageViewFactory(ViewFactory impl) {
        this.impl = impl;
      }

      public View create(Element elem) {
        View v = impl.create(elem);
        if (v != null && v instanceof ImageView) {
          ((ImageView) v).setLoadsSynchronously(true);
        }
        return v;
      }
    }
  }
  
  /**
   * Logs at level 2 under the class's simple name with "-client" appended; log4 does the same at
   * level 4.
   */
  private void log2(String function, String message) {
	  AppServer.basic.PDBasicObject.log(0, this.getClass().getSimpleName() + "-client", function, 2, message);
  }
  
  private void log4(String function, String message) {
	  AppServer.basic.PDBasicObject.log(0, this.getClass().getSimpleName() + "-client", function, 4, message);
  }
  
}
