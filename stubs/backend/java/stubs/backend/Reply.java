/*
 * Stand-in for the app's servers (the member backend and the MMRM platform): one answer of
 * either server, a result code ("1" is success), a message and a payload.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Reply {

    final String rc;
    final String rm;
    final JsonElement payload;
    /** Only the inbox pages carry the offset of the next page. */
    Integer next;

    private Reply(String rc, String rm, JsonElement payload) {
        this.rc = rc;
        this.rm = rm;
        this.payload = payload;
    }

    static Reply ok(JsonElement payload) {
        return new Reply("1", "OK", payload);
    }

    static Reply ok(JsonElement payload, String message) {
        return new Reply("1", message, payload);
    }

    static Reply ok() {
        return new Reply("1", "OK", new JsonObject());
    }

    static Reply of(String rc, String message, JsonElement payload) {
        return new Reply(rc, message, payload);
    }

    static Reply fail(String rc, String message) {
        return new Reply(rc, message, null);
    }
}
