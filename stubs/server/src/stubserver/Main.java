package stubserver;

/** Runs the stand-in backend: {@code java stubserver.Main [port]} (default 8080), from the project folder. */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = StubServer.start(port);
        System.out.println("Stub server listening on " + server.url());
        Thread.currentThread().join();
    }
}
