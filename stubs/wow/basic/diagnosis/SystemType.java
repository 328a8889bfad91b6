// Stand-in for the maker's basic library wow.basic.diagnosis (not available): marker interface of
// system-type tables (implemented by autocom.basic.ACSystemTypes); no member is used in the tree.
package wow.basic.diagnosis;

public interface SystemType {
}
