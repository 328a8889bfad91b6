// Stand-in for the maker's basic library wow.basic.diagnosis (not available): the device-id constant
// interface; no constant of it is used in the tree, so it is empty.
package wow.basic.diagnosis;

public interface Devices {
}
