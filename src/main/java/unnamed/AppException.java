package unnamed;

/**
 * A failure with a code; MovieScraper wraps any other failure with code 1000.
 */
public class AppException extends Exception {
    private final int code;

    public AppException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
