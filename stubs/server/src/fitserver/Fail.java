package fitserver;

/**
 * A clean failure: a handler throws it and the client gets HTTP 200 with
 * {"head":{"code":code,"description":reason},"body":{"description":reason}}, which the app toasts.
 */
final class Fail extends RuntimeException {

    /** Missing or malformed input. */
    static final String BAD = "2";
    /** Wrong captcha or password. */
    static final String DENIED = "3";
    /** Unknown user, plan or other id. */
    static final String UNKNOWN = "4";

    private static final long serialVersionUID = 1L;

    final String code;

    Fail(String code, String reason) {
        super(reason);
        this.code = code;
    }
}
