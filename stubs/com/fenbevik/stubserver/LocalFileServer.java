// Stand-in for the app's remote servers (store config, home banners, sticker pack icons and zips,
// seasonal stickers, cloud settings, error-log upload): a small HTTP server on 127.0.0.1 that
// serves the files of one folder.
//
// Usage (tests or a local run):
//   int port = LocalFileServer.start(folder);              // free port on 127.0.0.1
//   System.setProperty("bodyeditor.server", "127.0.0.1:" + port);   // the app builds its URLs
//                                                           // from this host[:port]
//   ... GET /a/b.json answers the bytes of folder/a/b.json (404 when missing);
//   ... POST /x.php saves the request body into folder as "x.php.post.N" (N = 1, 2, ... in the
//       order received) and answers 200 with the bytes of folder/x.php when that file exists
//       (an API answer), else with an empty body, so a test can read what was posted;
//   LocalFileServer.stop();
package com.fenbevik.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public final class LocalFileServer {
    private static HttpServer server;
    private static int postCount;

    private LocalFileServer() {
    }

    /** Serves folder on 127.0.0.1 at a free port and returns the port; stops a previous server. */
    public static synchronized int start(final File folder) throws IOException {
        stop();
        postCount = 0;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
                    File file = new File(folder, path).getCanonicalFile();
                    boolean inside = file.getPath().startsWith(folder.getCanonicalPath());
                    if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                        byte[] body = readAll(exchange.getRequestBody());
                        int n;
                        synchronized (LocalFileServer.class) {
                            n = ++postCount;
                        }
                        if (inside) {
                            file.getParentFile().mkdirs();
                            try (OutputStream out = new FileOutputStream(file.getPath() + ".post." + n)) {
                                out.write(body);
                            }
                        }
                        if (inside && file.isFile()) {
                            byte[] bytes = Files.readAllBytes(file.toPath());
                            exchange.sendResponseHeaders(200, bytes.length);
                            exchange.getResponseBody().write(bytes);
                        } else {
                            exchange.sendResponseHeaders(inside ? 200 : 403, -1);
                        }
                    } else if (inside && file.isFile()) {
                        byte[] bytes = Files.readAllBytes(file.toPath());
                        exchange.sendResponseHeaders(200, bytes.length);
                        exchange.getResponseBody().write(bytes);
                    } else {
                        exchange.sendResponseHeaders(404, -1);
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
