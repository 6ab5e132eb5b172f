/*
 * Opens a plain or SSL socket to host:port on its own thread and passes the connection and its two
 * streams to the XmppStream. Settings.useSsl chooses both the URL scheme and the connection type.
 * Any exception while opening or handing off prints a trace and closes the stream through
 * xmppStream.owner.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.SecureConnection;
import javax.microedition.io.StreamConnection;

	public final class SocketConnectThread extends Thread {
	
	private String host;
	private int port;
	private StreamConnection connection = null;
	private XmppStream xmppStream = null;
	
	public SocketConnectThread(String host, int port, XmppStream xmppStream) {
		this.host = host;
		this.xmppStream = xmppStream;
		this.port = port;
	}
	
	public void run() {		
		StringBuffer sb;
		if (Settings.useSsl) {
			sb = new StringBuffer("ssl://");
		} else
			sb = new StringBuffer("socket://");
		sb.append(host);
		sb.append(":");
		sb.append(port);
		sb.append("");

		String to = sb.toString().trim();
		try {
			if (Settings.useSsl) {
				this.connection = ((SecureConnection) Connector.open(to));
			} else {
				this.connection = ((StreamConnection) Connector.open(to));
			}			
			xmppStream.processConnection(this.connection, connection.openInputStream(), connection.openOutputStream());
		} catch (Exception e) {
			e.printStackTrace();
			xmppStream.owner.closeStream();
			return;
		}
	}
}
