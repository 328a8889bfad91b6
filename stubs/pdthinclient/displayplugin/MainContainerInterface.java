// Stand-in for the host's thin client pdthinclient.displayplugin (not available): the top frame a display
// object is drawn in.
package pdthinclient.displayplugin;

public interface MainContainerInterface {
}
