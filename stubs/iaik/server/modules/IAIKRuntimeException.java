// Stand-in for the maker's server modules library: a runtime exception with an id.
package iaik.server.modules;

public class IAIKRuntimeException extends RuntimeException {

    public IAIKRuntimeException(String message, Throwable cause, String id) {
        super(id + ": " + message, cause);
    }
}
