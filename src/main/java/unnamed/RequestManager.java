/*
 * Runs HTTP requests from a shared FIFO queue served by up to four worker threads. enqueue appends
 * and enqueueFirst inserts at the head; both wake waiting workers and start one more thread while
 * a slot is empty. Each worker takes the head request, performRequest sends it over an
 * HttpConnection and reads the whole reply, and handleResponse gets the bytes, or null on failure.
 * removeRequest, clearQueue and cancelImageRequests act only on requests still waiting in the
 * queue. isNetworkAvailable probes connectivity once and caches the answer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class RequestManager implements Runnable {

    private static boolean connectivityChecked = false;
    private static boolean networkAvailable = false;
    /**
     * Worker slots; a null slot means no thread has been started there yet.
     */
    private static final Thread[] workerThreads = new Thread[4];
    /**
     * Pending HttpRequest objects; changes happen under this Vector's own monitor, which idle
     * workers also wait on.
     */
    private static final Vector requestQueue = new Vector();

    private RequestManager() {
    }

    public static void enqueue(HttpRequest request) {
        synchronized (requestQueue) {
            requestQueue.addElement(request);
            requestQueue.notifyAll();
        }

        // Each enqueue starts at most one new worker, until all four slots are filled. Workers
        // never end, so the slots are never cleared.
        synchronized (workerThreads) {
            for (int i = 0; i < workerThreads.length; ++i) {
                if (workerThreads[i] == null) {
                    workerThreads[i] = new Thread(new RequestManager(), new StringBuffer().append("NetworkThread").append(i).toString());
                    workerThreads[i].start();
                    return;
                }
            }
        }
    }

    /**
     * Same as enqueue, but the request goes to index 0, so the next free worker takes it before
     * anything already queued.
     */
    public static void enqueueFirst(HttpRequest request) {
        synchronized (requestQueue) {
            requestQueue.insertElementAt(request, 0);
            requestQueue.notifyAll();
        }

        synchronized (workerThreads) {
            for (int i = 0; i < workerThreads.length; ++i) {
                if (workerThreads[i] == null) {
                    workerThreads[i] = new Thread(new RequestManager(), new StringBuffer().append("NetworkThread").append(i).toString());
                    workerThreads[i].start();
                    return;
                }
            }
        }
    }

    public static void removeRequest(HttpRequest request) {
        synchronized (requestQueue) {
            requestQueue.removeElement(request);
        }
    }

    public static void clearQueue() {
        if (requestQueue != null && requestQueue.size() > 0) {
            synchronized (requestQueue) {
                requestQueue.removeAllElements();
            }
        }
    }

    public static void cancelImageRequests() {
        // The queue lock is held for the whole scan, so workers cannot take requests while image
        // requests are being released.
        synchronized (requestQueue) {
            boolean done = false;

            while (!done) {
                int requestIndex = -1;

                for (int i = 0; i < requestQueue.size(); ++i) {
                    HttpRequest request = (HttpRequest) requestQueue.elementAt(i);

                    if (request instanceof LoadImageOperation) {
                        requestIndex = i;
                        break;
                    }
                }

                if (requestIndex != -1) {
                    HttpRequest request = (HttpRequest) requestQueue.elementAt(requestIndex);
                    request.release();
                    System.gc();
                } else
                    done = true;
            }
        }
    }

    private static byte[] performRequest(HttpRequest request) throws AppException {
        HttpConnection connection = null;
        DataInputStream inputStream = null;
        DataOutputStream outputStream = null;
        ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();
        try {
            byte[] body = request.getBodyBytes();
            // A request without a body opens the connection read-only; one with a body needs
            // READ_WRITE to send it.
            int access = body == null ? Connector.READ : Connector.READ_WRITE;
            connection = (HttpConnection) Connector.open(request.getUrl(), access);

            if (connection == null) {
                throw new AppException("No network access");
            } else {
                connection.setRequestMethod(request.getMethod());
                // The Content-Type header and the body are written before openInputStream, because
                // the request must be complete before its reply can be read.
                if (body != null) {
                    connection.setRequestProperty("Content-Type", request.getContentType());
                    outputStream = connection.openDataOutputStream();
                    for (int i = 0; i < body.length; ++i)
                        outputStream.writeByte(body[i]);
                }

                inputStream = new DataInputStream(connection.openInputStream());
                byte[] buffer = new byte[4096];

                int bytesRead;
                // Reads in 4096-byte chunks until end of stream; if the request is released
                // meanwhile, reading stops and the bytes read so far are returned.
                while (0 <= (bytesRead = inputStream.read(buffer)) && !request.isReleased())
                    responseBuffer.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            // Any failure, including a null connection, becomes an AppException carrying the
            // original message, which run turns into handleResponse(null).
            throw new AppException(e.getMessage());
        } finally {
            try {
                if (connection != null)
                    connection.close();
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
            }
            System.gc();
        }
        return responseBuffer.toByteArray();
    }

    public final void run() {
        HttpRequest request = null;

        while (true) {
            try {
                // An idle worker waits on the queue; after a notify it loops and checks again,
                // because another worker may already have taken the new request.
                synchronized (requestQueue) {
                    if (requestQueue.size() > 0) {
                        request = (HttpRequest) requestQueue.elementAt(0);
                        requestQueue.removeElementAt(0);
                    } else
                        requestQueue.wait();
                }

                if (request != null) {
                    try {
                        byte[] response = performRequest(request);
                        // A request released during transfer gets no successful response, while a
                        // failed transfer always calls handleResponse(null).
                        if (!request.isReleased())
                            request.handleResponse(response);
                    } catch (AppException ex) {
                        request.handleResponse(null);
                    }
                    request = null;
                }
            } catch (Throwable e) {
                // A Throwable (a handler's runtime error, an interrupted wait) fails only the request
                // at hand: the queue stays and this worker goes on with the next request.
                System.gc();
                e.printStackTrace();
                HttpRequest failed = request;
                request = null;
                try {
                    if (failed != null)
                        failed.handleResponse(null);
                } catch (Throwable again) {
                    again.printStackTrace();
                }
            }
        }

    }

    public static synchronized boolean isNetworkAvailable() {
        // Only the first call opens a probe connection and later calls return the stored flag;
        // synchronized so that two callers cannot probe at once.
        if (!connectivityChecked)
 {
            connectivityChecked = true;

            HttpConnection connection = null;
            try {
                try {
                    connection = (HttpConnection) Connector.open("http://www.chatterly.example/");
                } catch (SecurityException e) {
                    // A SecurityException means the platform refused the connection permission, so
                    // the network counts as unavailable.
                    networkAvailable = false;
                    return networkAvailable;
                } catch (Exception e) {
                    // only a denied permission counts as no network access
                    networkAvailable = true;
                    return networkAvailable;
                }

                // Reached only when the connection opened; it is closed again in finally.
                networkAvailable = true;
            } finally {
                try {
                    if (connection != null) {
                        connection.close();
                    }
                } catch (IOException e) {

                }
            }

        }

        return networkAvailable;
    }
}
