/*
 * Stand-in for the app's servers (the member backend and the MMRM platform): a request that ends
 * with an error result code, thrown from deep in a handler and answered as that code.
 */
package stubs.backend;

final class Failure extends RuntimeException {

    final Reply reply;

    Failure(String rc, String message) {
        super(rc + " " + message);
        reply = Reply.fail(rc, message);
    }
}
