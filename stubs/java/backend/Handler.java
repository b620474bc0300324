// Stand-in for the app's backend server (not part of the app): one endpoint.
package backend;

/** Answers one endpoint. Runs while the Store lock is held. */
public interface Handler {
    ApiReply handle(ApiRequest request) throws Exception;
}
