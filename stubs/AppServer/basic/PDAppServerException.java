// Stand-in for the host platform AppServer.basic (not available): the exception every host call may throw.
package AppServer.basic;

public class PDAppServerException extends Exception {
    private static final long serialVersionUID = 1L;

    public PDAppServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
