// Starts the backend and chat stand-ins on this machine (127.0.0.1 unless vogue.server / vogue.chat
// say otherwise) and prints their addresses; they run until the process is stopped.
package standin;

import java.net.URI;

public class Main {

	public static void main(String[] args) throws Exception {
		URI server = URI.create(System.getProperty("vogue.server", "http://127.0.0.1:18631/api/"));
		URI chat = URI.create(System.getProperty("vogue.chat", "ws://127.0.0.1:18632"));
		Backend backend = new Backend(server);
		new ChatServer(chat, backend);
		System.out.println("backend stand-in: " + server);
		System.out.println("chat stand-in: " + chat);
	}
}
