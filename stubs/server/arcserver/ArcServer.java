package arcserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the carrier's tracking page and the app's update page, which can't be reached here:
 * a small HTTP server on 127.0.0.1 (JDK only), run from the project's root.
 * <ul>
 * <li>/cnstrk/cnstrk.aspx: GET gives an ASP.NET-style form with its hidden state fields; POST with
 * those fields and txtCNSMCNNO looks the number up in stubs/server/consignments.txt. A found number
 * gives a page whose table tblData ends with its twelve cells, an unknown one "Consignment Status
 * Not Available", and state fields that were not issued an error page.</li>
 * <li>/apps/arctracking.html: the update page, stubs/server/update.html.</li>
 * </ul>
 * Start: java stubs/server/arcserver/ArcServer.java [port] (0, or none, picks a free port).
 */
public class ArcServer {
    public static final String TRACK_PATH = "/cnstrk/cnstrk.aspx";
    public static final String UPDATE_PATH = "/apps/arctracking.html";
    private static final Path DIR = Paths.get("stubs", "server");
    private static final String GENERATOR = "CA0B0334";
    private static final String[] HEADINGS = {"Consignment No.", "Booking Station", "Destination", "Status",
            "Contact Details", "Consignment Date", "Actual Weight", "Delivery Type", "Basis of Payment",
            "No Of Packages", "Invoice No.", "Invoice Date"};

    private final HttpServer server;
    private final Map<String, String[]> records = new HashMap<>();
    /** Each issued __VIEWSTATE with the __EVENTVALIDATION issued beside it. */
    private final Map<String, String> issued = new ConcurrentHashMap<>();

    public ArcServer(int port) throws IOException {
        for (String line : Files.readAllLines(DIR.resolve("consignments.txt"))) {
            String[] fields = line.split("\\|");
            if (!line.startsWith("#") && fields.length == 12) {
                records.put(fields[0], fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(TRACK_PATH, this::track);
        server.createContext(UPDATE_PATH, exchange -> send(exchange, 200, Files.readString(DIR.resolve("update.html"))));
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void track(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            // Random UUIDs, unlike ASP.NET's encoded, MAC-signed view state; they only have to
            // come back unchanged.
            String viewState = UUID.randomUUID().toString();
            String validation = UUID.randomUUID().toString();
            issued.put(viewState, validation);
            send(exchange, 200, "<html><body><form method=\"post\" action=\"cnstrk.aspx\">"
                    + hidden("__EVENTTARGET", "") + hidden("__EVENTARGUMENT", "") + hidden("__LASTFOCUS", "")
                    + hidden("__VIEWSTATE", viewState) + hidden("__VIEWSTATEGENERATOR", GENERATOR)
                    + hidden("__EVENTVALIDATION", validation)
                    + "<input type=\"text\" name=\"txtCNSMCNNO\" id=\"txtCNSMCNNO\">"
                    + "<input type=\"submit\" name=\"submit\" value=\"Submit\"></form></body></html>");
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        // The check is just a lookup of the issued pair plus the fixed generator, not ASP.NET's
        // MAC check; nothing is removed from issued, so a pair stays valid until the server stops.
        String validation = issued.get(form.getOrDefault("__VIEWSTATE", ""));
        if (validation == null || !validation.equals(form.get("__EVENTVALIDATION"))
                || !GENERATOR.equals(form.get("__VIEWSTATEGENERATOR"))) {
            send(exchange, 500, "<html><body><h2>Server Error in '/' Application.</h2>"
                    + "<p>Validation of viewstate MAC failed.</p></body></html>");
            return;
        }
        String[] record = records.get(form.getOrDefault("txtCNSMCNNO", "").trim());
        if (record == null) {
            send(exchange, 200, "<html><body><span id=\"lblMsg\">Consignment Status Not Available</span></body></html>");
            return;
        }
        StringBuilder page = new StringBuilder("<html><body><table id=\"tblData\"><tr>");
        for (String heading : HEADINGS) {
            page.append("<th>").append(heading).append("</th>");
        }
        page.append("</tr><tr>");
        for (String field : record) {
            page.append("<td>").append(field).append("</td>");
        }
        send(exchange, 200, page.append("</tr></table></body></html>").toString());
    }

    private static String hidden(String id, String value) {
        return "<input type=\"hidden\" name=\"" + id + "\" id=\"" + id + "\" value=\"" + value + "\">";
    }

    private static void send(HttpExchange exchange, int status, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ArcServer server = new ArcServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Tracking page: " + server.url(TRACK_PATH));
        System.out.println("Update page:   " + server.url(UPDATE_PATH));
    }
}
