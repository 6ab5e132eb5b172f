/*
 * Stand-in backend: the API's tables, in a SQLite file of their own, with the SQLite file of Prosody
 * (stubs/prosody: its accounts, rooms and message archive) attached as schema xmpp, so that both
 * servers see the same users. Prosody's SQLite driver does not wait for a lock: a write of another
 * process to its file makes its own write fail at once ("database is locked", a chat message left
 * out of the archive). So the API writes to Prosody's file only a registered user's account (and
 * its nick change), each one short statement; everything else it writes goes to its own file.
 */
package server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.UserPrincipal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Db {
    private final Connection conn;

    Db(String file, String prosodyFile) throws SQLException, IOException {
        conn = DriverManager.getConnection("jdbc:sqlite:" + file);
        try (Statement st = conn.createStatement()) {
            st.execute("PRAGMA busy_timeout=10000");
            try (PreparedStatement ps = conn.prepareStatement("ATTACH DATABASE ? AS xmpp")) {
                ps.setString(1, prosodyFile);
                ps.execute();
            }
            // WAL mode, for both files: in it the API's reads do not make Prosody's writes fail. The -wal and -shm files
            // made here for Prosody's file go to that file's owner (prosody).
            st.execute("PRAGMA journal_mode=WAL");
            UserPrincipal owner = Files.getOwner(Paths.get(prosodyFile));
            for (String suffix : new String[] {"-wal", "-shm"}) {
                Path p = Paths.get(prosodyFile + suffix);
                if (Files.exists(p)) {
                    Files.setOwner(p, owner);
                }
            }
            // Prosody's own tables (same definition as its mod_storage_sql), in case it has not made them yet.
            st.execute("CREATE TABLE IF NOT EXISTS xmpp.\"prosody\" (\"host\" TEXT NOT NULL, \"user\" TEXT NOT NULL, \"store\" TEXT NOT NULL,"
                    + " \"key\" TEXT NOT NULL, \"type\" TEXT NOT NULL, \"value\" TEXT NOT NULL)");
            st.execute("CREATE TABLE IF NOT EXISTS xmpp.\"prosodyarchive\" (\"sort_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"host\" TEXT NOT NULL,"
                    + " \"user\" TEXT NOT NULL, \"store\" TEXT NOT NULL, \"key\" TEXT NOT NULL, \"when\" INTEGER NOT NULL,"
                    + " \"with\" TEXT NOT NULL, \"type\" TEXT NOT NULL, \"value\" TEXT NOT NULL)");
            String[] tables = {
                "api_user (id INTEGER PRIMARY KEY AUTOINCREMENT, nick TEXT UNIQUE NOT NULL, password TEXT NOT NULL, birthday TEXT,"
                    + " gender TEXT, country TEXT, city_id TEXT, looking_for TEXT, msisdn TEXT, status TEXT, photo TEXT, seen INTEGER,"
                    + " addr TEXT)",
                "api_token (token TEXT PRIMARY KEY, kind TEXT NOT NULL, user_id INTEGER, expires INTEGER NOT NULL)",
                "api_friend (from_id INTEGER NOT NULL, to_id INTEGER NOT NULL, state TEXT NOT NULL)",
                "api_block (user_id INTEGER NOT NULL, blocked_id INTEGER NOT NULL)",
                "api_report (user_id INTEGER NOT NULL, target_id TEXT, reason TEXT, time INTEGER)",
                "api_filter (user_id INTEGER PRIMARY KEY, gender TEXT, age_from TEXT, age_to TEXT, country TEXT)",
                "api_group (jid TEXT PRIMARY KEY, name TEXT NOT NULL, owner_id INTEGER)",
                "api_question (id INTEGER PRIMARY KEY AUTOINCREMENT, sender_id INTEGER, recipient_id INTEGER, question TEXT,"
                    + " answer TEXT, skipped INTEGER DEFAULT 0, time INTEGER)",
                "api_event (id INTEGER PRIMARY KEY AUTOINCREMENT, from_id INTEGER, to_id INTEGER, text TEXT, flags TEXT, time INTEGER)",
                "api_read (user_id INTEGER NOT NULL, other_id INTEGER NOT NULL, time INTEGER, PRIMARY KEY (user_id, other_id))",
            };
            for (String t : tables) {
                st.execute("CREATE TABLE IF NOT EXISTS " + t);
            }
        }
    }

    /** Rows of a query, each a map from column label to its text (null stays null). */
    synchronized List<Map<String, String>> rows(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            List<Map<String, String>> out = new ArrayList<>();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    row.put(md.getColumnLabel(i), rs.getString(i));
                }
                out.add(row);
            }
            return out;
        }
    }

    Map<String, String> row(String sql, Object... args) throws SQLException {
        List<Map<String, String>> r = rows(sql, args);
        return r.isEmpty() ? null : r.get(0);
    }

    String value(String sql, Object... args) throws SQLException {
        Map<String, String> r = row(sql, args);
        return r == null ? null : r.values().iterator().next();
    }

    /** Runs an update; returns the new row id of an insert. */
    synchronized long update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args)) {
            ps.executeUpdate();
        }
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT last_insert_rowid()")) {
            return rs.next() ? rs.getLong(1) : 0;
        }
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }
}
