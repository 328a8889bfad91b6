// Stand-in for the host's thin client pdthinclient.displayplugin (not available): a control that holds a
// mask of its own (a sub mask); its instanceName is that mask's instance.
package pdthinclient.displayplugin;

public class MaskControlObject extends DisplayObject {

	public MaskControlObject(DisplayObject parent, MainContainerInterface topFrame) {
		super(parent, topFrame);
	}
}
