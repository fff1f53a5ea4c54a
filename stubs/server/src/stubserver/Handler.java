package stubserver;

/**
 * One endpoint. Returns the envelope's {@code data} (any object fastjson can serialise; a String
 * goes as a JSON string; null leaves {@code data} out), or a {@link StubServer.Raw} to answer
 * something other than the envelope. Throws {@link ApiError} for an envelope with another
 * rtn_code.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Request r) throws Exception;
}
