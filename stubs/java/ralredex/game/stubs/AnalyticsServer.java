/*
 * Stand-in for the analytics server that the Mobclix client posts its stored messages to. It takes
 * what the client's SyncThread sends, a POST whose body is p=..&a=<application id>&d=..&m=..&v=..
 * &j=<raw JSON to the end of the body>, keeps each message of it, prints one line for each event,
 * and answers 1 when the body has an application id and its j parses as JSON, 0 otherwise. It
 * counts every request in mRequests; while a test sets mStatus to an error, it answers that status
 * and keeps nothing. It serves HTTPS on 127.0.0.1 as data.analytics.example, with a key
 * that keytool makes for each run, behind a tunnel that takes the client's CONNECT: the JVM's
 * https.proxyHost/https.proxyPort send the client's request there.
 */
package ralredex.game.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsServer {
    /** One message accepted: the application id it came with, its session, and its event if any. */
    public static class Message {
        public final String mApplicationId;
        public final String mSessionId;
        public final String mEvent;

        Message(String applicationId, JSONObject record) {
            JSONObject event = record.optJSONObject("log");
            JSONObject data = event != null ? event : record.optJSONObject("h");
            JSONObject session = data != null ? data.optJSONObject("a") : null;
            mApplicationId = applicationId;
            mSessionId = session != null ? session.optString("b") : null;
            mEvent = event != null ? event.optString("message") : null;
        }
    }

    static final String HOST = "data.analytics.example";
    static final char[] PASSWORD = "analytics".toCharArray();

    public final List<Message> mMessages = new CopyOnWriteArrayList<Message>();
    public volatile int mStatus = 200;
    public final AtomicInteger mRequests = new AtomicInteger();
    final KeyStore mKeys;
    final HttpsServer mServer;
    final ServerSocket mTunnel;

    public AnalyticsServer() throws IOException, GeneralSecurityException, InterruptedException {
        File store = new File(Files.createTempDirectory("analytics").toFile(), "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "EC", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(PASSWORD)).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectErrorStream(true).start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the server's key");
        }
        mKeys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            mKeys.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(mKeys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keys.getKeyManagers(), null, null);
        mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.setHttpsConfigurator(new HttpsConfigurator(context));
        mServer.createContext("/post/sendData", this::Handle);
        mServer.start();
        mTunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread tunnel = new Thread(this::Tunnel);
        tunnel.setDaemon(true);
        tunnel.start();
    }

    // The port of the tunnel, where the client's proxy setting points.
    public int Port() {
        return mTunnel.getLocalPort();
    }

    // Sockets that trust this server's key, as a phone trusts the real server's certificate.
    public SSLSocketFactory TrustingSocketFactory() throws GeneralSecurityException {
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trust.init(mKeys);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(null, trust.getTrustManagers(), null);
        return context.getSocketFactory();
    }

    void Tunnel() {
        try {
            while (true) {
                Socket client = mTunnel.accept();
                Thread connect = new Thread(() -> Connect(client));
                connect.setDaemon(true);
                connect.start();
            }
        } catch (IOException e) {
            // the tunnel closed
        }
    }

    // The CONNECT is answered, and then bytes go both ways to the HTTPS server until either closes.
    void Connect(Socket client) {
        try (client; Socket server = new Socket("127.0.0.1", mServer.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            for (int c, n = 0; n < 4 && (c = in.read()) != -1; ) {
                n = (c == '\r' || c == '\n') ? n + 1 : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> {
                try (server) {
                    in.transferTo(server.getOutputStream());
                } catch (IOException e) {
                    // either side closed
                }
            });
            up.setDaemon(true);
            up.start();
            server.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException e) {
            // either side closed
        }
    }

    void Handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        mRequests.incrementAndGet();
        String applicationId = null;
        String json = null;
        for (String field : body.split("&")) {
            if (field.startsWith("j=")) {
                json = body.substring(body.indexOf("&j=") + 3);
                break;
            }
            if (field.startsWith("a=")) {
                applicationId = URLDecoder.decode(field.substring(2), StandardCharsets.UTF_8);
            }
        }
        String answer = "0";
        JSONObject messages;
        try {
            messages = json != null ? new JSONObject(json) : null;
        } catch (JSONException e) {
            messages = null;
        }
        int status = mStatus;
        if (status == 200 && "POST".equals(exchange.getRequestMethod()) && applicationId != null
                && !applicationId.isEmpty() && messages != null) {
            for (Iterator<String> keys = messages.keys(); keys.hasNext(); ) {
                JSONObject record = messages.optJSONObject(keys.next());
                if (record != null) {
                    Message message = new Message(applicationId, record);
                    mMessages.add(message);
                    if (message.mEvent != null) {
                        System.out.println("analytics server: " + applicationId + " " + message.mEvent);
                    }
                }
            }
            answer = "1";
        }
        byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    // The events received whose message ends with the text, of the session if one is given.
    public List<Message> Events(String text, String sessionId) {
        List<Message> events = new ArrayList<Message>();
        for (Message message : mMessages) {
            if (message.mEvent != null && message.mEvent.endsWith(text)
                    && (sessionId == null || sessionId.equals(message.mSessionId))) {
                events.add(message);
            }
        }
        return events;
    }
}
