/*
 * Stand-in for the ad network's server, an outside service this host cannot reach. Run it as
 *   java stubs/AdServer.java PORT image ACTION
 *   java stubs/AdServer.java PORT text ACTION TEXT
 * ACTION is what a click does: http://... (wap), tel:NUMBER or sms:NUMBER?body=TEXT.
 * It answers every ad request with the newline-separated fields AdLoader parses, serves the banner
 * that an image ad names and the trackers, and prints each request it gets.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AdServer {
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		String base = "http://localhost:" + port;
		String content = args[1].equals("image") ? base + "/banner.png" : args[3];
		String shown = args[1].equals("image") ? "" : args[3];
		// Fields: 0 type, 1 image URL or text, 2 action, 3 unused, 4 text shown, 5-6 unused, 7 tracker, 8 more trackers.
		byte[] ad = (args[1] + "\n" + content + "\n" + args[2] + "\n\n" + shown + "\n\n\n" + base + "/track/view\n"
				+ base + "/track/a," + base + "/track/b\n").getBytes("UTF-8");
		byte[] banner = banner();

		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " body: " + body));
			String path = exchange.getRequestURI().getPath();
			answer(exchange, path.equals("/banner.png") ? banner : path.startsWith("/track/") ? "ok".getBytes() : ad);
		});
		server.start();
		System.out.println("ad server on " + base);
	}

	private static void answer(HttpExchange exchange, byte[] data) throws IOException {
		exchange.sendResponseHeaders(200, data.length);
		exchange.getResponseBody().write(data);
		exchange.close();
	}

	/** A flat-coloured banner, 120 x 24. */
	private static byte[] banner() throws IOException {
		BufferedImage image = new BufferedImage(120, 24, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x2080ff));
		g.fillRect(0, 0, 120, 24);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
