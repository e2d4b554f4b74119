/* The stand-in server's error answer: the code and message the app shows (see StubServer). */
package stubserver;

public class ApiError extends Exception {

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** A plain business refusal, shown to the user as msg. */
    public static ApiError refuse(String msg) {
        return new ApiError(1, msg);
    }
}
