// Stand-in for the host's thin client pdthinclient.interfaces (not available): marker of the client controls
// that take measured values (registered with DisplayObject.registerValueInterfaceControl).
package pdthinclient.interfaces;

public interface ValueInterface {
}
