/*
 * Checks the shared request path end to end: requests go through RequestManager.enqueue to a local
 * HTTP server and a TLS server, both started once for the class. One handler serves both servers.
 * For each arrival it records the query, body, content type and transport under the request path,
 * then answers with the reply registered for that path. Tests register replies before enqueuing,
 * then read callback events from a Results queue or read the recorded tables; send and form wrap
 * this for the table-driven tests. The static tables are shared by every test and keyed only by
 * path, so a later request to the same path overwrites what an earlier one left. setUp must run
 * before any request, because it installs the in-memory record store and the trust store that the
 * TLS connections rely on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.util.MemoryRecordStoreManager;

import com.norritro.eskimi.SessionStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

/**
 * The transport and reply rules every request rests on. The request URLs are fixed placeholder
 * hosts; the test JVM maps them to 127.0.0.1 (-Djdk.net.hosts.file=stubs/hosts) and a
 * small HTTP server on 127.0.0.1:80, and on :443 over TLS with the API stand-in's kind of
 * certificate, answers them. RMS runs on MicroEmulator's in-memory store.
 */
public class HttpRequestTest {

    /**
     * Both servers use the same handler and so fill the same tables; tearDown stops both.
     */
    private static HttpServer server;
    private static HttpsServer tlsServer;
    /**
     * The emulator that was installed before this class ran; tearDown puts it back so later tests
     * in the JVM get it again.
     */
    private static MicroEmulator previousEmulator;
    /** path -> reply bytes */
    private static final Hashtable replies = new Hashtable();
    /** path -> what the server received: query string and body */
    private static final Hashtable queries = new Hashtable();
    /**
     * path -> raw request body bytes, read in full before the reply is sent; form() decodes these.
     */
    private static final Hashtable bodies = new Hashtable();
    /**
     * path -> first Content-Type request header, or the empty string when none came;
     * assertFilePart checks the multipart boundary against it.
     */
    private static final Hashtable contentTypes = new Hashtable();
    /** path -> whether it came over TLS */
    private static final Hashtable secure = new Hashtable();
    /** The paths in the order they came. */
    private static final BlockingQueue arrivals = new LinkedBlockingQueue();
    /** A reply that closes the connection unanswered. */
    private static final byte[] DROP = new byte[0];

    /**
     * The order matters: the record-store proxy goes in first, the trust-store properties are set
     * before any HTTPS connection exists, and each server starts only after its context is
     * registered.
     */
    @BeforeClass
    public static void setUp() throws Exception {
        // One in-memory store serves the whole class, so the session record written in one test is
        // still there in the next.
        final MemoryRecordStoreManager rms = new MemoryRecordStoreManager();
        previousEmulator = MIDletBridge.getMicroEmulator();
        // A dynamic proxy takes the emulator's place: every method returns null except
        // getRecordStoreManager, which hands back the in-memory manager, so RMS calls work without
        // a running emulator.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(HttpRequestTest.class.getClassLoader(),
                new Class[] { MicroEmulator.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getRecordStoreManager") ? rms : null;
                    }
                }));
        // A backlog of 0 lets the system choose its default queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        // A certificate for every host of the hosts file, made as the stand-in makes its own.
        File keys = File.createTempFile("tls", "");
        // createTempFile reserves a unique name; deleting that file and making a directory of the
        // same name gives a fresh, empty folder for the key material.
        keys.delete();
        keys.mkdirs();
        // The private static sslContext(folder, hostsFile) of server.ApiServer is reached by
        // reflection and invoked with a null receiver. The TLS server therefore uses certificates
        // made exactly the way that server makes them.
        Method sslContext = Class.forName("server.ApiServer").getDeclaredMethod("sslContext", new Class[] {File.class, File.class});
        sslContext.setAccessible(true);
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator((javax.net.ssl.SSLContext) sslContext.invoke(null,
                new Object[] {keys, new File(System.getProperty("jdk.net.hosts.file"))})));
        // Points the JVM-wide default trust store at trust.p12 in the key folder, so HTTPS clients
        // accept the local server's certificate; the default SSL context reads these properties
        // when first built, so they must be set before any request.
        System.setProperty("javax.net.ssl.trustStore", new File(keys, "trust.p12").getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        // Every table is filled before the reply is written, so once a path shows up in arrivals
        // its query, body, type and transport entries are already readable.
        HttpHandler handler = new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String path = exchange.getRequestURI().getPath();
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read returns -1 (or 0), so a body of any length is kept whole rather
                // than just its first 4096 bytes.
                for (int n; (n = in.read(buffer)) > 0;)
                    body.write(buffer, 0, n);
                String query = exchange.getRequestURI().getRawQuery();
                // An absent query is stored as the empty string because Hashtable rejects null
                // values.
                queries.put(path, query == null ? "" : query);
                bodies.put(path, body.toByteArray());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                contentTypes.put(path, type == null ? "" : type);
                // HttpsExchange is the subtype the TLS server hands out, so the value is TRUE only
                // for requests that came in on port 443.
                secure.put(path, Boolean.valueOf(exchange instanceof HttpsExchange));
                // Added after all the tables, so a waiter in send never sees a path whose records
                // are still missing.
                arrivals.add(path);
                byte[] reply = (byte[]) replies.get(path);
                // This is an identity test: only the DROP array itself closes without a response,
                // while a separate empty array such as new byte[0] takes the normal path and gets
                // a 200 with no body.
                if (reply == DROP) {
                    exchange.close();
                    return;
                }
                // A path with no registered reply gets an empty JSON object.
                if (reply == null)
                    reply = "{}".getBytes("UTF-8");
                // For sendResponseHeaders, -1 means no body and 0 means chunked of unknown length,
                // so an empty reply must map to -1; the empty-reply test's new byte[0] goes out as
                // a 200 with no body.
                exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        };
        // Context "/" matches every path, so any request URL reaches the handler.
        server.createContext("/", handler);
        server.start();
        tlsServer.createContext("/", handler);
        tlsServer.start();
    }

    @AfterClass
    public static void tearDown() {
        // A delay of 0 stops at once, without waiting for exchanges still in flight.
        server.stop(0);
        tlsServer.stop(0);
        // Later tests in this JVM start logged out, on their own emulator.
        SessionStore.getInstance().setSessionDetails(null, null, null, null);
        MIDletBridge.setMicroEmulator(previousEmulator);
    }

    /** Collects callback results from the worker threads. */
    static final class Results implements ProfileStatsListener, TokenRefreshListener, PhotoSendListener, ProfilePhotoUploadListener {
        /**
         * Capacity 10 bounds unread events; add throws IllegalStateException when full, so the
         * callback on the worker thread fails instead of blocking.
         */
        final BlockingQueue events = new ArrayBlockingQueue(10);

        public void onItem(ProfileStats item) {
            // A null item becomes "item:null", which is how the empty-reply test sees the
            // network-error path; otherwise the message count is recorded, e.g. "item:3".
            events.add(item == null ? "item:null" : "item:" + item.getMessageCount());
        }

        public void onFailure(String error) {
            events.add("failure:" + error);
        }

        /** What every screen's token-saving callback does (MainScreen.saveCredentials). */
        public void saveCredentials(String accessToken, String refreshToken) {
            // Goes through SessionStore, which the token test then checks both in memory and in
            // the "session" record store.
            SessionStore.getInstance().setTokens(accessToken, refreshToken);
            events.add("saved");
        }

        public void onRetry() {
            events.add("retry");
        }

        public void onComplete() {
            events.add("sent");
        }

        public void onUploadFailed(String error) {
            events.add("sendFailed:" + error);
        }

        public void onPhotoUploaded(String success) {
            events.add("uploaded:" + success);
        }

        public void onPhotoUploadFailed(String error) {
            events.add("uploadFailed:" + error);
        }

        /**
         * Waits up to 10 seconds and returns null on timeout, so a callback that never comes fails
         * as a mismatch against null instead of hanging the test.
         */
        Object next() throws InterruptedException {
            return events.poll(10, TimeUnit.SECONDS);
        }
    }

    /**
     * Walks the token cycle: a request with the old token gets expired_token, a refresh refused
     * with invalid_grant asks for a retry and keeps the tokens, an accepted refresh stores the new
     * pair, and the next request carries it.
     */
    @Test
    public void expiredTokenLeadsToTheRefreshWhoseTokensAreStored() throws Exception {
        SessionStore session = SessionStore.getInstance();
        // Fixes all four session values at once, so the record read back below starts from a known
        // login and password.
        session.setSessionDetails("ann", "secret", "old-access", "old-refresh");
        replies.put("/v1/profile/stats", "{\"error\":\"expired_token\"}".getBytes("UTF-8"));
        Results results = new Results();

        RequestManager.enqueue(new ProfileStatsRequest(results));
        assertEquals("failure:expired_token", results.next());
        // The access token travels in the raw query string, so it is checked as a substring, with
        // the query itself as the failure message.
        assertTrue((String) queries.get("/v1/profile/stats"), ((String) queries.get("/v1/profile/stats")).indexOf("access_token=old-access") >= 0);

        // The screens answer "expired_token" with a TokenRefreshRequest built on themselves.
        TokenRefreshRequest refresh = new TokenRefreshRequest(results);
        // Only the ends of the form body are pinned: grant_type comes first and the stored refresh
        // token comes last.
        assertTrue(refresh.getBody(), refresh.getBody().startsWith("grant_type=refresh_token&"));
        assertTrue(refresh.getBody(), refresh.getBody().endsWith("&refresh_token=old-refresh"));

        // handleResponse is fed the reply bytes directly, driving the refresh outcome without the
        // network.
        refresh.handleResponse("{\"error\":\"invalid_grant\"}".getBytes("UTF-8"));
        assertEquals("retry", results.next());
        // A refused grant must leave the stored access token as it was.
        assertEquals("old-access", session.getToken());

        refresh.handleResponse("{\"access_token\":\"new-access\",\"expires_in\":3600,\"refresh_token\":\"new-refresh\"}".getBytes("UTF-8"));
        assertEquals("saved", results.next());
        assertEquals("new-access", session.getToken());
        assertEquals("new-refresh", session.getRefreshToken());

        // Stored in the "session" record store: login, password, access token, refresh token.
        RecordStore store = RecordStore.openRecordStore("session", false);
        // Only the first record is read; its four strings are read back with readUTF in the order
        // login, password, access token, refresh token.
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        DataInputStream record = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
        assertEquals("ann", record.readUTF());
        assertEquals("secret", record.readUTF());
        assertEquals("new-access", record.readUTF());
        assertEquals("new-refresh", record.readUTF());
        store.closeRecordStore();

        // The next request carries the new token.
        replies.put("/v1/profile/stats", "{\"success\":\"1\",\"messages\":\"3\",\"coins\":\"5\"}".getBytes("UTF-8"));
        // Same path as before, so the recorded query is overwritten and now has to show the new
        // token.
        RequestManager.enqueue(new ProfileStatsRequest(results));
        assertEquals("item:3", results.next());
        assertTrue(((String) queries.get("/v1/profile/stats")).indexOf("access_token=new-access") >= 0);
    }

    @Test
    public void emptyOrMissingReplyReachesTheNetworkErrorPath() throws Exception {
        Results results = new Results();
        // A fresh empty array, not DROP, so the server answers 200 with no body; the stats request
        // must report this as a null item.
        replies.put("/v1/profile/stats", new byte[0]);
        RequestManager.enqueue(new ProfileStatsRequest(results));
        assertEquals("item:null", results.next());

        // A connection closed without a reply: the failure comes back as handleResponse(null).
        replies.put("/oauth2/token", DROP);
        // Capacity 2 is enough because a login ends in a single callback.
        final BlockingQueue failed = new ArrayBlockingQueue(2);
        RequestManager.enqueue(new LoginRequest("ann", "secret", new TokenCallback() {
            public void onLoginSuccess(String user, String password, String access, String refresh) {
                failed.add("tokens");
            }

            public void onLoginFailed(String message) {
                failed.add(String.valueOf(message));
            }
        }));
        // The dropped connection must reach onLoginFailed with the generic network message;
        // String.valueOf turns a null message into "null", which would fail the match.
        assertEquals("Couldn't load data. Please check your internet connection and try again", failed.poll(20, TimeUnit.SECONDS));
        // Removes the DROP entry so later logins in this class get the default {} reply.
        replies.remove("/oauth2/token");
    }

    /** A listener of every kind the requests below take, that does nothing. */
    private static Object quietListener() {
        // One proxy implements every listed listener interface, so a single object can be cast to
        // whichever listener each request constructor wants; every callback does nothing and
        // returns null.
        return Proxy.newProxyInstance(HttpRequestTest.class.getClassLoader(), new Class[] { TextListener.class,
                CityListListener.class, SearchResultListener.class, MessageListener.class, ProfileEditListener.class,
                ClientTokenListener.class, MemberSearchCallback.class, ConversationPageListener.class, CountryListListener.class,
                QuestionLoadListener.class, AnsweredQuestionsListener.class, ProfileFetchListener.class, RandomQuestionListener.class,
                FriendRejectListener.class, SaveFilterListener.class, SelectionListener.class, ReportListener.class,
                AskQuestionListener.class, MsisdnListener.class, ProfilePhotoUploadListener.class, PhotoSendListener.class,
                ProfileStatsListener.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
    }

    /** Enqueues the request and returns the path the server saw it on. */
    private static String send(HttpRequest request) throws Exception {
        // The path is taken from the request's own URL, so it matches what the handler records
        // from the request URI.
        String path = new URL(request.getUrl()).getPath();
        // Clearing first drops arrivals left by earlier requests, so only traffic from this
        // enqueue is scanned.
        arrivals.clear();
        RequestManager.enqueue(request);
        // Arrivals on other paths are skipped; each wait lasts up to 10 seconds, and a 10-second
        // gap with nothing arriving ends the loop and fails the test.
        for (Object arrived; (arrived = arrivals.poll(10, TimeUnit.SECONDS)) != null;)
            if (arrived.equals(path))
                return path;
        fail("nothing reached " + path);
        return null;
    }

    /** The form fields of the body last sent to the path, decoded as the server decodes them. */
    private static Hashtable form(String path) throws Exception {
        Hashtable fields = new Hashtable();
        // Needs a recorded body of name=value pairs joined by &. Only the first = of each pair
        // splits name from value. For example, nick_part=Ann+%26+Bo%3D1%2B%C3%BC decodes back to
        // "Ann & Bo=1+ü".
        String[] pairs = new String((byte[]) bodies.get(path), "UTF-8").split("&");
        for (int i = 0; i < pairs.length; i++)
            fields.put(URLDecoder.decode(pairs[i].substring(0, pairs[i].indexOf('=')), "UTF-8"),
                    URLDecoder.decode(pairs[i].substring(pairs[i].indexOf('=') + 1), "UTF-8"));
        return fields;
    }

    @Test
    public void requestsCarryingTheTokenOrSecretGoOverTls() throws Exception {
        // Stored session tokens are set first, so requests that read the token from SessionStore
        // have one to send.
        SessionStore.getInstance().setSessionDetails("ann", "secret", "access", "refresh");
        Object quiet = quietListener();
        // The two upload requests take their form fields directly, so their token comes in this
        // table.
        Hashtable fields = new Hashtable();
        fields.put("access_token", "access");
        HttpRequest[] requests = { new FriendConfirmRequest("7", (TextListener) quiet),
                new ProfileStatsRequest((ProfileStatsListener) quiet), new CityLoader((CityListListener) quiet, "LT"),
                new MessageListRequest((SearchResultListener) quiet, 1), new MarkReadRequest("7", (MessageListener) quiet),
                new ProfileEditRequest((ProfileEditListener) quiet, "ann", null, null, null, null, null),
                new UserListSearchRequest("ann", (SearchResultListener) quiet, 1),
                new TokenRequest("id", "secret", (ClientTokenListener) quiet),
                new MemberSearchRequest("ann", null, (MemberSearchCallback) quiet, 1),
                new ConversationRequest("7", (ConversationPageListener) quiet, 1), new CountryListRequest((CountryListListener) quiet),
                new ReceivedQuestionRequest((QuestionLoadListener) quiet), new AnsweredQuestionsRequest((AnsweredQuestionsListener) quiet, 1),
                new ProfileFetchRequest((ProfileFetchListener) quiet), new RandomQuestionRequest((RandomQuestionListener) quiet),
                new FriendRejectRequest("7", (FriendRejectListener) quiet),
                new SaveFilterRequest((SaveFilterListener) quiet, new PeopleFilter()),
                new LoadFilterRequest((SelectionListener) quiet), new ReportViolationRequest("7", "spam", (ReportListener) quiet),
                new AskQuestionRequest("7", "why?", (AskQuestionListener) quiet),
                new MultipartUploadRequest(fields, "file", "a.jpg", "image/jpeg", new byte[] { 1 }, (PhotoSendListener) quiet),
                new PhotoUploadRequest(fields, "picture", "b.jpg", "image/jpeg", new byte[] { 1 }, (ProfilePhotoUploadListener) quiet) };
        // The class name is the failure message, so a failure names the offending request; a
        // request that arrived over plain HTTP recorded FALSE.
        for (int i = 0; i < requests.length; i++)
            assertEquals(requests[i].getClass().getName(), Boolean.TRUE, secure.get(send(requests[i])));
    }

    /**
     * Each value must be percent-encoded by its request and come back exactly as typed once form
     * decodes it with UTF-8.
     */
    @Test
    public void typedFormValuesArriveAsTyped() throws Exception {
        Object quiet = quietListener();
        // Mixes the form delimiters & and =, a + that decodes to a space unless encoded, and a
        // letter outside ASCII.
        String nick = "Ann & Bo=1+\u00fc";
        assertEquals(nick, form(send(new MemberSearchRequest(nick, null, (MemberSearchCallback) quiet, 1))).get("nick_part"));
        // The leading + must go out as %2B, or the server would read it as a space.
        assertEquals("+37061234567", form(send(new MsisdnUpdateRequest("+37061234567", (MsisdnListener) quiet))).get("msisdn"));
        Hashtable profile = form(send(new ProfileEditRequest((ProfileEditListener) quiet, nick, "1990-1-2", "male", "LT", "5", "fun & games")));
        assertEquals(nick, profile.get("nick"));
        assertEquals("fun & games", profile.get("looking_for"));
        assertEquals("5", profile.get("city_id"));
        assertEquals("spam & more", form(send(new ReportViolationRequest("7", "spam & more", (ReportListener) quiet))).get("reason"));
    }

    /**
     * The listener throws on a real item; the request must then report the failure with a second
     * onItem(null), and the workers must go on serving.
     */
    @Test
    public void aHandlerThatFailsLeavesTheWorkersServing() throws Exception {
        replies.put("/v1/profile/stats", "{\"success\":\"1\",\"messages\":\"3\"}".getBytes("UTF-8"));
        final BlockingQueue seen = new ArrayBlockingQueue(10);
        // More failures than there are workers: each request is still served, and told of its failure.
        for (int i = 0; i < 5; i++) {
            RequestManager.enqueue(new ProfileStatsRequest(new ProfileStatsListener() {
                public void onItem(ProfileStats item) {
                    seen.add(item == null ? "failed" : "item");
                    if (item != null)
                        throw new IllegalStateException("the screen failed");
                }

                public void onFailure(String error) {
                }
            }));
            // Each round waits for both callbacks before enqueuing the next, so a worker lost to
            // the exception would leave a later round without its item and make the poll return
            // null.
            assertEquals("item", seen.poll(10, TimeUnit.SECONDS));
            assertEquals("failed", seen.poll(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void multipartUploadsCarryTheImageBytesUnchanged() throws Exception {
        // Since 7 is odd, i*7 + 0xd8 taken mod 256 runs through all 256 byte values, twice over
        // 512 bytes, including CR, LF and bytes above 0x7f that a text conversion would corrupt.
        byte[] image = new byte[512];
        for (int i = 0; i < image.length; i++)
            image[i] = (byte) (i * 7 + 0xd8);
        // Starts the data with 0xff 0xd8, the opening bytes of a JPEG.
        image[0] = (byte) 0xff;
        image[1] = (byte) 0xd8;
        Results results = new Results();

        Hashtable fields = new Hashtable();
        fields.put("access_token", "tok");
        fields.put("recipient_id", "9");
        // A success reply makes each upload report completion; PhotoUploadRequest passes the
        // success value on, which gives "uploaded:1".
        replies.put("/v1/goods/file", "{\"success\":\"1\"}".getBytes("UTF-8"));
        RequestManager.enqueue(new MultipartUploadRequest(fields, "file", "image1.jpg", "image/jpeg", image, results));
        assertEquals("sent", results.next());
        // Body and content type are read after the callback has arrived, and the handler records
        // both before replying, so they are present.
        assertFilePart((byte[]) bodies.get("/v1/goods/file"), (String) contentTypes.get("/v1/goods/file"), "file", "image1.jpg", image);

        Hashtable photoFields = new Hashtable();
        photoFields.put("access_token", "tok");
        photoFields.put("type", "standart");
        replies.put("/v1/profile/photos", "{\"success\":\"1\"}".getBytes("UTF-8"));
        RequestManager.enqueue(new PhotoUploadRequest(photoFields, "picture", "image2.jpg", "image/jpeg", image, results));
        assertEquals("uploaded:1", results.next());
        assertFilePart((byte[]) bodies.get("/v1/profile/photos"), (String) contentTypes.get("/v1/profile/photos"), "picture", "image2.jpg", image);
    }

    /**
     * Checks the multipart body: the content type must name the fixed boundary, the file part
     * header must be present, and exactly the image followed by the closing boundary must come
     * after it.
     */
    private static void assertFilePart(byte[] body, String contentType, String field, String fileName, byte[] image) throws Exception {
        String boundary = "----------V2ymHFg03ehbqgZCaKO6jy";
        assertEquals("multipart/form-data; boundary=" + boundary, contentType);
        // ISO-8859-1 maps each byte to one char, so string offsets equal byte offsets and indexOf
        // can find the header inside binary data.
        String text = new String(body, "ISO-8859-1");
        String head = "Content-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName
                + "\"\r\nContent-Type: image/jpeg\r\n\r\n";
        int start = text.indexOf(head);
        // The header must not start at offset 0; something, at least the opening boundary line,
        // has to come before it.
        assertTrue(text, start > 0);
        start += head.length();
        byte[] sent = Arrays.copyOfRange(body, start, body.length);
        String tail = "\r\n--" + boundary + "--\r\n";
        // The tail is CRLF, two dashes, the 32-character boundary, two dashes and CRLF, 40 bytes
        // in all, so here 512 + 40 = 552; the file part must be the last part with nothing after
        // it.
        assertEquals(image.length + tail.length(), sent.length);
        // Compares the image byte for byte, so any re-encoding of the data would fail here.
        assertTrue(Arrays.equals(image, Arrays.copyOfRange(sent, 0, image.length)));
        assertEquals(tail, new String(sent, image.length, tail.length(), "ISO-8859-1"));
    }
}
