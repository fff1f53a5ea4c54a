package stubserver;

/** Answered as {@code {"rtn_code":code,"msg":msg}} (HTTP 200), as the real backend does. */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public static final int FAIL = 0;
    public static final int NOT_LOGGED_IN = -5;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** The usual business failure: rtn_code 0 with a message the app shows as is. */
    public static ApiError fail(String msg) {
        return new ApiError(FAIL, msg);
    }

    public static ApiError notLoggedIn() {
        return new ApiError(NOT_LOGGED_IN, "登录失效");
    }
}
