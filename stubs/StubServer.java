// Stand-in for the AppClay server and the LinkedIn API, which can't be had here: java stubs/StubServer.java PORT DIR
// GET /deliver/indexJSON?name=APP answers DIR/APP.json, other paths the file under DIR. The LinkedIn API, reached
// through the proxy (http.proxyHost=localhost http.proxyPort=PORT), answers DIR/linkedin/OAUTH_TOKEN.xml, else 401.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	public static void main(String[] args) throws Exception
	{
		Path dir = Paths.get(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			boolean linkedin = "api.linkedin.com".equals(uri.getHost());
			Path file = dir.resolve(uri.getPath().substring(1));
			if(linkedin) {
				Matcher token = Pattern.compile("oauth_token=\"([^\"]*)\"")
						.matcher("" + exchange.getRequestHeaders().getFirst("Authorization"));
				file = dir.resolve("linkedin/" + (token.find() ? token.group(1) : "") + ".xml");
			} else if(uri.getPath().equals("/deliver/indexJSON"))
				file = dir.resolve(uri.getQuery().substring("name=".length()) + ".json");
			byte[] body = (linkedin ? "<error><status>401</status><message>[unauthorized]. Unknown token</message></error>" : "").getBytes();
			int status = linkedin ? 401 : 404;
			if(Files.isRegularFile(file)) {
				body = Files.readAllBytes(file);
				status = 200;
			}
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
