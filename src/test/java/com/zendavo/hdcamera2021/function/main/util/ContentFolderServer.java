package com.zendavo.hdcamera2021.function.main.util;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Serves the files of a folder below /content/ on a free port, as stubs/server/ContentServer does. */
public final class ContentFolderServer {
    private final HttpServer server;

    public ContentFolderServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/content/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring("/content/".length()));
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/content/";
    }

    public void stop() {
        server.stop(0);
    }
}
