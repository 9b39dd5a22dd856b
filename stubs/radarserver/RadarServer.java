// Stand-in for the radar data servers the app names (not reachable here): a small HTTP server,
// reached as the JVM's HTTP proxy, that serves frame lists and tiles computed from the request and
// the clock. An https request comes as CONNECT: the server then speaks TLS itself, with the key in
// target/radar-tls.p12 that the build makes and the app's JVM trusts (javax.net.ssl.trustStore).
// Run it alone with `java -cp target/classes radarserver.RadarServer PORT`, or start it in-process.
package radarserver;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Every host the app names gets the same answers, chosen by the path's ending alone, since the
 * request's headers and host are read and dropped.
 */
public class RadarServer implements Runnable {
    /** Frames are 10 minutes apart; a list covers the last two hours. */
    static final long FRAME_SECONDS = 600;
    static final int FRAME_COUNT = 13;
    static final int TILE_SIZE = 64;
    /** The build's keystore (pom.xml), and its password. */
    static final String KEYSTORE = "target/radar-tls.p12";
    static final char[] KEYSTORE_PASSWORD = "radar-stand-in".toCharArray();

    final ServerSocket socket;
    final SSLContext tls;

    public RadarServer(int port) throws IOException {
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, KEYSTORE_PASSWORD);
            tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        socket = new ServerSocket(port);
        Thread thread = new Thread(this, "radar-server");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        RadarServer server = new RadarServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("radar server on port " + server.port());
        Thread.currentThread().join();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                new Thread(() -> serve(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String[] request = readLine(in).split(" ");
            while (!readLine(in).isEmpty()) {
                // the headers are not needed
            }
            OutputStream out = c.getOutputStream();
            if (request.length >= 2 && request[0].equals("CONNECT")) {
                // The tunnel ends here: the server is the host the client asked for.
                out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(c, request[1].split(":")[0], c.getPort(), true);
                secure.setUseClientMode(false);
                serve(secure);
                return;
            }
            if (request.length < 2 || !request[0].equals("GET")) {
                respond(out, "405 Method Not Allowed", "text/plain", "only GET".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = URI.create(request[1]).getPath();
            if (path.endsWith(".png"))
                respond(out, "200 OK", "image/png", tile(path));
            else if (path.endsWith("access.php"))
                respond(out, "200 OK", "application/json", "{\"status\":\"disabled\"}".getBytes(StandardCharsets.UTF_8));
            else if (path.endsWith(".json"))
                respond(out, "200 OK", "application/json", frameList(System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8));
            else
                respond(out, "404 Not Found", "text/plain", path.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b; (b = in.read()) >= 0 && b != '\n'; )
            if (b != '\r')
                line.append((char) b);
        return line.toString();
    }

    static void respond(OutputStream out, String status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /**
     * The frame times in seconds, oldest first: the last FRAME_COUNT ten-minute marks up to now.
     */
    static String frameList(long now) {
        long last = now - now % FRAME_SECONDS;
        StringBuilder json = new StringBuilder("[");
        for (int i = FRAME_COUNT - 1; i >= 0; i--)
            json.append(last - i * FRAME_SECONDS).append(i > 0 ? "," : "]");
        return json.toString();
    }

    /**
     * A tile whose colour follows the numbers in its path (frame time, zoom, x, y, scheme), so
     * each frame, place and scheme gets its own shade.
     */
    static byte[] tile(String path) throws IOException {
        // Every tile is one flat, partly see-through colour, not radar imagery; only the numbers
        // in the path pick its shade.
        long hash = 17;
        for (String part : path.split("[/_.]"))
            if (part.matches("\\d+"))
                hash = hash * 31 + Long.parseLong(part);
        int r = (int) (hash & 0xff), g = (int) ((hash >> 8) & 0xff), b = (int) ((hash >> 16) & 0xff);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < TILE_SIZE; y++) {
            raw.write(0);
            for (int x = 0; x < TILE_SIZE; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
                raw.write(160);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, TILE_SIZE);
        writeInt(header, TILE_SIZE);
        header.write(new byte[]{8, 6, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(data)) {
            raw.writeTo(deflate);
        }
        chunk(png, "IDAT", data.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        writeInt(png, data.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        png.write(name);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
