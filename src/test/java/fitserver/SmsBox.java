package fitserver;

/**
 * Test-side stand-in for the phone's SMS inbox: the captcha the server sent to a number.
 */
public final class SmsBox {

    private SmsBox() {
    }

    /** The code the server holds for the phone, or null when none was sent (or it was used). */
    public static String captchaOf(FitServer server, String phone) {
        Store store = server.store();
        synchronized (store) {
            Store.Captcha c = store.captchas.get(phone);
            return c == null ? null : c.code;
        }
    }
}
