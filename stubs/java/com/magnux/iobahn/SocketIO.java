// Stands in for the com.magnux.iobahn Socket.IO client library: the interface SocketConfig uses.
package com.magnux.iobahn;

public interface SocketIO {

	void connect(String wsUri, ConnectionHandler handler);

	void on(String name, Class<?> eventType, EventHandler handler);

	void emit(String name, Object event);

	void disconnect();

	interface ConnectionHandler {

		void onOpen();

		void onClose(int code, String reason);
	}

	interface EventHandler {

		void onEvent(Object event);
	}
}
