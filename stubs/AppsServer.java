// Stand-in for the apps server behind http://appserver.example/ (which can't be had). It answers
// /apps_api/desi_<list>.php, for the lists first, exit and recommended, with {"api":[{"name","image","path"},...]}
// built from the lines of a list file, one app a line, "list|name|image URL|link", in file order; any other path
// is an icon file beside the list file, found by its name, or a 404.
// Start: java stubs/AppsServer.java <port> <list file>; the app reaches it through the JVM's settings
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>, with the URLs in its code unchanged.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppsServer {
    private static final Pattern LIST = Pattern.compile("/apps_api/desi_(first|exit|recommended)\\.php");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    public static HttpServer start(int port, Path list) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, list.toAbsolutePath()));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path list) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher m = LIST.matcher(path);
        byte[] body = null;
        if (m.matches()) {
            StringBuilder apps = new StringBuilder();
            for (String line : Files.readAllLines(list)) {
                String[] f = line.split("\\|");
                if (f.length == 4 && f[0].equals(m.group(1))) {
                    apps.append(apps.length() == 0 ? "" : ",").append("{\"name\":").append(quote(f[1]))
                            .append(",\"image\":").append(quote(f[2])).append(",\"path\":").append(quote(f[3])).append('}');
                }
            }
            body = ("{\"api\":[" + apps + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            Path name = Paths.get(path).getFileName();
            Path icon = name == null ? null : list.resolveSibling(name);
            if (icon != null && Files.isRegularFile(icon)) {
                body = Files.readAllBytes(icon);
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
