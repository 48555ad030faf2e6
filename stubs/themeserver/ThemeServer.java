// Stand-in for the theme server (it can't be had here): a small HTTP file server on loopback that
// serves theme detail JSON (detail/<id>.json) and images (images/*.png) from a data folder
// (stubs/themeserver/data). A theme push carries the detail URL, so the app is pointed at it by the push.
package themeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ThemeServer {
  private final File dataDir;
  private final HttpServer server;

  /** port 0 picks a free port. */
  public ThemeServer(File dataDir, int port) throws IOException {
    this.dataDir = dataDir.getCanonicalFile();
    this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    this.server.createContext("/", this::serve);
    this.server.start();
  }

  /** http://127.0.0.1:port */
  public String baseUrl() {
    return "http://127.0.0.1:" + this.server.getAddress().getPort();
  }

  public void stop() {
    this.server.stop(0);
  }

  private void serve(HttpExchange exchange) throws IOException {
    File file = new File(this.dataDir, exchange.getRequestURI().getPath()).getCanonicalFile();
    boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile()
        && file.getPath().startsWith(this.dataDir.getPath() + File.separator);
    byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
    String name = file.getName();
    exchange.getResponseHeaders().set("Content-Type", !found ? "text/plain"
        : name.endsWith(".json") ? "application/json; charset=utf-8"
        : name.endsWith(".png") ? "image/png" : "application/octet-stream");
    exchange.sendResponseHeaders(found ? 200 : 404, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
