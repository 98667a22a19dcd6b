package com.calmebex.stub;

/**
 * API stand-in server: one area of the app's servers (goods, general, shopcart, order, misc, ...).
 * Each area is one implementation, registered in {@link ApiServer#HANDLERS}.
 */
public interface Handler {

    /** The area names this handler answers: the first path segment of the app's URL ("goods", "misc", ...). */
    String[] areas();

    /**
     * Answers one call. Returns the body object of the answer (wrapped by {@link Call#ok(Object)}
     * or {@link Call#fail(int, String)}), a raw {@link Call.Raw} answer, or null when this area has
     * no such path (the server then answers 404).
     */
    Object handle(Call call) throws Exception;
}
