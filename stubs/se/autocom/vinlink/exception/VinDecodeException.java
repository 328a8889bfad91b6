// Stand-in for AutoCom's VIN decoding service se.autocom.vinlink (proprietary, not available):
// thrown when a VIN cannot be decoded.
package se.autocom.vinlink.exception;

public class VinDecodeException extends Exception {
    private static final long serialVersionUID = 1L;

    public VinDecodeException(String message) {
        super(message);
    }
}
