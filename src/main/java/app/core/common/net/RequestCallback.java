package app.core.common.net;

public interface RequestCallback {

    /** A 2xx answer: its body and status code. */
    void onComplete(String result, int code);

    /** The last failed try: its message and status code (0 without an answer). */
    void onFailure(String message, int code);
}
