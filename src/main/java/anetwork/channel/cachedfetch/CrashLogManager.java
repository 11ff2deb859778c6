/*
 * Runnable that, when run, creates a new SessionPacket of the held session and sends the request
 * through it, using the request's session center and callback.
 */
package anetwork.channel.cachedfetch;

class CrashLogManager implements Runnable {
    final NetworkSession session;

    CrashLogManager(NetworkSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.new SessionPacket(0, session.context.request.getSessionCenter(),
                session.context.callback).sendRequest(session.context.request.getSessionCenter(),
                session.context.callback);
    }
}
