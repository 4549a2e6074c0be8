// Stand-in for the congregation's server (JDK only). Serves the data file, read again on each call
// so that edits show, at /api/data as {"data": ...}; answers the tracking call /api/track; answers
// {"error": ...} for anything else. Each request is logged. Start: java stubs/server/ShulServer.java PORT FILE
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShulServer {
  public final List<String> log = new CopyOnWriteArrayList<>();

  public ShulServer(int port, Path dataFile) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    http.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      String request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
      log.add(request);
      System.out.println("ShulServer: " + request);
      int status = 200;
      String body;
      if (path.equals("/api/data")) {
        body = "{\"data\": " + new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8) + "}";
      } else if (path.equals("/api/track")) {
        body = "{\"data\": {}}";
      } else {
        status = 404;
        body = "{\"error\": \"Unknown request: " + path.replace("\"", "") + "\"}";
      }
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(status, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    http.start();
  }

  public static void main(String[] args) throws IOException {
    new ShulServer(Integer.parseInt(args[0]), Paths.get(args[1]));
    System.out.println("ShulServer: serving " + args[1] + " on http://localhost:" + args[0] + "/");
  }
}
