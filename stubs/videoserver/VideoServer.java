// Stand-in for the app's video server, which can't be had here: a small HTTPS server on 127.0.0.1 over
// the catalogue in catalogue.tsv. It answers the app's two calls (related videos: same category, not the
// given video, one page from the given offset; a view report: one more view for that video) and serves
// the thumbnails in thumbs/. The app reaches it by the JVM's https proxy properties set to its port, where
// each CONNECT is tunnelled to the server; its certificate is the one in the JVM's key store (javax.net.ssl.keyStore).
package videoserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class VideoServer {

    private static final String API = "/index.php/webservices/rest_api/";
    private static final int PAGE_SIZE = 3;

    private final File dir;
    private final List<Map<String, String>> videos = new ArrayList<>();
    private final HttpsServer server;
    private final ServerSocket proxy;

    public VideoServer(File dir) throws IOException {
        this.dir = dir;
        List<String> lines = Files.readAllLines(new File(dir, "catalogue.tsv").toPath(), StandardCharsets.UTF_8);
        String[] keys = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            Map<String, String> video = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) {
                video.put(keys[i], values[i]);
            }
            videos.add(video);
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try {
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        server.createContext(API + "related_videos", exchange -> answer(exchange, 200, related(form(exchange))));
        server.createContext(API + "add_views", exchange -> answer(exchange, 200, addView(form(exchange))));
        server.createContext("/thumbs/", exchange -> {
            File thumb = new File(dir, exchange.getRequestURI().getPath());
            answer(exchange, thumb.isFile() ? 200 : 404, thumb.isFile() ? Files.readAllBytes(thumb.toPath()) : new byte[0]);
        });
        server.start();
        proxy = new ServerSocket(0, 50, server.getAddress().getAddress());
        new Thread(this::tunnel).start();
    }

    // the proxy's port
    public int port() {
        return proxy.getLocalPort();
    }

    // answers each CONNECT and then passes its bytes both ways between the client and the server
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                StringBuilder head = new StringBuilder();
                while (!head.toString().endsWith("\r\n\r\n")) {
                    int c = in.read();
                    if (c == -1) {
                        throw new IOException("no CONNECT");
                    }
                    head.append((char) c);
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket target = new Socket(server.getAddress().getAddress(), server.getAddress().getPort());
                pipe(in, target);
                pipe(target.getInputStream(), client);
            } catch (IOException e) {
                // the proxy was closed, or a client left before its CONNECT ended
            }
        }
    }

    private static void pipe(InputStream from, Socket to) {
        new Thread(() -> {
            try (Socket socket = to) {
                from.transferTo(socket.getOutputStream());
            } catch (IOException e) {
                // either side closed
            }
        }).start();
    }

    public synchronized Map<String, String> video(String videoId) {
        return new HashMap<>(find(videoId));
    }

    private Map<String, String> find(String videoId) {
        for (Map<String, String> video : videos) {
            if (video.get("video_id").equals(videoId)) {
                return video;
            }
        }
        return null;
    }

    private synchronized byte[] related(Map<String, String> form) {
        List<Map<String, String>> related = new ArrayList<>();
        for (Map<String, String> video : videos) {
            if (video.get("cat_id").equals(form.get("cat_id")) && !video.get("video_id").equals(form.get("video_id"))) {
                related.add(video);
            }
        }
        int offset = Math.min(Integer.parseInt(form.get("offset")), related.size());
        return json(related.subList(offset, Math.min(offset + PAGE_SIZE, related.size())));
    }

    private synchronized byte[] addView(Map<String, String> form) {
        Map<String, String> video = find(form.get("video_id"));
        Map<String, String> result = new HashMap<>();
        result.put("status", video == null ? "0" : "1");
        if (video != null) {
            video.put("total_views", String.valueOf(Integer.parseInt(video.get("total_views")) + 1));
        }
        return json(result);
    }

    private static byte[] json(Object value) {
        return new Gson().toJson(value).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
    }
}
