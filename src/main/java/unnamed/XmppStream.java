/*
 * Runs a client XMPP stream. connect starts a socket thread, and processConnection takes the
 * opened socket, starts a writer thread and a reader thread whose parser calls back into this
 * object, then sends the stream header. Root start and end tags drive login and shutdown, and
 * nested elements go to a StanzaDispatcher. closeStream, a server end of stream and I/O errors all
 * pass through markClosed, which shares one closed flag, so shutdown is reported once per stream.
 * isStale drops callbacks from threads of a previous stream. blendImages is an unrelated static
 * helper.
 */
package unnamed;

import com.nokia.mid.ui.DirectUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Image;

public class XmppStream implements XmlStreamListener, StreamErrorListener {

    /**
     * Takes the opened socket: starts the writer and the reader and opens the stream (no version
     * attribute, so the server answers with the legacy jabber:iq:auth login).
     */
    public final void processConnection(StreamConnection c, InputStream in, OutputStream out) {
        connection = c;
        input = in;
        output = out;
        closed = false;
        OutputWriterThread writerThread = new OutputWriterThread(out, this);
        writer = writerThread;
        Settings.activeSession = writerThread;
        writerThread.start();
        // The dispatcher exists before the reader starts, because the reader's callbacks use it
        // from its first element.
        dispatcher = new StanzaDispatcher(this);
        readerThread = new StreamReaderThread(in, new XmlStreamParser(this, this), this);
        readerThread.start();
        writer.write("<?xml version='1.0'?><stream:stream to='" + ActionEvent.escapeXml(Settings.domain)
                + "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'>");
        Settings.connecting = true;
    }

    public final void connect(int i) {
        connectThread = new SocketConnectThread(Settings.domain, Settings.port, this);
        // The attempt counter restarts at zero on each call.
        connectAttempts = 0;
        connectThread.start();
    }

    public final void closeStream() {
        // Nothing happens if no stream was ever started or it is already closed, so the closing
        // tag is written at most once.
        if (writer == null || !markClosed()) {
            return;
        }
        writer.write("</stream:stream>");
        closeConnection();
    }

    /**
     * True only for the first close of the stream; after it the errors of the closed socket are
     * not reported as a dropped link.
     */
    private synchronized boolean markClosed() {
        boolean wasOpen = !closed;
        closed = true;
        return wasOpen;
    }

    private void closeConnection() {
        // Marking closed here covers direct calls such as an unexpected root tag, so later socket
        // errors are not reported again.
        markClosed();
        writer.requestFlush();
        try {
            // The wait of up to two seconds lets the writer flush. It is skipped on the writer
            // thread, because joining itself would only stall for the full timeout.
            if (writer != Thread.currentThread()) {
                ((Thread) writer).join(2000);
            }
        } catch (InterruptedException e) {
        }
        try {
            if (input != null) {
                input.close();
                output.close();
            }

            if (connection != null) {
                connection.close();
            }
        } catch (IOException ioexception) {
        }
    }

    /**
     * True on the reader or writer thread of an earlier stream: after a new login its last events
     * (the closed socket, the server's end of stream) belong to the old stream, not this one.
     */
    private boolean isStale() {
        Thread t = Thread.currentThread();
        return (t instanceof StreamReaderThread && t != readerThread) || (t instanceof OutputWriterThread && t != writer);
    }

    public final void onElementStart(XmlNode node) {
        if (isStale()) {
            return;
        }
        // A null parent means the root element. A header with a version attribute sends nothing
        // here. Without one, a username query is sent, so an account node of "user1" gives
        // "<username>user1</username>".
        if (node.parent == null) {
            if (node.tag.equals("stream:stream")) {
                Settings.setStreamId(node.getAttribute("id"));
                if (node.getAttribute("version") == null) {
                    StringBuffer stringbuffer = new StringBuffer();
                    stringbuffer.append("<iq id='s1' type='get'>");
                    stringbuffer.append("<query xmlns='jabber:iq:auth'>");
                    stringbuffer.append("<username>").append(ActionEvent.escapeXml(Settings.account.getNode())).append("</username>");
                    stringbuffer.append("</query></iq>");
                    writer.write(stringbuffer.toString());
                    return;
                }
            } else {
                closeConnection();
                owner.onDisconnected();
            }
        }
    }

    public final void onElementEnd(XmlNode node) {
        if (isStale()) {
            return;
        }
        if (node.parent == null) {
            if (node.tag.equals("stream:stream")) {
                // The server ending its stream reports a disconnect only if the stream was not
                // already closed. After closeStream, no second report is made.
                if (markClosed()) {
                    closeConnection();
                    owner.onDisconnected();
                }
            } else {
                throw new IllegalStateException();
            }
            return;
        }
        // Children and grandchildren of the root always go to the dispatcher.
        if (node.parent.parent == null) {
            dispatcher.onElement(node);
            return;
        }
        if (node.parent.parent.parent == null) {
            dispatcher.onElement(node);
            return;
        }
        // Deeper message, presence and iq elements are dispatched, and any exception from them is
        // discarded.
        if (node.tag != null && (node.tag.equals("message") || node.tag.equals("presence") || node.tag.equals("iq"))) {
            try {
                dispatcher.onElement(node);
                return;
            } catch (Exception e) {
                return;
            }
        }

        if (node.tag.equals("stream:features")) {
            // A deeper stream:features element is dispatched only while the dispatcher's state is
            // 1.
            if (dispatcher.state == 1) {
                try {
                    dispatcher.onElement(node);
                    return;
                } catch (Exception exception) {
                }
            }
        }
    }

    public final void onWhitespace() {
        // Every whitespace event from the parser writes a single space back to the server.
        writer.write(" ");
    }

    public final void onError(Exception exception) {
        // Suppose closeStream already ran and the reader then hits the end of stream: markClosed
        // returns false, so that "end of stream" error is dropped.
        if (isStale() || writer == null || !markClosed()) {
            return;
        }
        System.err.println((new StringBuffer("Error ")).append(exception).toString());
        writer.write("</stream:stream>");
        closeConnection();
        owner.onDisconnected();
    }

    public final void onErrorRetry(Exception exception, boolean reconnect) {
        System.err.println((new StringBuffer("Error ")).append(exception).toString());
        // The stream is closed only when a reconnect is requested, but the owner is told in both
        // cases. This path does not check isStale.
        if (reconnect) {
            closeStream();
        }
        owner.onReconnect(reconnect);
    }

    public XmppStream(ConnectionOwner connectionOwner) {
        owner = connectionOwner;
    }

    public XmppStream() {
    }

    /**
     * Each result pixel takes its RGB bits from i1 and its alpha byte from i2, at the same array
     * index; for example, 0xFF336699 over 0x80000000 gives 0x80336699. i2 needs at least as many
     * pixels as i1, and matching widths keep rows aligned. The result has i1's size and is drawn
     * with alpha processing on.
     */
    public static Image blendImages(Image i1, Image i2) {
        int w = i1.getHeight() * i1.getWidth();
        int w2 = i2.getHeight() * i2.getWidth();

        int[] i1v = new int[w];
        int[] i2v = new int[w2];

        i1.getRGB(i1v, 0, i1.getWidth(), 0, 0, i1.getWidth(), i1.getHeight());
        i2.getRGB(i2v, 0, i2.getWidth(), 0, 0, i2.getWidth(), i2.getHeight());

        for (int i = 0; i < i1v.length; i++) {
            int rgbValOther = i1v[i] & 0x00FFFFFF;
            int rgbValMask = i2v[i] & 0xFF000000;
            i1v[i] = rgbValMask | rgbValOther;
        }

        Image mergedImage = DirectUtils.createImage(i1.getWidth(), i1.getHeight(), 0);
        mergedImage.getGraphics().drawRGB(i1v, 0, i1.getWidth(), 0, 0, i1.getWidth(), i1.getHeight(), true);

        return mergedImage;
    }

    private SocketConnectThread connectThread;
    /**
     * readerThread and writer identify the current stream's threads for isStale, and both are
     * replaced on each processConnection.
     */
    StreamReaderThread readerThread;
    StanzaDispatcher dispatcher;
    ConnectionOwner owner;
    StreamConnection connection;
    InputStream input;
    OutputStream output;
    OutputSink writer;
    int connectAttempts;
    /**
     * Read and written only inside the synchronized markClosed, apart from the reset in
     * processConnection.
     */
    private boolean closed;
}
