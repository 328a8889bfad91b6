package wow.eobd;

/**
 *  Placeholder class for buffered Service6 accesses
 */
public class BufferedService6 {
}
