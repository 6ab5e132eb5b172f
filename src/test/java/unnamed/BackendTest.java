package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.util.MemoryRecordStoreManager;

import com.norritro.eskimi.SessionStore;
import com.norritro.eskimi.SessionStore2;

/**
 * The jobs that rest on the app's servers, through the app's own request classes and RequestManager:
 * register, log in, refresh an expired token, search members, read chat history. The servers are
 * the README's: start.sh --servers brings up Prosody and the HTTP API stand-in on a fresh RUN_DIR,
 * stop.sh stops them. Needs root, Prosody installed (.ci/run) and -Djdk.net.hosts.file=stubs/hosts.
 * Callbacks are recorded by their arguments: success and failure differ in arity.
 */
public class BackendTest {
    private static File root;
    private static File run;
    private static MicroEmulator previousEmulator;
    private static int users;

    @BeforeClass
    public static void startServers() throws Exception {
        root = new File("start.sh").exists() ? new File(".").getCanonicalFile() : new File("..").getCanonicalFile();
        run = Files.createTempDirectory("servers").toFile();
        script("start.sh", "--servers");
        // What -Djavax.net.ssl.trustStore does for the emulator: trust the stand-in's certificate.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(run, "api/trust.p12"))) {
            trust.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        final MemoryRecordStoreManager rms = new MemoryRecordStoreManager();
        previousEmulator = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(BackendTest.class.getClassLoader(),
                new Class[] {MicroEmulator.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getRecordStoreManager") ? rms : null;
                    }
                }));
    }

    @AfterClass
    public static void stopServers() throws Exception {
        MIDletBridge.setMicroEmulator(previousEmulator);
        script("stop.sh");
    }

    private static void script(String name, String... args) throws Exception {
        String[] cmd = new String[args.length + 2];
        cmd[0] = "bash";
        cmd[1] = new File(root, name).getPath();
        System.arraycopy(args, 0, cmd, 2, args.length);
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(root).inheritIO();
        pb.environment().put("RUN_DIR", run.getPath());
        assertEquals(name + " failed", 0, pb.start().waitFor());
    }

    /** A callback of the given type that records the arguments of each call. */
    private static final class Recorder implements InvocationHandler {
        final BlockingQueue calls = new ArrayBlockingQueue(8);
        final Object cb;

        Recorder(Class type) {
            cb = Proxy.newProxyInstance(BackendTest.class.getClassLoader(), new Class[] {type}, this);
        }

        public Object invoke(Object proxy, Method method, Object[] args) {
            calls.add(args == null ? new Object[0] : args);
            return null;
        }

        /** Sends the request through RequestManager and returns the arguments of its callback. */
        Object[] send(HttpRequest request) throws Exception {
            RequestManager.enqueue(request);
            Object[] args = (Object[]) calls.poll(20, TimeUnit.SECONDS);
            assertNotNull("no callback from " + request.getClass().getName(), args);
            return args;
        }
    }

    /** Client token, registration, password login; the tokens are stored as the program stores them. */
    private static String[] registerAndLogIn(String nick, String password) throws Exception {
        Recorder client = new Recorder(ProfileCallback.class);
        Object[] token = client.send(new TokenRequest("YOUR_CONSUMER_KEY", null, (ProfileCallback) client.cb));
        assertEquals("client token", 3, token.length);
        SessionStore2.getInstance().setCredentials((String) token[0], (String) token[1], (String) token[2]);
        Recorder reg = new Recorder(LoginCallback.class);
        Object[] registered = reg.send(new RegisterRequest(nick, password, "1990-4-5", "female", "LT", (LoginCallback) reg.cb));
        assertEquals("registered", nick, registered[0]);
        Recorder login = new Recorder(TokenCallback.class);
        Object[] tokens = login.send(new LoginRequest(nick, password, (TokenCallback) login.cb));
        assertEquals("logged in", 4, tokens.length);
        SessionStore.getInstance().setSessionDetails(nick, password, (String) tokens[2], (String) tokens[3]);
        return new String[] {(String) tokens[2], (String) tokens[3]};
    }

    private static Object[] search(String nickPart) throws Exception {
        Recorder r = new Recorder(MessageCallback.class);
        return r.send(new MemberSearchRequest(nickPart, null, (MessageCallback) r.cb, 1));
    }

    private static String newNick() {
        return "user" + System.currentTimeMillis() % 1000000 + "_" + (users++) + "q";
    }

    /** A chat connection logged in as the app logs in (legacy jabber:iq:auth, resource pda). */
    private static final class Xmpp {
        final Socket socket;
        final InputStream in;
        final OutputStream out;

        Xmpp(String nick, String password) throws Exception {
            socket = new Socket("im.social.example", 5222);
            socket.setSoTimeout(10000);
            in = socket.getInputStream();
            out = socket.getOutputStream();
            send("<?xml version='1.0'?><stream:stream to='im.social.example' xmlns='jabber:client'"
                    + " xmlns:stream='http://etherx.jabber.org/streams'>");
            send("<iq type='set' id='s2'><query xmlns='jabber:iq:auth'><username>" + nick + "</username><password>" + password
                    + "</password><resource>pda</resource></query></iq>");
        }

        void send(String xml) throws Exception {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        /** Reads until the text appears (or the stream ends); returns what was read. */
        String readUntil(String text) throws Exception {
            StringBuilder b = new StringBuilder();
            byte[] buf = new byte[4096];
            for (int n; b.indexOf(text) < 0 && (n = in.read(buf)) > 0; ) {
                b.append(new String(buf, 0, n, StandardCharsets.UTF_8));
            }
            return b.toString();
        }
    }

    @Test
    public void registeredUserLogsInToApiAndChatWithTheSameLoginAndPassword() throws Exception {
        String nick = newNick();
        String[] tokens = registerAndLogIn(nick, "pass word&1");
        assertTrue(tokens[0].length() > 0 && tokens[1].length() > 0);
        Xmpp chat = new Xmpp(nick, "pass word&amp;1");
        String reply = chat.readUntil("id='s2'");
        assertTrue(reply, reply.matches("(?s).*<iq (id='s2' type='result'|type='result' id='s2').*"));
        chat.socket.close();
    }

    @Test
    public void takenNickAndWrongPasswordAreRefused() throws Exception {
        String nick = newNick();
        registerAndLogIn(nick, "secret");
        Recorder reg = new Recorder(LoginCallback.class);
        Object[] again = reg.send(new RegisterRequest(nick, "other", "1990-4-5", "male", "DE", (LoginCallback) reg.cb));
        assertEquals("registration refused", 1, again.length);
        Recorder login = new Recorder(TokenCallback.class);
        Object[] wrong = login.send(new LoginRequest(nick, "not the password", (TokenCallback) login.cb));
        assertEquals("login refused", 1, wrong.length);
        assertTrue(((String) wrong[0]).length() > 0);
    }

    @Test
    public void memberSearchFindsTheRegisteredUser() throws Exception {
        String other = newNick();
        registerAndLogIn(other, "secret");
        registerAndLogIn(newNick(), "secret");
        Object[] found = search(other.substring(2));
        assertEquals(4, found.length);
        Vector list = (Vector) found[0];
        assertEquals(1, list.size());
        UserProfile p = (UserProfile) list.elementAt(0);
        assertEquals(other, p.getNick());
        assertEquals(other + "@im.social.example", p.getJid());
        assertEquals("0", found[1]);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestThenSucceeds() throws Exception {
        String nick = newNick();
        String[] tokens = registerAndLogIn(nick, "secret");
        Emulator.expire(run, tokens[0]);
        Object[] expired = search(nick);
        assertEquals(1, expired.length);
        assertEquals("expired_token", expired[0]);

        Recorder refresh = new Recorder(ReportSender.class);
        Object[] fresh = refresh.send(new TokenRefreshRequest((ReportSender) refresh.cb));
        assertEquals("new tokens", 2, fresh.length);
        assertTrue(!tokens[0].equals(fresh[0]) && !tokens[1].equals(fresh[1]));
        SessionStore.getInstance().setJidAndNickname((String) fresh[0], (String) fresh[1]);
        assertEquals(4, search(nick).length);

        // The old refresh token is spent: a second refresh with it fails.
        SessionStore.getInstance().setJidAndNickname((String) fresh[0], tokens[1]);
        assertEquals("retry", 0, refresh.send(new TokenRefreshRequest((ReportSender) refresh.cb)).length);
    }

    /** RegisterScreen uploads the new account's photo with a client token fetched after the registration. */
    @Test
    public void photoUploadedAfterRegistrationGoesToTheNewProfile() throws Exception {
        String nick = newNick();
        registerAndLogIn(nick, "secret");
        Recorder client = new Recorder(ProfileCallback.class);
        Object[] token = client.send(new TokenRequest("YOUR_CONSUMER_KEY", null, (ProfileCallback) client.cb));
        Hashtable params = new Hashtable();
        params.put("access_token", token[1]);
        params.put("type", "standart");
        Recorder upload = new Recorder(ResponseListener.class);
        Object[] done = upload.send(new PhotoUploadRequest(params, "picture", "image1.jpg", "image/jpeg", new byte[] {1, 2, 3},
                (ResponseListener) upload.cb));
        assertEquals("1", done[0]);
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + new File(run, "api/api.sqlite"));
                PreparedStatement st = db.prepareStatement("SELECT photo FROM api_user WHERE nick=?")) {
            st.setString(1, nick);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next() && rs.getString(1) != null);
        }
    }

    @Test
    public void messageSentOverXmppAppearsInTheHistory() throws Exception {
        String alice = newNick();
        String bob = newNick();
        registerAndLogIn(bob, "bob pw");
        registerAndLogIn(alice, "alice pw");
        Xmpp a = new Xmpp(alice, "alice pw");
        Xmpp b = new Xmpp(bob, "bob pw");
        a.readUntil("id='s2'");
        b.readUntil("id='s2'");
        b.send("<presence/>");
        a.send("<message type='chat' from = '" + alice + "@im.social.example/pda' to ='" + bob
                + "@im.social.example'><body>Hi &amp; hello</body></message>");
        assertTrue(b.readUntil("</message>").contains("Hi &amp; hello"));
        a.socket.close();
        b.socket.close();

        String bobId = ((UserProfile) ((Vector) search(bob)[0]).elementAt(0)).getId();
        Recorder history = new Recorder(SearchErrorListener.class);
        Object[] page = history.send(new ConversationLoader(bobId, (SearchErrorListener) history.cb, 1));
        assertEquals(2, page.length);
        Vector messages = (Vector) page[0];
        assertEquals(1, messages.size());
        assertEquals("Hi & hello", ((ChatMessage) messages.elementAt(0)).getText());
        assertEquals(alice, ((ChatMessage) messages.elementAt(0)).getSenderNick());
    }
}
