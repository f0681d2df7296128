// Stand-in for the CloudConvert (API v2) and Zamzar (API v1) web APIs, speaking only the calls that
// CloudConvertService and ZamzarService make, on 127.0.0.1. It converts for real: Apache PDFBox
// reads the uploaded PDF's text page by page and Apache POI writes it into a .docx, a paragraph a line.
package convertserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class ConvertServer {

    final HttpServer server;
    final AtomicInteger ids = new AtomicInteger();
    final Map<String, JSONObject> jobs = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Starts on the given port of 127.0.0.1, or on a free one for 0. */
    public ConvertServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    /** The base URL: url() + "/cloudconvert" for CloudConvert, url() + "/zamzar" for Zamzar. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws Exception {
        String[] path = exchange.getRequestURI().getPath().split("/");
        boolean cloud = path[1].equals("cloudconvert");
        if (cloud && path[2].equals("files")) {
            send(exchange, 200, files.get(path[3]));
            return;
        }
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        String key = authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        if (authorization.startsWith("Basic ")) {
            key = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
            key = key.substring(0, key.indexOf(':'));
        }
        // Any non-empty key passes here, where the real CloudConvert and Zamzar APIs reject keys
        // they did not issue; only the scheme is checked, Bearer for CloudConvert and Basic for
        // Zamzar.
        if (key.isEmpty() || cloud != authorization.startsWith("Bearer ")) {
            send(exchange, 401, "{\"message\":\"Unauthenticated\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject job;
        if (exchange.getRequestMethod().equals("POST")) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // Conversion runs inside the POST itself, so a new job already reads finished or error
            // (successful or failed for Zamzar), while both real services queue the work and
            // report a pending status that clients must poll.
            String id = String.valueOf(ids.incrementAndGet());
            job = cloud ? cloudConvertJob(id, new JSONObject(new String(body, StandardCharsets.UTF_8)), exchange)
                    : zamzarJob(id, body, exchange.getRequestHeaders().getFirst("Content-Type"));
            jobs.put(id, job);
        } else if (path[2].equals("jobs")) {
            job = jobs.get(path[3]);
        } else {
            send(exchange, 200, files.get(path[3]));
            return;
        }
        send(exchange, 200, (cloud ? new JSONObject().put("data", job) : job).toString().getBytes(StandardCharsets.UTF_8));
    }

    JSONObject cloudConvertJob(String id, JSONObject request, HttpExchange exchange) throws Exception {
        JSONObject tasks = request.getJSONObject("tasks");
        JSONArray list = new JSONArray();
        byte[] docx = null;
        String filename = "output.pdf";
        for (Iterator<String> names = tasks.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONObject task = tasks.getJSONObject(name);
            // Only the import/base64 task is acted on; a convert task's output format is ignored
            // and the result is always .docx, unlike CloudConvert, which converts to the format
            // asked.
            if (task.getString("operation").equals("import/base64")) {
                filename = task.getString("filename");
                docx = convert(Base64.getDecoder().decode(task.getString("file")));
            }
            list.put(task.put("name", name));
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject task = list.getJSONObject(i);
            task.put("status", docx == null ? "error" : "finished");
            if (docx != null && task.getString("operation").equals("export/url")) {
                String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/cloudconvert/files/" + id;
                task.put("result", new JSONObject().put("files", new JSONArray().put(new JSONObject()
                        .put("filename", filename.replaceAll("\\.pdf$", ".docx")).put("url", url))));
            }
        }
        if (docx != null) {
            files.put(id, docx);
        }
        return new JSONObject().put("id", id).put("status", docx == null ? "error" : "finished").put("tasks", list);
    }

    JSONObject zamzarJob(String id, byte[] body, String contentType) throws Exception {
        String form = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        byte[] docx = null;
        String format = null;
        for (String part : form.split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start < 0) {
                continue;
            }
            String head = part.substring(0, start);
            String value = part.substring(start + 4, part.length() - 2);
            if (head.contains("name=\"target_format\"")) {
                format = value;
            } else if (head.contains("name=\"source_file\"")) {
                docx = convert(value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        // Any target_format but docx fails the job here, while Zamzar accepts many target formats.
        if (!"docx".equals(format)) {
            docx = null;
        }
        if (docx != null) {
            files.put(id, docx);
        }
        return new JSONObject().put("id", Long.parseLong(id)).put("status", docx == null ? "failed" : "successful")
                .put("target_files", new JSONArray().put(new JSONObject().put("id", Long.parseLong(id))));
    }

    /** The PDF's text as a .docx, a paragraph a line; null when the bytes are no PDF. */
    static byte[] convert(byte[] pdf) {
        try (PDDocument document = Loader.loadPDF(pdf); XWPFDocument docx = new XWPFDocument()) {
            PDFTextStripper stripper = new PDFTextStripper();
            for (int page = 1; page <= document.getNumberOfPages(); page++) {
                stripper.setStartPage(page);
                stripper.setEndPage(page);
                for (String line : stripper.getText(document).split("\\r?\\n")) {
                    docx.createParagraph().createRun().setText(line);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            docx.write(out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        if (body == null) {
            status = 404;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
