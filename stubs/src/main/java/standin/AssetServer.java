// Stand-in (not a real server) of the servers the mod downloads from: cosmetic textures, skins and the default menu
// background. It serves the files of one folder over HTTP on loopback (a folder's address lists its files' names
// without extension, one a line) and points the mod's download addresses at itself.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class AssetServer {
    /** Serves {@code root} at {@code http://127.0.0.1:<port>/}. */
    public static void start(Path root) throws IOException {
        Path base = root.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Path file = base.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = null;
            if (file.startsWith(base) && Files.isDirectory(file)) {
                try (Stream<Path> files = Files.list(file)) {
                    body = files.filter(Files::isRegularFile).map(f -> f.getFileName().toString().replaceFirst("\\.[^.]*$", ""))
                            .sorted().collect(Collectors.joining("\n")).getBytes(StandardCharsets.UTF_8);
                }
            } else if (file.startsWith(base) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("astrion.cosmeticsUrl", address + "cosmetics/");
        System.setProperty("astrion.skinUrl", address + "skins/");
        System.setProperty("astrion.menuBackgroundUrl", address + "ui/menu.png");
    }
}
