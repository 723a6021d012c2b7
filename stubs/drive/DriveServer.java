// Stands in for Google Drive's v3 REST server, for the calls DriveServiceHelper makes through
// google-api-services-drive: files.list, files.create (metadata only, or with content by resumable upload),
// files.get (metadata, or content with alt=media, which the client asks of /download/...) and files.delete.
// It listens on 127.0.0.1 and keeps each file in a folder: <id> holds the content, <id>.json the metadata.
// Point the app at it with -Ddrive.root.url=<rootUrl()>; start it alone with
// java drive.DriveServer <folder> <port> (port 0: any free port).
package drive;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class DriveServer {
    private static final String FILES = "/drive/v3/files";
    private static final String UPLOAD = "/upload/drive/v3/files";
    private static final String DOWNLOAD = "/download/drive/v3/files/";

    private final File dir;
    private final HttpServer server;
    private final Map<String, JsonObject> uploads = new HashMap<>();

    public DriveServer(File dir, int port) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        DriveServer server = new DriveServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Drive server: " + server.rootUrl());
    }

    /** The Drive root URL to give the client (Drive.Builder.setRootUrl). */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replace(DOWNLOAD, FILES + "/");
            String method = ex.getRequestMethod();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Any token after "Bearer " is accepted as it stands, whereas Drive checks that the
            // token is valid and grants the requested scopes.
            if (auth == null || !auth.startsWith("Bearer ")) {
                error(ex, 401, "Login Required.");
            } else if (path.equals(FILES) && method.equals("GET")) {
                list(ex);
            } else if (path.equals(FILES) && method.equals("POST")) {
                String id = newId();
                store(id, readJson(ex), new byte[0]);
                json(ex, 200, file(id));
            } else if (path.startsWith(FILES + "/") && !metadata(path.substring(FILES.length() + 1)).exists()) {
                error(ex, 404, "File not found: " + path.substring(FILES.length() + 1) + ".");
            } else if (path.startsWith(FILES + "/") && method.equals("GET")) {
                String id = path.substring(FILES.length() + 1);
                if ("media".equals(query.get("alt"))) {
                    send(ex, 200, file(id).get("mimeType").getAsString(), Files.readAllBytes(new File(dir, id).toPath()));
                } else {
                    json(ex, 200, file(id));
                }
            } else if (path.startsWith(FILES + "/") && method.equals("DELETE")) {
                String id = path.substring(FILES.length() + 1);
                new File(dir, id).delete();
                metadata(id).delete();
                send(ex, 204, null, null);
            } else if (path.equals(UPLOAD) && method.equals("POST") && "resumable".equals(query.get("uploadType"))) {
                String id = newId();
                // Upload sessions live only in this in-memory map, so restarting the server loses
                // any unfinished upload, which Drive would still let the client resume.
                uploads.put(id, readJson(ex));
                new File(dir, id + ".part").delete();
                ex.getResponseHeaders().set("Location", "http://" + ex.getRequestHeaders().getFirst("Host")
                        + UPLOAD + "?uploadType=resumable&upload_id=" + id);
                send(ex, 200, null, null);
            } else if (path.equals(UPLOAD) && method.equals("PUT") && uploads.containsKey(query.get("upload_id"))) {
                upload(ex, query.get("upload_id"));
            } else {
                error(ex, 404, "Not Found");
            }
        } catch (RuntimeException e) {
            error(ex, 400, String.valueOf(e));
        }
    }

    private void list(HttpExchange ex) throws IOException {
        JsonArray files = new JsonArray();
        // Every file comes back in one page sorted by id, and query parameters such as q, spaces,
        // pageSize, pageToken and fields are ignored, whereas Drive filters, pages with
        // nextPageToken and trims the fields.
        String[] names = dir.list((d, name) -> name.endsWith(".json"));
        Arrays.sort(names);
        for (String name : names) {
            files.add(file(name.substring(0, name.length() - 5)));
        }
        JsonObject list = new JsonObject();
        list.addProperty("kind", "drive#fileList");
        list.addProperty("incompleteSearch", false);
        list.add("files", files);
        json(ex, 200, list);
    }

    /** One chunk of a resumable upload, Content-Range "bytes first-last/total": 308 until all bytes are in. */
    private void upload(HttpExchange ex, String id) throws IOException {
        File part = new File(dir, id + ".part");
        try (InputStream in = body(ex); OutputStream out = new FileOutputStream(part, true)) {
            in.transferTo(out);
        }
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        long total = Long.parseLong(range.substring(range.indexOf('/') + 1));
        if (part.length() < total) {
            ex.getResponseHeaders().set("Range", "bytes=0-" + (part.length() - 1));
            send(ex, 308, null, null);
            return;
        }
        store(id, uploads.remove(id), Files.readAllBytes(part.toPath()));
        part.delete();
        json(ex, 200, file(id));
    }

    private void store(String id, JsonObject metadata, byte[] content) throws IOException {
        Files.write(new File(dir, id).toPath(), content);
        Files.write(metadata(id).toPath(), metadata.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The file resource as Drive v3 returns it by default: kind, id, name, mimeType. */
    private JsonObject file(String id) throws IOException {
        // These four fields are returned whatever the request's fields parameter asks for, unlike
        // Drive, which returns just the fields it is asked for.
        JsonObject stored = JsonParser.parseString(new String(Files.readAllBytes(metadata(id).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject file = new JsonObject();
        file.addProperty("kind", "drive#file");
        file.addProperty("id", id);
        file.add("name", stored.get("name"));
        file.add("mimeType", stored.get("mimeType"));
        return file;
    }

    private File metadata(String id) {
        return new File(dir, id + ".json");
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static InputStream body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        return "gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding")) ? new GZIPInputStream(in) : in;
    }

    private static JsonObject readJson(HttpExchange ex) throws IOException {
        try (InputStream in = body(ex)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        // The error body holds only code and message, whereas Drive's error object also carries an
        // errors array.
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        json(ex, code, body);
    }

    private static void json(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }
}
