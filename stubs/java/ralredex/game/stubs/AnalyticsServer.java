/*
 * Stand-in for the analytics server that the Mobclix client posts its stored messages to. It takes
 * what the client's SyncThread sends, a POST whose body is p=..&a=<application id>&d=..&m=..&v=..
 * &j=<raw JSON to the end of the body>, keeps each message of it, prints one line for each event,
 * and answers 1 when the body has an application id and its j parses as JSON, 0 otherwise. It
 * listens on 127.0.0.1; the JVM's http.proxyHost/http.proxyPort send the client's request here.
 */
package ralredex.game.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

    public final List<Message> mMessages = new CopyOnWriteArrayList<Message>();
    final HttpServer mServer;

    public AnalyticsServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/post/sendData", this::Handle);
        mServer.start();
    }

    public int Port() {
        return mServer.getAddress().getPort();
    }

    void Handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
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
        if ("POST".equals(exchange.getRequestMethod()) && applicationId != null && !applicationId.isEmpty()
                && messages != null) {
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
        exchange.sendResponseHeaders(200, reply.length);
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
